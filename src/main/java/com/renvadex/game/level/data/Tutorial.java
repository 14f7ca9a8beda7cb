/*
 * Runs the tutorial as a small state machine kept in GameScreen's tutorial fields. load reads the
 * level and builds its towers, begin sets step 1, and update both plays the level's spawns and
 * checks the current step's condition. next is the only place here that moves a step on, and it
 * also resets the timer and hides the pointer.
 */
package com.renvadex.game.level.data;

import android.content.Context;

import com.game.screen.GameScreen;
import com.renvadex.TITIRenvaDex;
import com.renvadex.entity.Actor;
import com.renvadex.entity.LevelScreen;

/**
 * The tutorial level (levels/tutorial.dat) with its guided steps. While steps 1 to 6 run, walking
 * monsters are held at y 300: 1 tap the tower (the pointer shows it) until it fires, 2 wait for the
 * kill's coin, 3 tap the coin (LevelScreen moves on), 4 to 6 three seconds each; then the monsters
 * come on and finishing tutorialCount of them wins.
 */
public final class Tutorial {
	public static int tutorialCount;
	private LevelScreen screen;
	private Level level;

	public Tutorial(LevelScreen screen) {
		this.screen = screen;
	}

	public void load() {
		// update needs load to have run first, and clear drops the level again.
		level = LevelLoader.load("tutorial", screen, TITIRenvaDex.instance);
		tutorialCount = level.targetCount;
		screen.map.build(level.layout);
	}

	public void begin() {
		GameScreen config = screen.config;
		config.tutorialActive = true;
		config.tutorialStep = 1;
		config.tutorialTimer = 0.0F;
		config.tutorialAdvanced = true;
		config.tutorialCoin = null;
		config.guideVisible = false;
	}

	public void clear() {
		level = null;
		screen.config.tutorialActive = false;
		screen.config.tutorialStep = 0;
		screen.config.tutorialCoin = null;
		screen.config.guideVisible = false;
	}

	public void update(float delta, Context context) {
		// Spawns keep playing after the guided steps end, which is how the monsters come on once
		// tutorialActive is false.
		level.update(delta, context);
		GameScreen config = screen.config;
		if (!config.tutorialActive) {
			return;
		}
		config.tutorialTimer += delta;
		switch (config.tutorialStep) {
			case 1:
				// The pointer always marks the first tower slot, 25 less in y than its position,
				// and the step ends once the map holds any trap.
				Actor tower = (Actor) screen.map.towerSlots.get(0);
				config.guideX = tower.position.x;
				config.guideY = tower.position.y - 25.0F;
				config.guideVisible = true;
				if (!screen.map.traps.isEmpty()) {
					next(config);
				}
				break;
			case 2:
				if (config.tutorialCoin != null) {
					next(config);
				}
				break;
			case 3:
				// There is no condition here, so step 3 lasts until something outside this class
				// raises tutorialStep.
				break;
			default:
				config.guideVisible = false;
				// Steps 4 to 6 each need the timer past 3 seconds, and next zeroes the timer, so
				// together they take about 9 seconds.
				if (config.tutorialTimer > 3.0F) {
					next(config);
				}
				break;
		}
	}

	private static void next(GameScreen config) {
		config.tutorialStep++;
		config.tutorialTimer = 0.0F;
		config.tutorialAdvanced = true;
		config.guideVisible = false;
		// Leaving step 6 makes the step 7 and turns tutorialActive off, so update returns early
		// from then on.
		config.tutorialActive = config.tutorialStep <= 6;
	}
}

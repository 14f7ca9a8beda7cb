/*
 * Tallies kills on static counters that any instance and other classes read, and turns kills into
 * coin drops one frame later. onKill records the score and the position; draw then hands the
 * queued positions to LevelProgress.current before drawing the coin icon and SaveData.coinNum.
 * LevelProgress.attach must have run before a frame with a kill is drawn.
 */
package com.renvadex.save;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.game.screen.GameScreen;
import com.renvadex.entity.attack.AttackBoard;
import com.renvadex.game.save.LevelProgress;

import java.util.ArrayList;

/**
 * Counts kills and coins. Since the app started: coins collected, kills, combos (kills within a
 * second of the one before) and stars (left to the result panel). In the current level: kills,
 * coins collected, and score = 10 a kill, 10 more a combo, 5 a coin. levelKills + levelCoins is
 * measured against the level's goal for its stars.
 */
public final class CoinCounter {
	public static int coins;
	public static int stars;
	public static int kills;
	public static int combos;
	public static int score;
	public static int levelKills;
	public static int levelCoins;
	private GameScreen screen;
	/**
	 * Starts high so the first kill is never a combo, and grows only in draw, so the one-second
	 * window is measured in drawn time.
	 */
	private float sinceKill = 99.0F;
	/** Where kills dropped coins since the last draw; LevelScreen's lists are walked meanwhile. */
	private ArrayList drops = new ArrayList();

	public CoinCounter(GameScreen screen) {
		this.screen = screen;
		reset();
	}

	/**
	 * Clears only the per-level values and the pending drops; coins, stars, kills and combos run
	 * on for the app's life. The constructor calls this, so a new counter zeroes the shared level
	 * counts.
	 */
	public void reset() {
		levelKills = 0;
		levelCoins = 0;
		score = 0;
		drops.clear();
	}

	/** A monster died at (x, y); killer is the shell or attack that did it. It drops one coin. */
	public void onKill(Object killer, float x, float y) {
		kills++;
		levelKills++;
		score += 10;
		// For example, kills 0.6 seconds apart give 10 and then 20 points, 30 in all; a third kill
		// 1.2 seconds later adds only 10.
		if (sinceKill < 1.0F) {
			combos++;
			score += 10;
		}
		sinceKill = 0.0F;
		drops.add(new Vector2(x, y));
	}

	/** Spawns the coins of this frame's kills, then draws the coin count where coins fly. */
	public void draw(float delta, SpriteBatch batch) {
		sinceKill += delta;
		if (!drops.isEmpty()) {
			LevelProgress.current.spawnCoins(drops, 0);
			drops.clear();
		}
		batch.draw(screen.unitTexture, AttackBoard.coinTarget.x, AttackBoard.coinTarget.y + 15.0F, 36.0F, 40.0F, 664, 864, 36, 40);
		// setFont must come before layoutCost because it overwrites glyphWidth and glyphHeight;
		// layoutCost(1, 16, 24) then makes every digit 16 by 24, whatever the length of the count.
		TextRenderer.setFont(screen.digitFont, 10);
		TextRenderer.layoutCost(1, 16, 24);
		TextRenderer.drawCost(batch, SaveData.coinNum, AttackBoard.coinTarget.x + 40.0F, AttackBoard.coinTarget.y + 23.0F);
		TextRenderer.reset();
	}
}

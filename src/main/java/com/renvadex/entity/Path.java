/*
 * Tracks an obstacle's hit points and its state. onContact subtracts a monster's damage on its hit
 * frames and picks a hit or collapse state. update, called when any of the obstacle's animations
 * ends, turns a finished hit or repair into the resting state that matches the points left.
 */
package com.renvadex.entity;

import com.badlogic.gdx.graphics.Texture;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;

import java.util.ArrayList;

/**
 * An obstacle monsters attack: a box column or a placed block. state 4, 5 and 6 show a full, small
 * and low box; 8, 9 and 10 play the hit on each; 7 is the repair; 2 collapses and 3 stays
 * collapsed. fillLevel holds the hit points, 200 when full.
 */
public abstract class Path extends Actor implements Renderable {
	Texture texture;
	FrameAnimation firstHitAnim;
	FrameAnimation secondHitAnim;
	FrameAnimation thirdHitAnim;
	FrameAnimation fourthHitAnim;
	FrameAnimation recoveryAnim;
	FrameAnimation warnAnim;
	int state;
	float fillLevel;
	int hitCount;
	/** Monsters that touched this obstacle; sent back to walking when it falls. */
	private ArrayList attackers = new ArrayList();

	/**
	 * Called every frame a monster touches this obstacle. Its damage (obstacleDamage) lands only on
	 * the call where its attack reaches a hit frame (marked). A repairing box takes no damage.
	 */
	public void onContact(Monster monster) {
		if (!attackers.contains(monster)) {
			attackers.add(monster);
		}
		if (!monster.marked || state == 7) {
			return;
		}
		// The band is taken before the damage, so the hit plays on the box as it looked: a box at
		// 150 hit for 80 shows state 8, though only 70 remains.
		int band = band();
		fillLevel -= monster.obstacleDamage;
		if (fillLevel > 0.0F) {
			state = 8 + band;
			return;
		}
		fillLevel = 0.0F;
		fourthHitAnim.reset();
		state = 2;
		for (int i = 0; i < attackers.size(); i++) {
			Monster attacker = (Monster) attackers.get(i);
			// Only monsters still attacking this obstacle (state 1) have their marks cleared;
			// those at another obstacle or in another state are left alone.
			if (attacker.path == this && attacker.state == 1) {
				attacker.clearMarks();
			}
		}
		attackers.clear();
	}

	/** 0 above two thirds of full, 1 above one third, else 2. */
	private int band() {
		return fillLevel > 400.0F / 3.0F ? 0 : fillLevel > 200.0F / 3.0F ? 1 : 2;
	}

	// Called when an animation ends; only the animation of the current state moves it on.
	@Override
	public void update() {
		FrameAnimation ended = state == 2 ? fourthHitAnim : state == 7 ? recoveryAnim
				: state == 8 ? firstHitAnim : state == 9 ? secondHitAnim : state == 10 ? thirdHitAnim : null;
		// All of the obstacle's animations share this listener, so a call from one that is not the
		// current state's, or not at its last frame, is ignored.
		if (ended == null || ended.getFrame() != ended.getLastFrame()) {
			return;
		}
		// The collapse keeps its last frame for state 3.
		if (state == 2) {
			state = 3;
			return;
		}
		ended.reset();
		if (state == 7) {
			fillLevel = 200.0F;
		}
		// The resting state comes from the points left: 70 gives band 1 and state 5; a repair
		// always ends at 200 and state 4.
		state = 4 + band();
	}
}

/*
 * Holds one level's parsed data and replays its spawn list against a running clock. LevelLoader
 * fills layout, targetCount, goal and spawns; then each update call advances elapsed and hands due
 * monsters to the screen. The clock and the next index live only here, so a Level plays its list
 * once.
 */
package com.renvadex.game.level.data;

import android.content.Context;

import com.renvadex.entity.LevelScreen;
import com.renvadex.entity.MonsterPool;

import java.util.ArrayList;

/** A level read by LevelLoader: its towers, its monsters and when they come, and its aims. */
public final class Level {
	/** Towers, one {stage, column, row} each (stage 2 cannon, 3 frozen gun, 4 toxic gun). */
	public int[][] layout;
	/** Monsters that must be finished to win. */
	public int targetCount;
	/** Kills plus coins collected that earn all three stars at three quarters. */
	public final Goal goal = new Goal();
	/** {time in seconds, kind, tier, lane} in time order; kind 0 wolf, 1 mummy, 2 vampire. */
	ArrayList spawns = new ArrayList();
	private LevelScreen screen;
	private float elapsed;
	private int next;

	public static final class Goal {
		public int value;
	}

	Level(LevelScreen screen) {
		this.screen = screen;
	}

	/** Sends in every monster whose time has come, reused from the pool. */
	public void update(float delta, Context context) {
		elapsed += delta;
		// One call fires every due spawn, so a long frame or two entries with the same time
		// release several monsters. The list must be in time order, because an earlier time listed
		// after a later one waits for the later one.
		while (next < spawns.size() && ((float[]) spawns.get(next))[0] <= elapsed) {
			float[] spawn = (float[]) spawns.get(next);
			screen.addPlayer(MonsterPool.obtain((int) spawn[1], (int) spawn[2], (int) spawn[3], screen, context));
			next++;
		}
	}
}

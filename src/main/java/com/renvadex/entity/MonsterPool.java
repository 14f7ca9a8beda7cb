/*
 * Stores the monsters passed to recycleMonster in static lists by kind and tier; obtain reuses the
 * one stored last before constructing a new one.
 */
package com.renvadex.entity;

import android.content.Context;

import java.util.ArrayList;

/**
 * Finished monsters wait here by kind (monsterType 0 wolf, 1 mummy, 2 vampire) and tier, and are
 * reused through their reset(lane, board, screen).
 */
public final class MonsterPool {
	private static ArrayList[] pools = new ArrayList[9];

	static {
		for (int i = 0; i < pools.length; i++) {
			pools[i] = new ArrayList();
		}
	}

	public static void recycleMonster(Monster monster) {
		// The index is kind * 3 + tier: a vampire (2) of tier 1 goes to list 7, and the nine lists
		// cover three kinds with tiers 0 to 2.
		pools[monster.monsterType * 3 + monster.tier].add(monster);
	}

	/** A monster of the kind and tier, reset to walk down the lane of the screen's board. */
	public static Monster obtain(int kind, int tier, int lane, LevelScreen screen, Context context) {
		ArrayList pool = pools[kind * 3 + tier];
		Monster monster;
		if (!pool.isEmpty()) {
			monster = (Monster) pool.remove(pool.size() - 1);
		} else if (kind == 0) {
			monster = new Wolf(tier, context, screen.map, screen.config);
		} else if (kind == 1) {
			monster = new Mummy(tier, context, screen.map, screen.config);
		} else {
			monster = new Vampire(tier, context, screen.map, screen.config);
		}
		// Pooled and new monsters alike are reset to the lane before they are returned.
		monster.reset(lane, screen.map, screen.config);
		return monster;
	}
}

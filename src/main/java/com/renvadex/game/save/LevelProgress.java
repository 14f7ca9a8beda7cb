/*
 * Keeps one static screen reference, which stays null until attach runs; CoinCounter.draw
 * dereferences it.
 */
package com.renvadex.game.save;

import com.renvadex.entity.LevelScreen;

/** The level being played, where the coin counter drops the coins of kills. */
public final class LevelProgress {
	public static LevelScreen current;

	public static void attach(LevelScreen screen) {
		current = screen;
	}
}

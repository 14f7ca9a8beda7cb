/*
 * Static world index shared by level selection and the play screen.
 */
package com.game.screen;

/**
 * The world being played, zero-based (0 to 2); it indexes SaveData's per-world arrays.
 */
public final class WorldInfo {
	public static int index;
}

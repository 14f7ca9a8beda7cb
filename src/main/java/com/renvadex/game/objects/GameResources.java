/*
 * Provides a static reset with an empty body; calling it has no effect.
 */
package com.renvadex.game.objects;

/**
 * Shared resources of the game's scenes. The screens hold their own textures, so a reset at start
 * has nothing to free.
 */
public final class GameResources {
	public static void reset() {
	}
}

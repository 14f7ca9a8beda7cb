/*
 * Offers one static reset whose body is empty, so calls change nothing.
 */
package com.renvadex.game.modes.endless;

/**
 * Statistics of the endless mode. No screen of this game keeps any yet, so a reset has nothing to
 * clear.
 */
public final class EndlessStats {
	public static void reset() {
	}
}

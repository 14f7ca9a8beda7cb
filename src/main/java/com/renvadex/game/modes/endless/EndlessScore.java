/*
 * Holds a single static session total that reset puts back to zero.
 */
package com.renvadex.game.modes.endless;

/**
 * Score of the current endless session; SaveData adds it to the saved total on each save.
 */
public final class EndlessScore {
	public static int sessionScore = 0;

	public static void reset() {
		sessionScore = 0;
	}
}

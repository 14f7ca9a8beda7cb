/*
 * Tests whether two rectangles overlap by passing them to libGDX's Rectangle.overlaps.
 */
package com.renvadex.game.save;

import com.badlogic.gdx.math.Rectangle;

public final class Collisions {
	public static boolean overlaps(Rectangle a, Rectangle b) {
		return a.overlaps(b);
	}
}

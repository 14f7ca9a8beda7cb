// Stand-in for the libGDX engine (obfuscated build): a screen's input listener interface.
package com.badlogic.gdx.b;

/** The second touch interface a screen implements. */
public interface a {
	boolean a(float x, float y);

	/** Finger dragged to view pixels x, y. */
	boolean touchDragged(int x, int y, int pointer);

	boolean b(int x, int y, int pointer);
}

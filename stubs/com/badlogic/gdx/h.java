// Stand-in for the libGDX engine (obfuscated build): Gdx, the static engine services.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.n;

/** Set by AndroidApplication.initializeForView; f is never null. */
public class h {
	/** Graphics: the game View's size and the frame time (null until a view exists). */
	public static Graphics b;
	/** Input: holds the input processor. */
	public static Input d = new Input();
	/** Files: internal handles on the app's assets (null until a view exists). */
	public static Files e;
	/** GL: every call does nothing. */
	public static n f = new n() {
	};
}

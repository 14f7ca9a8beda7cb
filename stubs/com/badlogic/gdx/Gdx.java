// Stand-in for the libGDX engine: Gdx, the static engine services.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

/** Set by AndroidApplication.initializeForView; gl is never null. */
public class Gdx {
	/** The game View's size and the frame time (null until a view exists). */
	public static Graphics graphics;
	/** Holds the input processor. */
	public static Input input = new Input();
	/** Internal handles on the app's assets (null until a view exists). */
	public static Files files;
	/** Every call does nothing. */
	public static GLCommon gl = new GLCommon() {
	};
}

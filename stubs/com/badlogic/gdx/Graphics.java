// Stand-in for the libGDX engine: Gdx.graphics. The game View implements it.
package com.badlogic.gdx;

/** Size of the game View in pixels and the time between frames. */
public interface Graphics {
	int getWidth();

	int getHeight();

	/** Seconds between the previous frame and this one (0 on the first frame). */
	float getDeltaTime();
}

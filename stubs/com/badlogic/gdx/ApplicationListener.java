// Stand-in for the libGDX engine: the application listener the Android backend drives.
package com.badlogic.gdx;

/** The game's entry points: create once, render every frame, and the lifecycle calls. */
public interface ApplicationListener {
	/**
	 * libGDX's ApplicationListener also declares resize(int, int), which this interface does not
	 * have.
	 */
	void create();

	void render();

	void pause();

	void resume();

	void dispose();
}

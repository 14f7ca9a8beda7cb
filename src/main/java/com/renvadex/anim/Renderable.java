package com.renvadex.anim;

/**
 * Listener of a FrameAnimation.
 */
public interface Renderable {
	/**
	 * Called each time one of the listener's animations reaches its end, while that animation still
	 * reports its last frame.
	 */
	void update();
}

// Stand-in for the libGDX engine: the GL interface (Gdx.gl). Every call does nothing.
package com.badlogic.gdx.graphics;

/** GL calls the screens make; nothing is rendered, so each is a no-op. */
public interface GLCommon {
	default void glClearColor(float r, float g, float b, float a) {
	}

	default void glClear(int mask) {
	}

	default void glEnable(int cap) {
	}

	default void glBlendFunc(int sfactor, int dfactor) {
	}
}

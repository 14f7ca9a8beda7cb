// Stand-in for the libGDX engine (obfuscated build): the orthographic camera. Maps touches; renders nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Matrix4;

/** A 480 x 800 world, y down (origin top-left), shown stretched over the whole game View. */
public class o {
	/** Position of the camera's centre; every caller sets 240, 400. */
	public com.badlogic.gdx.math.Vector3 a = new com.badlogic.gdx.math.Vector3();
	/** The projection matrix handed to the batch; nothing reads it. */
	public final Matrix4 f = new Matrix4();
	private float worldWidth;
	private float worldHeight;

	/** Sets up the 480 x 800 y-down world. */
	public void b() {
		worldWidth = 480;
		worldHeight = 800;
	}

	/** Updates the matrices; there are none to compute without rendering. */
	public void a() {
	}

	/**
	 * Unprojects in place: v holds view pixels (x right, y down) and becomes world coordinates.
	 * Without a laid-out view (no h.b, or size 0) pixels are taken as world units.
	 */
	public void a(com.badlogic.gdx.math.Vector3 v) {
		Graphics view = com.badlogic.gdx.h.b;
		float viewWidth = view != null && view.getWidth() > 0 ? view.getWidth() : worldWidth;
		float viewHeight = view != null && view.getHeight() > 0 ? view.getHeight() : worldHeight;
		v.x = a.x - worldWidth / 2 + v.x * worldWidth / viewWidth;
		v.y = a.y - worldHeight / 2 + v.y * worldHeight / viewHeight;
	}
}

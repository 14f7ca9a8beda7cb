// Stand-in for the libGDX engine: the orthographic camera. Maps touches; renders nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * A world of the size given to setToOrtho, y down (origin top-left), shown stretched over the
 * whole game View.
 */
public class OrthographicCamera {
	/** Position of the camera's centre; every caller sets 240, 400. */
	public Vector3 position = new Vector3();
	/** The projection matrix handed to the batch; nothing reads it. */
	public final Matrix4 combined = new Matrix4();
	private float viewportWidth;
	private float viewportHeight;

	/** Sets up the world's size; only y down is used. */
	public void setToOrtho(boolean yDown, float viewportWidth, float viewportHeight) {
		// position is left unchanged, whereas libGDX's setToOrtho also moves the camera's centre
		// to half the viewport and calls update(), so callers here must set position themselves.
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/** Updates the matrices; there are none to compute without rendering. */
	public void update() {
	}

	/**
	 * Unprojects in place: v holds view pixels (x right, y down) and becomes world coordinates.
	 * Without a laid-out view (no Gdx.graphics, or size 0) pixels are taken as world units.
	 */
	public void unproject(Vector3 v) {
		Graphics view = com.badlogic.gdx.Gdx.graphics;
		float viewWidth = view != null && view.getWidth() > 0 ? view.getWidth() : viewportWidth;
		float viewHeight = view != null && view.getHeight() > 0 ? view.getHeight() : viewportHeight;
		v.x = position.x - viewportWidth / 2 + v.x * viewportWidth / viewWidth;
		v.y = position.y - viewportHeight / 2 + v.y * viewportHeight / viewHeight;
	}
}

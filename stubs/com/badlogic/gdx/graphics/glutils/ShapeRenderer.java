// Stand-in for the libGDX engine: the shape renderer. Draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

/** The screens' fade overlay; every call does nothing. */
public class ShapeRenderer {
	public enum ShapeType {
		FilledRectangle
	}

	public void setProjectionMatrix(Matrix4 projection) {
	}

	public void begin(ShapeType type) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void filledRect(float x, float y, float width, float height) {
	}

	public void end() {
	}
}

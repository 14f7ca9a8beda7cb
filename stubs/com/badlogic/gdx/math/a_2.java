// Stand-in for the libGDX engine (obfuscated build): the rectangle under its short names.
package com.badlogic.gdx.math;

/** A Rectangle whose a, b, c, d mirror x, y, width, height; change it through set or a(...). */
public class a_2 extends Rectangle {
	public float a;
	public float b;
	public float c;
	public float d;

	public a_2() {
	}

	public a_2(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	@Override
	public Rectangle set(float x, float y, float width, float height) {
		super.set(x, y, width, height);
		a = x;
		b = y;
		c = width;
		d = height;
		return this;
	}

	/** Same as contains. */
	public boolean a(float x, float y) {
		return contains(x, y);
	}
}

// Stand-in for the libGDX engine (obfuscated build): the 3D vector.
package com.badlogic.gdx.math;

/** x, y, z as a, b, c. */
public class g {
	public float a;
	public float b;
	public float c;

	/** Sets x, y, z and returns this. */
	public g a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}

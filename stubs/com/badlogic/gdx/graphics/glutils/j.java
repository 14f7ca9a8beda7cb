// Stand-in for the libGDX engine (obfuscated build): the shape renderer. Draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

/** The screens' fade overlay; every call does nothing. */
public class j {
	public j(byte unused) {
	}

	/** Sets the projection matrix. */
	public void a(Matrix4 projection) {
	}

	/** Begins shapes of this type. */
	public void a(n type) {
	}

	/** Sets the colour's alpha. */
	public void a(float alpha) {
	}

	/** Fills the overlay rectangle. */
	public void a() {
	}

	/** Ends. */
	public void b() {
	}
}

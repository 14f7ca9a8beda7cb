// Stand-in for the libGDX engine (obfuscated build): the screen base class.
package com.badlogic.gdx;

/** Touch callbacks a screen may override; both do nothing and return false. */
public class f {
	/** Finger down at view pixels x, y. */
	public boolean touchDown(int x, int y, int pointer) {
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}
}

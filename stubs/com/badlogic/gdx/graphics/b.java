// Stand-in for the libGDX engine (obfuscated build): the texture filter.
package com.badlogic.gdx.graphics;

public enum b {
	Linear
}

// Stand-in for the libGDX engine (obfuscated build): the pixel format.
package com.badlogic.gdx.graphics;

public enum h {
	RGB565, RGBA4444, RGBA8888
}

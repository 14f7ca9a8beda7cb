// Stand-in for the libGDX engine: the pixmap, here only for its pixel formats.
package com.badlogic.gdx.graphics;

public class Pixmap {
	public enum Format {
		RGB565, RGBA4444, RGBA8888
	}
}

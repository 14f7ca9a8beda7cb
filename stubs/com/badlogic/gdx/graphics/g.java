// Stand-in for the libGDX engine (obfuscated build): the concrete texture the game creates and loads.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** A texture read from a file; the format and mipmap flag only matter to GL and are ignored. */
public class g extends Texture {
	public g(FileHandle file, h format, boolean mipmaps) {
		super(file);
	}
}

// Stand-in for the libGDX engine (obfuscated build): a sound effect. Reads its file; plays nothing.
package com.badlogic.gdx.d;

import com.badlogic.gdx.files.FileHandle;

/** Counts its plays in {@link #plays}; nothing is heard. */
public class b {
	/** How many times play() was called. */
	public int plays;

	/** Reads the file, so a missing one throws. */
	public b(FileHandle file) {
		file.readBytes();
	}

	/** Returns the play's id. */
	public long play() {
		return ++plays;
	}

	public void stop() {
	}

	public void dispose() {
	}
}

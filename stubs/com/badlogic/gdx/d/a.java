// Stand-in for the libGDX engine (obfuscated build): music. Reads its file; plays nothing.
package com.badlogic.gdx.d;

import com.badlogic.gdx.files.FileHandle;

/** Keeps the playing, looping and volume state a caller sets; nothing is heard. */
public class a {
	private boolean playing;
	private boolean looping;
	private float volume = 1;

	/** Reads the file, so a missing one throws. */
	public a(FileHandle file) {
		file.readBytes();
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public void dispose() {
		playing = false;
	}
}

/*
 * Plays assets that game.assets reports as loaded, checking each path first as a b and then as an
 * a. Every method does nothing while game is null, and reset sets it back to null.
 */
package com.renvadex.save;

import com.badlogic.gdx.d.a;
import com.badlogic.gdx.d.b;
import com.game.app.GameApp;

import java.util.LinkedList;

/**
 * Plays the sounds and music that LoadingScreen loaded into game.assets. Callers queue sounds in
 * events; update plays and empties the queue once a frame. Sounds play only while
 * SaveData.soundOn, music only while SaveData.musicOn.
 */
public final class SoundManager {
	public static final LinkedList<SoundEvent> events = new LinkedList<SoundEvent>();
	public static GameApp game;

	public static void reset() {
		events.clear();
		game = null;
	}

	/** Plays a sound, or a music file once, at once. */
	public static void play(String path) {
		if (!SaveData.soundOn || game == null) {
			return;
		}
		// play looks only at soundOn, so an a started here plays once even when musicOn is false.
		if (game.assets.b(path, b.class)) {
			game.assets.a(path, b.class).play();
		} else if (game.assets.b(path, a.class)) {
			a music = game.assets.a(path, a.class);
			music.setLooping(false);
			music.play();
		}
	}

	/** Starts a music file looping. */
	public static void playMusic(String path) {
		// A path loaded only as b is ignored here.
		if (SaveData.musicOn && game != null && game.assets.b(path, a.class)) {
			a music = game.assets.a(path, a.class);
			music.setLooping(true);
			music.play();
		}
	}

	public static void stopMusic(String path) {
		// Stopping ignores both flags, so it stops a loaded file whatever the settings.
		if (game != null && game.assets.b(path, a.class)) {
			game.assets.a(path, a.class).stop();
		}
	}

	/** Plays every queued sound in order and empties the queue. */
	public static void update() {
		// Each event is removed before play checks soundOn, so events queued while sound is off
		// are dropped rather than kept for later.
		while (!events.isEmpty()) {
			play(events.removeFirst().path);
		}
	}
}

/*
 * Shared driver for the Robolectric tests. start keeps the ActivityController in a static field,
 * so every helper acts on the most recent start. frames moves the main looper's clock 16 ms per
 * frame and runs whatever falls due. Touches are scaled from world points to view pixels and
 * dispatched to the game View, and app reads the static SoundManager.game.
 */
package com.renvadex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.game.app.GameApp;
import com.game.screen.MainMenuScreen;
import com.renvadex.save.SoundManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game as a player would: the activity through onCreate and onResume, frames of 16 ms
 * on the main looper, and touches sent to the game View in view pixels, given in the 480 x 800
 * world.
 */
public final class TestGame {
	public static ActivityController<TITIRenvaDex> controller;

	/** Starts the app and runs frames until the main menu shows. */
	public static TITIRenvaDex start() {
		controller = Robolectric.buildActivity(TITIRenvaDex.class).setup();
		// Waits at most 1000 frames for the main menu and does not fail if it never shows; later
		// assertions do that. Then 25 more frames run before the caller's first touch.
		for (int i = 0; i < 1000 && !(app().currentScreen instanceof MainMenuScreen); i++) {
			frames(1);
		}
		frames(25);
		return controller.get();
	}

	/** Leaves the app and starts it again; saved progress stays. */
	public static TITIRenvaDex restart() {
		controller.pause().stop().destroy();
		return start();
	}

	public static TITIRenvaDex activity() {
		return controller.get();
	}

	public static GameApp app() {
		return SoundManager.game;
	}

	public static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
	}

	/** Runs frames until the condition holds, at most the given number. */
	public static boolean until(java.util.function.BooleanSupplier condition, int maxFrames) {
		// The condition is checked before each frame, so no frame runs if it already holds. It is
		// checked once more at the end so the caller can assert the result.
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
			frames(1);
		}
		return condition.getAsBoolean();
	}

	public static View view() {
		return controller.get().getGameView();
	}

	public static void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public static void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public static void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger down and up at one world point, with a frame after each. */
	public static void tap(float x, float y) {
		down(x, y);
		frames(1);
		up(x, y);
		frames(2);
	}

	private static void touch(int action, float x, float y) {
		View view = view();
		long now = SystemClock.uptimeMillis();
		// World points become pixels: on a 960 x 1600 view, world (240, 400) becomes (480, 800).
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f,
				y * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatched, so it must not be used afterwards.
		event.recycle();
	}
}

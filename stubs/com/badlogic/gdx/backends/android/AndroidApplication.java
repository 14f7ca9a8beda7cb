// Stand-in for the libGDX engine: the Android backend activity. Runs the frame loop and passes touches on.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/**
 * Drives an ApplicationListener on the main thread: while resumed, a frame every 16 ms clears
 * the batch's drawn lists, calls create() on the first frame and render() on each.
 */
public class AndroidApplication extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::frame;
	private ApplicationListener listener;
	private GameView view;
	private boolean running;
	private boolean created;
	private boolean disposed;
	private long lastFrame;
	private float deltaTime;

	/**
	 * Sets up Gdx.graphics, Gdx.input, Gdx.files and Gdx.gl and returns the game View; frames
	 * start at onResume.
	 */
	public View initializeForView(ApplicationListener listener) {
		this.listener = listener;
		view = new GameView(this);
		Gdx.graphics = view;
		Gdx.input = new Input();
		Gdx.files = new Files(getAssets());
		Gdx.gl = new com.badlogic.gdx.graphics.GLCommon() {
		};
		return view;
	}

	/** The View initializeForView returned, or null before it ran. */
	public View getGameView() {
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) {
			return;
		}
		if (created) {
			listener.resume();
		}
		running = true;
		lastFrame = 0;
		handler.removeCallbacks(frame);
		// Frames run on the main thread through this Handler. libGDX's Android backend calls
		// render() on its GLSurfaceView's render thread instead.
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopFrames();
		if (created) {
			listener.pause();
		}
	}

	/** Calls dispose() once, even when a subclass calls this twice. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopFrames();
		if (created && !disposed) {
			disposed = true;
			listener.dispose();
		}
	}

	private void stopFrames() {
		running = false;
		handler.removeCallbacks(frame);
	}

	private void frame() {
		if (!running) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
		com.badlogic.gdx.graphics.g2d.SpriteBatch.drawn.clear();
		com.badlogic.gdx.graphics.g2d.SpriteBatch.places.clear();
		if (!created) {
			created = true;
			listener.create();
		}
		listener.render();
		if (running) {
			handler.removeCallbacks(frame);
			handler.postDelayed(frame, 16);
		}
	}

	/** The game View: its size is Gdx.graphics', and its touches go to Gdx.input's input processor. */
	private class GameView extends View implements Graphics {
		GameView(Context context) {
			super(context);
		}

		@Override
		public float getDeltaTime() {
			return deltaTime;
		}

		/** Down, move and up (pointer variants included) in view pixels, button 0. */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			InputProcessor processor = Gdx.input == null ? null : Gdx.input.getInputProcessor();
			if (processor == null) {
				return true;
			}
			int i = event.getActionIndex();
			int x = (int) event.getX(i);
			int y = (int) event.getY(i);
			int pointer = event.getPointerId(i);
			switch (event.getActionMasked()) {
				// Each touch reaches the processor at once, on the main thread. libGDX's Android
				// input queues touch events and hands them to the processor on the render thread
				// just before render().
				case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> processor.touchDown(x, y, pointer, 0);
				case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> processor.touchUp(x, y, pointer, 0);
				case MotionEvent.ACTION_MOVE -> {
					for (int p = 0; p < event.getPointerCount(); p++) {
						processor.touchDragged((int) event.getX(p), (int) event.getY(p), event.getPointerId(p));
					}
				}
				default -> {
				}
			}
			return true;
		}
	}
}

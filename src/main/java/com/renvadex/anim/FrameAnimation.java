/*
 * Plays a frame sequence read from an XML resource. The constructor turns each f element into an
 * int array of source rectangles. advance maps elapsed time to a frame index and calls the
 * Renderable when the sequence runs out. The draw methods cut regions from the texture the caller
 * passes and draw them centred. Animated draws call advance before drawing, so a listener that
 * resets inside update makes that same draw show frame 0.
 */
package com.renvadex.anim;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * A frame animation whose pictures are rectangles of the texture passed to each draw.
 * <p>
 * The frames are read from an XML file in res/drawable:
 * <pre>
 * &lt;frames&gt;
 * 	&lt;f r="0 0 58 53" c="2"/&gt;
 * 	&lt;f r="58 0 58 53 116 0 58 53"/&gt;
 * 	&lt;f c="15"/&gt;
 * &lt;/frames&gt;
 * </pre>
 * Each f is one frame, or c frames in a row that show the same picture. r lists the parts
 * (sub-images) of the frame, four numbers each: x, y, width and height of the source rectangle in
 * the texture, part 0 first. A frame without r shows nothing. A frame is drawn centred on the
 * point given, at the size of its rectangles.
 * <p>
 * pace, the first constructor argument: each frame is shown for pace thirtieths of a second (1
 * for attack loops, 2 for the coin, 4 for short effects, 9 for walking, 20 for dying and tower
 * fire). The game runs 60 frames a second, so even at pace 1 an animation that is drawn and
 * advanced in the same frame passes through every one of its frames.
 * <p>
 * Time moves on in the animated draws and in advance. When it passes the end of the last frame,
 * the listener's update() is called once, while getFrame() still reports the last frame; the next
 * step starts again from frame 0 unless the listener has called reset().
 */
public class FrameAnimation {
	/** Per frame, its parts as x, y, width, height in a row. */
	private final int[][] frames;
	private final float frameTime;
	private final Renderable listener;
	/** The frame file's name, given to the regions drawn. */
	private final String name;
	private float time;
	private int frame;
	private boolean ended;

	public FrameAnimation(int pace, int resId, Context context, Renderable listener) {
		ArrayList<int[]> list = new ArrayList<int[]>();
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("f")) {
					String r = parser.getAttributeValue(null, "r");
					String c = parser.getAttributeValue(null, "c");
					// Numbers in r need single spaces between them: split(" ") leaves empty
					// strings for double spaces, and parseInt rejects those, which ends in the
					// RuntimeException below.
					String[] numbers = r == null ? new String[0] : r.split(" ");
					int[] parts = new int[numbers.length];
					for (int i = 0; i < parts.length; i++) {
						parts[i] = Integer.parseInt(numbers[i]);
					}
					// Every repeat from a c count adds the same parts array, which is only read
					// afterwards.
					for (int i = c == null ? 1 : Integer.parseInt(c); i > 0; i--) {
						list.add(parts);
					}
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException("Cannot read the frames of " + context.getResources().getResourceName(resId), ex);
		} finally {
			parser.close();
		}
		frames = list.toArray(new int[list.size()][]);
		// Example: pace 4 gives 4/30 ≈ 0.133 s per frame, so a 6-frame effect lasts 0.8 s.
		frameTime = pace / 30.0F;
		this.listener = listener;
		name = context.getResources().getResourceEntryName(resId);
	}

	/**
	 * Moves the animation on by delta seconds and returns the frame it shows then. Passing the end
	 * calls the listener.
	 */
	public int advance(float delta) {
		// The restart after an end waits for the next call, so during the listener call and until
		// then, getFrame still returns the last frame.
		if (ended) {
			ended = false;
			time = 0.0F;
		}
		time += delta;
		// Example: at pace 2 (1/15 s) with 3 frames, a time of 0.21 s gives frame 3, which is
		// clamped to 2 and ends the run.
		frame = (int) (time / frameTime);
		if (frame >= frames.length) {
			frame = frames.length - 1;
			ended = true;
			// frame and ended are set before this call, so a listener that calls reset here clears
			// both, and the next call does not restart again.
			listener.update();
		}
		return frame;
	}

	/** Moves the animation on and draws its frame at (x + offsetX, y + offsetY). */
	public void draw(float delta, float x, float y, SpriteBatch batch, float offsetX, float offsetY, Texture texture) {
		advance(delta);
		drawFrame(x + offsetX, y + offsetY, batch, texture);
	}

	/** Moves the animation on and draws only the given part of its frame at (x + offsetX, y). */
	public void drawWithEffect(float delta, float x, float y, SpriteBatch batch, float offsetX, int part, Texture texture) {
		advance(delta);
		drawFrameWithEffect(x + offsetX, y, batch, texture, part);
	}

	/** Draws every part of the current frame, without moving on. */
	public void drawFrame(float x, float y, SpriteBatch batch, Texture texture) {
		for (int i = 0; i < frames[frame].length / 4; i++) {
			drawPart(x, y, batch, texture, i);
		}
	}

	/** Draws only the listed parts of the current frame, without moving on. */
	public void drawFrameWithEffect(float x, float y, SpriteBatch batch, Texture texture, int... parts) {
		for (int i = 0; i < parts.length; i++) {
			drawPart(x, y, batch, texture, parts[i]);
		}
	}

	private void drawPart(float x, float y, SpriteBatch batch, Texture texture, int part) {
		int[] r = frames[frame];
		int i = part * 4;
		// A new region is made for each part drawn, on the texture passed in, so one animation can
		// draw from different textures.
		TextureRegion region = new TextureRegion(texture, r[i], r[i + 1], r[i + 2], r[i + 3]);
		region.name = name;
		// x and y are the part's centre: a 58 x 53 part at (100, 100) is drawn from (71, 73.5).
		batch.draw(region, x - r[i + 2] / 2.0F, y - r[i + 3] / 2.0F, r[i + 2], r[i + 3]);
	}

	public int getFrame() {
		return frame;
	}

	public int getLastFrame() {
		return frames.length - 1;
	}

	/** Back to the start of frame 0. */
	public void reset() {
		time = 0.0F;
		frame = 0;
		ended = false;
	}
}

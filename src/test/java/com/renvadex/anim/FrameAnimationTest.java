/*
 * Tests FrameAnimation, built from a time factor n and a res/drawable resource. advance adds
 * seconds and returns the current frame, each frame lasts n/30 s, and the given Renderable's
 * update runs when the last frame ends. Draws are counted through SpriteBatch.drawn, using a
 * texture loaded from the assets. none is a listener that does nothing.
 */
package com.renvadex.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renvadex.app.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Frames read from res/drawable, their pace, the end callback and the part draws. */
@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Texture texture = new com.badlogic.gdx.graphics.Texture(new FileHandle(context.getAssets(), "titisour/allmonsters.png"));
	private final SpriteBatch batch = new SpriteBatch();
	private final Renderable none = new Renderable() {
		public void update() {
		}
	};
	private FrameAnimation star;
	private int ends;
	private int endFrame = -1;

	@Test
	public void theEndCallsTheListenerOnceOnTheLastFrameAndTheAnimationLoops() {
		star = new FrameAnimation(4, R.drawable.star, context, new Renderable() {
			public void update() {
				ends++;
				// star is assigned before any advance, so the listener can read its frame.
				endFrame = star.getFrame();
			}
		});
		assertEquals(3, star.getLastFrame());
		for (int i = 0; i < 53; i++) { // 0.53 s: four frames of 4/30 s are nearly over
			star.advance(0.01F);
		}
		assertEquals(3, star.getFrame());
		assertEquals(0, ends);
		// The 54th step passes 0.54 s, beyond 16/30 s. The listener runs once while the frame
		// still reads 3, and the next advance wraps to 0.
		star.advance(0.01F);
		assertEquals(1, ends);
		assertEquals(3, endFrame);
		assertEquals(3, star.getFrame());
		assertEquals(0, star.advance(0.01F));
		// 0.6 s covers more than a whole 0.533 s loop, so the end fires a second time.
		star.advance(0.6F);
		assertEquals(2, ends);
		star.reset();
		assertEquals(0, star.getFrame());
		// After reset, 0.1 s is under one 4/30 s frame, so frame 0 stays.
		assertEquals(0, star.advance(0.1F));
	}

	@Test
	public void nSetsTheTimeOfEachFrameInThirtiethsOfASecond() {
		FrameAnimation attack = new FrameAnimation(1, R.drawable.wolf_attack, context, none);
		// 0.31 s gives frame 9 at 1/30 s per frame, frame 1 at 9/30 s per frame, and still frame 0
		// at 20/30 s per frame.
		assertEquals(9, attack.advance(0.31F));
		assertEquals(1, new FrameAnimation(9, R.drawable.wolf_walk, context, none).advance(0.31F));
		assertEquals(0, new FrameAnimation(20, R.drawable.wolf_die, context, none).advance(0.31F));
		// An attack loop that is drawn and advanced in each 60 Hz frame still shows every frame to
		// the advance that looks for hit frames.
		attack.reset();
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 59; i++) {
			seen.add(attack.advance(1 / 60.0F));
			attack.draw(1 / 60.0F, 200, 300, batch, 0, 0, texture);
		}
		// 59 distinct results need one whole 1/30 s frame per pass. So the draw's 1/60 s counts as
		// frame time along with the advance's.
		assertEquals(59, seen.size());
	}

	@Test
	public void thePartDrawsDrawOnlyTheListedPartsOfTheFrame() {
		FrameAnimation attack = new FrameAnimation(1, R.drawable.wolf_attack_v3, context, none);
		SpriteBatch.drawn.clear();
		attack.drawFrame(200, 300, batch, texture);
		assertEquals(9, SpriteBatch.drawn.size());
		SpriteBatch.drawn.clear();
		attack.drawFrameWithEffect(200, 300, batch, texture, 1, 8);
		// The counts, 9 for the whole frame against 2 and 1, show that the part draws add only the
		// sprites of the parts they name.
		assertEquals(2, SpriteBatch.drawn.size());
		SpriteBatch.drawn.clear();
		attack.drawWithEffect(0.1F, 200, 300, batch, 0, 8, texture);
		assertEquals(1, SpriteBatch.drawn.size());
		FrameAnimation warn = new FrameAnimation(1, R.drawable.warn, context, none);
		warn.advance(0.6F); // the second half of the blink shows nothing
		SpriteBatch.drawn.clear();
		warn.drawFrame(200, 300, batch, texture);
		assertEquals(0, SpriteBatch.drawn.size());
	}

	/** The frame and part each caller looks for: {drawable, n, frame, part}. */
	@Test
	public void everyFrameAndPartTheCallersUseIsThere() {
		int[][] used = {{R.drawable.mummy_v1_boom, 4, 9, 0}, {R.drawable.mummy_v2_attack, 1, 3, 2}, {R.drawable.mummy_v2_attack, 1, 12, 0},
				{R.drawable.mummy_v2_resurrection, 4, 11, 0}, {R.drawable.vampire_attack_v1, 1, 21, 1}, {R.drawable.vampire_attack_v2, 1, 32, 0},
				{R.drawable.vampire_appear_v2, 4, 3, 0}, {R.drawable.vampire_disappear_v2, 4, 13, 0}, {R.drawable.wolf_attack, 1, 7, 1},
				{R.drawable.wolf_attack, 1, 8, 0},
				{R.drawable.wolf_v2_attack, 1, 4, 0}, {R.drawable.wolf_walk_v3, 9, 3, 6}, {R.drawable.wolf_attack_v3, 1, 20, 8},
				{R.drawable.wolf_magic_v3, 4, 15, 0}};
		for (int[] u : used) {
			FrameAnimation animation = new FrameAnimation(u[1], u[0], context, none);
			assertTrue(animation.getLastFrame() >= u[2]);
			// The time lands in the middle of the wanted frame. For example, {wolf_attack, 1, 7,
			// 1} advances 7.5/30 = 0.25 s and must return 7.
			assertEquals(u[2], animation.advance((u[2] + 0.5F) * u[1] / 30));
			// The part draw is checked only by not throwing.
			animation.drawFrameWithEffect(0, 0, batch, texture, u[3]);
		}
	}
}

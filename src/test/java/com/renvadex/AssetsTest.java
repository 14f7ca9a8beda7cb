package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g;
import com.badlogic.gdx.graphics.g2d.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The asset loading the loading screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	@Test
	public void queuedFilesLoadFromTheAppsAssetsAndAMissingOneFails() {
		TestGame.start();
		AssetManager assets = TestGame.app().assets;
		// The background is drawn from (2, 2, 480, 800) of the image, so it is larger than that.
		g background = assets.a("titisour/bg.jpg", g.class);
		assertEquals(484, background.getWidth());
		assertEquals(804, background.getHeight());
		b atlas = assets.a("titisour/mainscreen.pack", b.class);
		assertTrue(atlas.a("play1").b() > 0);
		assertEquals(1.0f, assets.getProgress(), 0.0f);

		assets.c("sound/missing.ogg", com.badlogic.gdx.d.b.class);
		try {
			while (!assets.a()) {
			}
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("sound/missing.ogg"));
		}
		assertFalse(assets.b("sound/missing.ogg", com.badlogic.gdx.d.b.class));
	}
}

/*
 * Starts the activity under Robolectric and checks the loading screen's timing, the main menu's
 * buttons and the rules every button follows: act on release over the pressed button, read taps in
 * world units, and ignore taps while a screen fades. Ad calls are read from Analytics.calls, and
 * saved flags are checked across TestGame.restart.
 */
package com.game.screen;

import static com.renvadex.TestGame.app;
import static com.renvadex.TestGame.frames;
import static com.renvadex.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.analytics.sdk.Analytics;
import com.renvadex.TITIRenvaDex;
import com.renvadex.TestGame;
import com.renvadex.app.R;
import com.renvadex.save.SaveData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start, the main menu's buttons and the touch rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void startShowsTheLoadingScreenThenTheMenuAfterFiveSeconds() {
		// leaving before the first frame and while loading ends without an exception
		Robolectric.buildActivity(TITIRenvaDex.class).create().start().stop().destroy();
		// setup runs the activity through its start; after 60 frames it is paused, stopped and
		// destroyed while still loading.
		ActivityController<TITIRenvaDex> left = Robolectric.buildActivity(TITIRenvaDex.class).setup();
		frames(60);
		left.pause().stop().destroy();
		Robolectric.buildActivity(TITIRenvaDex.class).setup();
		frames(250); // 4 s: everything is loaded, the minimum time is not over
		assertTrue(app().currentScreen instanceof LoadingScreen);
		// The menu appears within 100 more frames, once the loading screen's minimum time is over.
		assertTrue(TestGame.until(() -> app().currentScreen instanceof MainMenuScreen, 100));
	}

	@Test
	public void soundAndMusicButtonsFlipTheirFlagsAndSurviveARestart() {
		TestGame.start();
		com.badlogic.gdx.d.a music = app().assets.a("sound/mainmenu_bg.ogg", com.badlogic.gdx.d.a.class);
		assertTrue(music.isPlaying());
		// 438 is the music button and 358 the sound button, as the flag checks show.
		tap(438, 660);
		assertFalse(SaveData.musicOn);
		assertFalse(music.isPlaying());
		tap(358, 660);
		assertFalse(SaveData.soundOn);
		com.badlogic.gdx.d.b click = app().assets.a("sound/button.ogg", com.badlogic.gdx.d.b.class);
		int plays = click.plays;
		// With sound off, a button tap plays no click.
		tap(45, 663);
		assertEquals(plays, click.plays);

		// Both flags survive restart, and the menu music stays silent until music is turned back
		// on.
		TestGame.restart();
		assertFalse(SaveData.soundOn);
		assertFalse(SaveData.musicOn);
		music = app().assets.a("sound/mainmenu_bg.ogg", com.badlogic.gdx.d.a.class);
		assertFalse(music.isPlaying());
		tap(438, 660);
		assertTrue(SaveData.musicOn);
		assertTrue(music.isPlaying());
	}

	@Test
	public void rateAndMoreReachTheAdsAndEnteringTheMenuHidesTheBanner() {
		TestGame.start();
		Analytics.calls.clear();
		// The first button shows the banner and the second the interstitial, in that order.
		tap(45, 663);
		tap(201, 663);
		assertEquals(Arrays.asList("showBanner", "showInterstitial"), Analytics.calls);
		View ad = TestGame.activity().findViewById(R.id.adview);
		tap(235, 497);
		// The banner is made visible by hand, so returning to the menu must hide it.
		ad.setVisibility(View.VISIBLE);
		tap(45, 40);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void buttonsActOnReleaseOverThePressedOneInWorldUnitsAndNotDuringTheFade() {
		TestGame.start();
		Analytics.calls.clear();
		// Pressing one button and releasing on another makes neither act.
		TestGame.down(45, 663);
		frames(1);
		TestGame.up(201, 663);
		frames(2);
		// Taps near but outside the play button do nothing, while the tap at 110, 565 opens level
		// selection.
		tap(100, 497);
		tap(235, 420);
		assertTrue(Analytics.calls.isEmpty());
		assertTrue(app().currentScreen instanceof MainMenuScreen);
		tap(110, 565);
		assertTrue(app().currentScreen instanceof LevelSelectScreen);
		tap(45, 40);
		// A tap straight after going back falls in the fade and is ignored; after 20 frames the
		// same tap shows the banner.
		tap(45, 663);
		assertTrue(Analytics.calls.isEmpty());
		frames(20);
		tap(45, 663);
		assertEquals(Arrays.asList("showBanner"), Analytics.calls);
	}
}

/*
 * Walks from the main menu into level selection with TestGame taps and checks which levels, worlds
 * and screens open. Locks and stars are read from SpriteBatch.drawn, and refusals from the play
 * count of the locked-button sound.
 */
package com.game.screen;

import static com.renvadex.TestGame.app;
import static com.renvadex.TestGame.frames;
import static com.renvadex.TestGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renvadex.TestGame;
import com.renvadex.entity.LevelScreen;
import com.renvadex.save.SaveData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level selection, its locks, and help. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	private static void playLevelOne() {
		// The main menu's play button leads to level selection, and level 1 loads through
		// LoadingScreen before the game screen shows.
		tap(235, 497);
		assertTrue(app().currentScreen instanceof LevelSelectScreen);
		tap(75, 245);
		assertTrue(app().currentScreen instanceof LoadingScreen);
		assertTrue(TestGame.until(() -> app().currentScreen instanceof GameScreen, 400));
		assertEquals(1, GameScreen.level);
	}

	@Test
	public void playLeadsToALevelAndTheTutorialRunsOnTheFirstPlayOnly() {
		// The first play of level 1 is a tutorial; after restart, the saved state makes the second
		// play a plain level.
		WorldInfo.index = 0;
		TestGame.start();
		playLevelOne();
		assertTrue(LevelScreen.tutorialMode);
		TestGame.restart();
		playLevelOne();
		assertFalse(LevelScreen.tutorialMode);
	}

	@Test
	public void lockedLevelsAndWorldsAreRefusedAndOpenAsSaved() {
		WorldInfo.index = 0;
		TestGame.start();
		tap(235, 497);
		SaveData.stars[0][0] = 2;
		frames(1);
		// After one frame, the two stars set for level 1 are drawn, along with 17 locks.
		assertEquals(2, Collections.frequency(SpriteBatch.drawn, "star"));
		assertEquals(17, Collections.frequency(SpriteBatch.drawn, "lock"));
		com.badlogic.gdx.d.b locked = app().assets.a("sound/button_locked.ogg", com.badlogic.gdx.d.b.class);
		// A locked level and the locked world button each play the locked sound once and change
		// nothing.
		tap(185, 245);
		tap(245, 130);
		assertEquals(2, locked.plays);
		assertEquals(0, WorldInfo.index);
		assertTrue(app().currentScreen instanceof LevelSelectScreen);
		// as winning the last level of the first world does
		SaveData.stateScene[1] = true;
		SaveData.unlockLevels[1] = 1;
		// With world 1 unlocked and its first level open, the world button moves on; that world's
		// second level stays locked and its first level loads.
		tap(245, 130);
		assertEquals(1, WorldInfo.index);
		tap(185, 245);
		assertEquals(3, locked.plays);
		tap(75, 245);
		assertTrue(app().currentScreen instanceof LoadingScreen);
	}

	@Test
	public void helpOpensAndClosesWithItsBackButton() {
		TestGame.start();
		tap(123, 663);
		assertTrue(app().currentScreen instanceof HelpScreen);
		tap(45, 40);
		assertTrue(app().currentScreen instanceof MainMenuScreen);
	}
}

/*
 * Drives the real app under Robolectric through TestGame's taps and frame steps. Each test opens
 * level 1 of the first world and then checks the play screen's flags, SaveData and what
 * SpriteBatch.drawn recorded. Many steps advance frames only to let menus slide in or panels
 * settle, so that a tap lands on the fixed centres listed above.
 */
package com.game.screen;

import static com.renvadex.TestGame.app;
import static com.renvadex.TestGame.frames;
import static com.renvadex.TestGame.tap;
import static com.renvadex.TestGame.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renvadex.TestGame;
import com.renvadex.entity.LevelScreen;
import com.renvadex.entity.Monster;
import com.renvadex.entity.MonsterPool;
import com.renvadex.entity.attack.AttackBoard;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play screen, its pause menu and its result panel. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	// centres of the pause button and the menu's buttons once they have slid in
	private static final float[] PAUSE = {444, 36}, MENU = {240, 224}, RESUME = {240, 328}, RESTART = {240, 426}, LEVELS = {240, 528}, SOUND = {179, 629}, MUSIC = {301, 629}, HINTS = {395, 620};
	// the result panel's buttons once settled
	private static final float[] NEXT = {358, 475}, RESULT_LEVELS = {242, 575};

	/** Starts the app and opens level 1 of the first world from level selection. */
	private static GameScreen open(boolean tutorial) {
		TestGame.start();
		WorldInfo.index = 0;
		// hints[0] at 0 lets the tutorial run on this first level and 1 skips it, as the tests
		// assert through LevelScreen.tutorialMode.
		SaveData.hints[0] = tutorial ? 0 : 1;
		// The first tap opens level selection from the main menu; the second picks level 1, which
		// loads through LoadingScreen.
		tap(235, 497);
		tap(75, 245);
		assertTrue(until(() -> app().currentScreen instanceof GameScreen, 400));
		// One frame lets the new screen run before its fields are read.
		frames(1);
		return app().playScreen;
	}

	private static void touch(float[] point) {
		TestGame.tap(point[0], point[1]);
	}

	private static void pause() {
		touch(PAUSE);
		// 80 frames let the menu slide in so its buttons sit at the centres above.
		frames(80);
	}

	/** Wins as LevelScreen does when the level's count is reached. */
	private static void win(GameScreen screen, int goal, int kills, int coins, int score) {
		// Sets the values the screen weighs for stars and records, then raises cleared; one frame
		// later the result panel must be open.
		screen.levelInfo.goal.value = goal;
		CoinCounter.levelKills = kills;
		CoinCounter.levelCoins = coins;
		CoinCounter.score = score;
		screen.cleared = true;
		frames(1);
		assertTrue(screen.winOpen);
	}

	private static com.badlogic.gdx.d.a music() {
		// This is the level's music, used to check that playing and stopping follow musicOn and
		// the game state.
		return app().assets.a("sound/dust.ogg", com.badlogic.gdx.d.a.class);
	}

	@Test
	public void aLevelOpensFromLevelSelectionWithItsWorld() {
		GameScreen screen = open(false);
		assertEquals(1, GameScreen.level);
		assertEquals(1, GameScreen.gameState);
		assertFalse(LevelScreen.tutorialMode);
		// The goal is 6 once level 1 is loaded.
		assertEquals(6, screen.levelInfo.goal.value);
		assertTrue(SpriteBatch.drawn.contains("titisour/nen1.jpg"));
		assertTrue(music().isPlaying());
		// Monsters appear within 120 frames, as the level's spawns come due.
		assertTrue(until(() -> !screen.levelScreen.entities.isEmpty(), 120));
	}

	@Test
	public void theShopOpensOverTheLevelAndBackReturnsToIt() {
		GameScreen screen = open(false);
		tap(444, 100);
		assertTrue(screen.shopOpen);
		assertTrue(app().currentScreen == app().shopScreen);
		tap(45, 40);
		assertTrue(app().currentScreen == screen);
		assertFalse(screen.shopOpen);
	}

	@Test
	public void propsBoughtAndEquippedInTheShopOverALevelReachItsBar() {
		GameScreen screen = open(false);
		SaveData.propNum[0] = 1;
		tap(444, 100);
		// These two shop taps raise propNum[0] from 1 to 2, and slot 0 then shows kind 1 with 2
		// charges.
		tap(240, 462);
		tap(375, 223);
		assertEquals(2, SaveData.propNum[0]);
		tap(45, 40);
		AttackBoard.Slot slot = screen.levelScreen.board.slots[0];
		assertEquals(1, slot.kind);
		assertEquals(2, slot.charges);
		// Dragging from the first bar slot to x 106.5, already a lane centre (6 + 67 * 1.5), drops
		// one attack and spends one prop, taking the count from 2 to 1.
		TestGame.down(45, 40);
		frames(1);
		TestGame.move(106.5f, 300);
		frames(1);
		TestGame.up(106.5f, 300);
		frames(2);
		assertEquals(1, SaveData.propNum[0]);
	}

	@Test
	public void eachPauseMenuButtonWorks() {
		GameScreen screen = open(false);
		pause();
		assertTrue(screen.paused);
		// Tapping MENU keeps the pause, and 80 more frames pass before the sound and music buttons
		// are tried.
		touch(MENU);
		assertTrue(screen.paused);
		frames(80);
		boolean sound = SaveData.soundOn;
		touch(SOUND);
		assertEquals(!sound, SaveData.soundOn);
		touch(MUSIC);
		// Music plays when the level starts, so one tap turns it off and stops the track.
		assertFalse(SaveData.musicOn);
		assertFalse(music().isPlaying());
		touch(RESUME);
		assertFalse(screen.paused);
		assertTrue(until(() -> !screen.levelScreen.entities.isEmpty(), 120));
		pause();
		touch(RESTART);
		assertFalse(screen.paused);
		// Restart removes every entity at once, so the list is empty straight after the tap.
		assertTrue(screen.levelScreen.entities.isEmpty());
		pause();
		touch(LEVELS);
		assertTrue(app().currentScreen instanceof LevelSelectScreen);
	}

	@Test
	public void theTutorialsPauseMenuOpensAndClosesTheHints() {
		GameScreen screen = open(true);
		assertTrue(LevelScreen.tutorialMode);
		pause();
		touch(HINTS);
		assertTrue(screen.hintOpen);
		assertTrue(SpriteBatch.drawn.contains("hint"));
		// A tap low on the screen closes the hint and leaves the pause menu up.
		tap(100, 700);
		assertFalse(screen.hintOpen);
		assertTrue(screen.paused);
	}

	@Test
	public void aWonLevelShowsItsStarsThenGoesOnToTheNextAndBackToLevelSelection() {
		GameScreen screen = open(false);
		// 3 kills and 2 coins make 5 of a goal of 6, above three quarters, so the level earns 3
		// stars and a first best score of 500.
		win(screen, 6, 3, 2, 500);
		assertEquals(3, SaveData.stars[0][0]);
		assertEquals(500, SaveData.bestScores[0][0]);
		frames(120);
		assertTrue(SpriteBatch.drawn.contains("panel"));
		touch(NEXT);
		assertEquals(2, GameScreen.level);
		assertFalse(screen.winOpen);
		assertEquals(1, GameScreen.gameState);
		// Even with no kills or coins, the second level earns 1 star, as the check after restart
		// shows.
		win(screen, 6, 0, 0, 10);
		frames(120);
		touch(RESULT_LEVELS);
		assertTrue(app().currentScreen instanceof LevelSelectScreen);
		// Restarting reads SaveData back, which shows that the stars of both levels were saved.
		TestGame.restart();
		assertEquals("saved", 3, SaveData.stars[0][0]);
		assertEquals(1, SaveData.stars[0][1]);
	}

	@Test
	public void aLostLevelStopsAndRestarts() {
		GameScreen screen = open(false);
		// a monster past the boxes, which LevelScreen reads as the loss
		Monster monster = MonsterPool.obtain(0, 0, 3, screen.levelScreen, TestGame.activity());
		screen.levelScreen.addPlayer(monster);
		monster.position.y = 600;
		frames(1);
		// gameState is 4 after a loss and 1 while playing, as the checks around restart show.
		assertEquals(4, GameScreen.gameState);
		assertTrue(screen.loseOpen);
		assertFalse(music().isPlaying());
		frames(40);
		assertTrue(SpriteBatch.drawn.contains("over"));
		// The loss panel takes the restart tap at the same point as the pause menu's RESTART.
		touch(RESTART);
		assertFalse(screen.loseOpen);
		assertEquals(1, GameScreen.gameState);
		assertTrue(screen.levelScreen.entities.isEmpty());
	}

	@Test
	public void leavingTheAppAndComingBackPausesARunningLevelOnly() {
		GameScreen screen = open(false);
		// Leaving the app and losing window focus both pause a running level; 80 frames let the
		// menu slide in before each RESUME.
		TestGame.controller.pause();
		assertTrue(screen.paused);
		TestGame.controller.resume();
		frames(80);
		touch(RESUME);
		TestGame.activity().onWindowFocusChanged(false);
		TestGame.activity().onWindowFocusChanged(true);
		assertTrue(screen.paused);
		frames(80);
		touch(RESUME);
		win(screen, 6, 0, 0, 0);
		// Once the level is won, pausing, resuming and regaining focus leave paused false.
		TestGame.controller.pause().resume();
		TestGame.activity().onWindowFocusChanged(true);
		assertFalse(screen.paused);
	}

	@Test
	public void starsFollowTheGoalShareAndOnlyRise() {
		GameScreen screen = open(false);
		// Each case is {kills, coins, stars} against a goal of 4: 3 of 4 earns 3 stars, 2 of 4
		// earns 2, and 1 of 4 earns 1.
		int[][] cases = {{3, 0, 3}, {1, 1, 2}, {1, 0, 1}};
		for (int[] c : cases) {
			SaveData.stars[0][0] = 0;
			SaveData.starNum = 0;
			win(screen, 4, c[0], c[1], 0);
			assertEquals(c[2], SaveData.stars[0][0]);
			assertEquals(c[2], SaveData.starNum);
			// Restarting before the next case lets win open a new panel.
			screen.restartLevel();
		}
		// a saved 3 stays against 1 earned; a saved 1 against 3 earned adds 2
		SaveData.stars[0][0] = 3;
		// starNum still holds 1 from the last case and rises only by the gain over the saved
		// stars: 0 here, then 2 below, giving 3.
		win(screen, 4, 1, 0, 0);
		assertEquals(3, SaveData.stars[0][0]);
		assertEquals(1, SaveData.starNum);
		screen.restartLevel();
		SaveData.stars[0][0] = 1;
		win(screen, 4, 3, 0, 0);
		assertEquals(3, SaveData.stars[0][0]);
		assertEquals(3, SaveData.starNum);
	}

	@Test
	public void onlyAStrictlyHigherScoreIsARecord() {
		GameScreen screen = open(false);
		SaveData.bestScores[0][0] = 500;
		// A score equal to the best is no record, so after 300 frames the panel shows the
		// best-score label.
		win(screen, 6, 0, 0, 500);
		frames(300);
		assertTrue("the best score shows, not the record badge", SpriteBatch.drawn.contains("best_label"));
		screen.restartLevel();
		// 501 beats the saved 500, so it is stored and the panel shows no best-score label.
		win(screen, 6, 0, 0, 501);
		assertEquals(501, SaveData.bestScores[0][0]);
		frames(300);
		assertFalse(SpriteBatch.drawn.contains("best_label"));
	}

	@Test
	public void aMenuButtonActsOnlyWhenPressedAndReleasedOnIt() {
		GameScreen screen = open(false);
		pause();
		// The test presses on RESTART and releases off it at y 760, then presses off it and
		// releases on it; neither pair counts, so only a full tap restarts.
		TestGame.down(RESTART[0], RESTART[1]);
		frames(1);
		TestGame.up(RESTART[0], 760);
		frames(1);
		TestGame.down(RESTART[0], 760);
		frames(1);
		TestGame.up(RESTART[0], RESTART[1]);
		frames(1);
		assertTrue(screen.paused);
		touch(RESTART);
		assertFalse(screen.paused);
	}

	@Test
	public void pauseHoldsTheLevelStill() {
		GameScreen screen = open(false);
		assertTrue(until(() -> !screen.levelScreen.entities.isEmpty(), 120));
		// The test watches the first spawned monster: its y stays fixed through 60 paused frames
		// and changes within 30 frames after resuming.
		Monster monster = (Monster) screen.levelScreen.entities.get(0);
		pause();
		float y = monster.position.y;
		frames(60);
		assertEquals(y, monster.position.y, 0);
		touch(RESUME);
		frames(30);
		assertNotEquals(y, monster.position.y, 0);
	}
}

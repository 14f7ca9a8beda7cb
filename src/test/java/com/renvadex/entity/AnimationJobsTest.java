/*
 * Plays jobs that run when an animation ends, on a live play screen. open starts the app, sets
 * world 0 and hints[0], taps into a level and waits up to 400 frames for the GameScreen. Each test
 * then sets screen fields and counts frames until the job's effect shows.
 */
package com.renvadex.entity;

import static com.renvadex.TestGame.app;
import static com.renvadex.TestGame.frames;
import static com.renvadex.TestGame.tap;
import static com.renvadex.TestGame.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.game.screen.GameScreen;
import com.game.screen.WorldInfo;
import com.renvadex.TestGame;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs that run on the end of an animation, played on the play screen. */
@RunWith(RobolectricTestRunner.class)
public class AnimationJobsTest {
	private static GameScreen open() {
		TestGame.start();
		WorldInfo.index = 0;
		SaveData.hints[0] = 1;
		tap(235, 497);
		tap(75, 245);
		assertTrue(until(() -> app().currentScreen instanceof GameScreen, 400));
		return app().playScreen;
	}

	@Test
	public void theResultPanelRevealsTheEarnedStarsOneByOneAndStops() {
		GameScreen screen = open();
		// Star reveals are counted through the plays field of the asset loaded for sound/star.ogg.
		com.badlogic.gdx.d.b star = app().assets.a("sound/star.ogg", com.badlogic.gdx.d.b.class);
		screen.levelInfo.goal.value = 4;
		CoinCounter.levelKills = 1;
		CoinCounter.levelCoins = 1; // half the goal: two stars
		// Setting cleared directly opens the result panel without playing the level out.
		screen.cleared = true;
		assertTrue(until(() -> star.plays == 1, 60));
		frames(20);
		assertEquals(1, star.plays);
		assertTrue("the second star follows the first one's animation", until(() -> star.plays == 2, 30));
		// 200 more frames bring no third play, so the reveal stops at the two stars earned.
		frames(200);
		assertEquals(2, star.plays);
	}

	@Test
	public void aDyingMonsterLeavesTheFieldWhenItsDeathAnimationEnds() {
		GameScreen screen = open();
		Monster wolf = MonsterPool.obtain(0, 0, 3, screen.levelScreen, TestGame.activity());
		screen.levelScreen.addPlayer(wolf);
		int finished = screen.levelScreen.finishedCount;
		frames(1);
		wolf.die(null);
		frames(60); // 1 s of its two frames of 2/3 s
		assertEquals(2, wolf.state);
		assertTrue(screen.levelScreen.entities.contains(wolf));
		// Two frames of 2/3 s end after 4/3 s, about 83 frames, which falls within the 100 frames
		// run so far. The wolf then reaches state 3 and counts as finished.
		assertTrue(until(() -> !screen.levelScreen.entities.contains(wolf), 40));
		assertEquals(3, wolf.state);
		assertEquals(finished + 1, screen.levelScreen.finishedCount);
	}

	@Test
	public void eachLoopOfTheTutorialCoinsAnimationPointsAtItUntilItIsPicked() {
		GameScreen screen = open();
		screen.tutorialActive = true;
		// Step 3 makes the next spawned coin the tutorialCoin.
		screen.tutorialStep = 3;
		ArrayList<Vector2> at = new ArrayList<Vector2>();
		at.add(new Vector2(240, 300));
		screen.levelScreen.spawnCoins(at, 0);
		Coin coin = screen.tutorialCoin;
		frames(20); // its eight frames of 1/15 s are not over
		assertFalse(screen.guideVisible);
		// Eight frames of 1/15 s last about 33 frames, so the guide shows within the next 20. It
		// sits at y 275 for a coin at y 300.
		assertTrue(until(() -> screen.guideVisible, 20));
		assertEquals(275, screen.guideY, 0);
		tap(240, 300);
		assertEquals(4, screen.tutorialStep);
		assertTrue(until(() -> coin.state == 4, 60));
	}
}

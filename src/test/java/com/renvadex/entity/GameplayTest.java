/*
 * Plays real levels through the app. open sets the static world, level and tutorial flag, calls
 * loadLevel and returns the LevelScreen. The helpers fire ready towers, spawn monsters from
 * MonsterPool, read a lane's box and drag props; RulesTest reuses open, spawn and box. Every wait
 * goes through until, so a rule that never comes true fails at its frame limit instead of hanging.
 */
package com.renvadex.entity;

import static com.renvadex.TestGame.app;
import static com.renvadex.TestGame.frames;
import static com.renvadex.TestGame.tap;
import static com.renvadex.TestGame.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.screen.GameScreen;
import com.game.screen.WorldInfo;
import com.renvadex.TestGame;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A level played from its first monster to a win or a loss. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	/** Starts the app and opens a level of a world (0-based) as level selection does. */
	static LevelScreen open(int world, int level, boolean tutorial) {
		TestGame.start();
		WorldInfo.index = world;
		GameScreen.level = level;
		LevelScreen.tutorialMode = tutorial;
		// The statics are set first because loadLevel opens the level they name.
		app().loadLevel();
		assertTrue(until(() -> app().currentScreen instanceof GameScreen, 600));
		return app().playScreen.levelScreen;
	}

	/** Taps every ready tower. */
	static boolean fire(LevelScreen screen) {
		for (Object slot : screen.map.towerSlots) {
			// Step 3 is the ready step, so only those slots are tapped, and one frame runs after
			// all the taps.
			if (((TowerSlot) slot).step == 3) {
				tap(((TowerSlot) slot).position.x, ((TowerSlot) slot).position.y);
			}
		}
		frames(1);
		// Always false, so until(() -> fire(screen) || condition) fires every frame and stops only
		// on the condition.
		return false;
	}

	static Monster spawn(LevelScreen screen, int kind, int tier, int lane) {
		Monster monster = MonsterPool.obtain(kind, tier, lane, screen, TestGame.activity());
		screen.addPlayer(monster);
		return monster;
	}

	static BoxBlock box(LevelScreen screen, int lane) throws Exception {
		Field columns = LevelScreen.class.getDeclaredField("columns");
		columns.setAccessible(true);
		// columns holds one box per lane, indexed by lane.
		return ((BoxBlock[]) columns.get(screen))[lane];
	}

	static void drag(float x1, float y1, float x2, float y2) {
		TestGame.down(x1, y1);
		frames(1);
		// A single move, with a frame on either side, drops the prop straight at the end point.
		TestGame.move(x2, y2);
		frames(1);
		TestGame.up(x2, y2);
		frames(2);
	}

	@Test
	public void aLevelFiredThroughIsWonAndOpensTheNextLevel() {
		LevelScreen screen = open(0, 1, false);
		assertTrue(until(() -> fire(screen) || app().playScreen.winOpen, 2000));
		assertEquals(2, SaveData.unlockLevels[0]);
		// Winning level 1 of world 0 opens level 2. Its three kills match the targetCount of 3
		// that RulesTest reads from level 1-1.
		assertEquals(3, CoinCounter.levelKills);
	}

	@Test
	public void aLevelLeftAloneIsLostWhenAMummyBreaksABox() throws Exception {
		LevelScreen screen = open(0, 5, false);
		assertTrue(until(() -> app().playScreen.loseOpen, 5000));
		assertEquals(4, GameScreen.gameState);
		// The broken box is lane 4's, in state 3, the state RulesTest sees after a box's fourth
		// hit animation.
		assertEquals(3, box(screen, 4).state);
	}

	@Test
	public void eachTowerKillsAMonsterOfEachKind() {
		LevelScreen screen = open(0, 1, false);
		screen.map.build(new int[][]{{2, 0, 0}, {3, 5, 0}, {4, 6, 0}});
		// The spawn lanes 0, 5 and 6 match the middle numbers of the built rows.
		Monster[] monsters = {spawn(screen, 0, 0, 0), spawn(screen, 1, 0, 5), spawn(screen, 2, 0, 6)};
		boolean[] dead = new boolean[3];
		assertTrue(until(() -> {
			fire(screen);
			for (int i = 0; i < 3; i++) {
				// dead stays true once set. A monster counts as dead at state 2 or once it is gone
				// from entities.
				dead[i] |= monsters[i].state == 2 || !screen.entities.contains(monsters[i]);
			}
			return dead[0] && dead[1] && dead[2];
		}, 1500));
	}

	@Test
	public void aTappedCoinFliesToTheCounterAndCounts() {
		LevelScreen screen = open(0, 1, false);
		int coins = SaveData.coinNum;
		assertTrue(until(() -> fire(screen) || screen.entities.stream().anyMatch(a -> a instanceof Coin), 600));
		Coin coin = (Coin) screen.entities.stream().filter(a -> a instanceof Coin).findFirst().get();
		tap(coin.position.x, coin.position.y);
		// A tap sets state 3 at once. Reaching state 4 adds one coin to both the saved total and
		// the level count.
		assertEquals(3, coin.state);
		assertTrue(until(() -> coin.state == 4, 60));
		assertEquals(coins + 1, SaveData.coinNum);
		assertEquals(1, CoinCounter.levelCoins);
	}

	@Test
	public void eachPropActsWhereItIsDropped() throws Exception {
		LevelScreen screen = open(0, 1, false);
		// A target of 99 keeps the kills here from ending the level.
		screen.level.targetCount = 99;
		SaveData.packageProp = new int[]{1, 5, 2, 3};
		SaveData.propNum = new int[]{1, 1, 1, 1, 1};
		screen.board.reset();
		Monster[] wolves = new Monster[7];
		for (int lane = 0; lane < 7; lane++) {
			// Tier 1 wolves start at 45 hp. Lane centres lie 67 apart starting from 39.5, so lane
			// 4 is at 39.5 + 4 x 67 = 307.5.
			wolves[lane] = spawn(screen, 0, 1, lane);
		}
		// physical on lane 1: only that lane
		drag(45, 40, 106.5F, 300);
		frames(2);
		assertTrue(wolves[1].hp <= 0 && wolves[0].hp == 45 && wolves[2].hp == 45);
		// magic on lane 4: lanes 3 to 5
		drag(115, 40, 307.5F, 300);
		frames(2);
		assertTrue(wolves[3].hp <= 0 && wolves[4].hp <= 0 && wolves[5].hp <= 0 && wolves[6].hp == 45 && wolves[2].hp == 45);
		// box repair
		BoxBlock box = box(screen, 2);
		box.fillLevel = 100;
		box.state = 5;
		drag(185, 40, 173.5F, 493.5F);
		assertEquals(7, box.state);
		assertTrue(until(() -> box.fillLevel == 200 && box.state == 4, 120));
		// tower unlock
		TowerSlot slot = screen.map.slotAt(3, 0);
		slot.step = 7;
		Board.lockedSlots = 1;
		drag(255, 40, 240.5F, 742);
		assertTrue(until(() -> slot.step == 3, 200));
		assertEquals(0, Board.lockedSlots);
		// block
		SaveData.packageProp[0] = 4;
		screen.board.reset();
		drag(45, 40, 173.5F, 292);
		assertTrue(screen.occupied[2][2]);
		assertEquals(1, screen.blocks.size());
		// propNum is indexed by prop id minus 1, and each of the five props was used once.
		assertEquals("each charge spent", "0,0,0,0,0", SaveData.propNum[0] + "," + SaveData.propNum[1] + "," + SaveData.propNum[2] + "," + SaveData.propNum[3] + "," + SaveData.propNum[4]);
	}

	@Test
	public void aTierTwoWolfLocksATowerThatItsDeathUnlocks() {
		LevelScreen screen = open(0, 1, false);
		Monster wolf = spawn(screen, 0, 2, 2);
		TowerSlot locked = screen.map.slotAt(3, 0);
		// The tier 2 wolf in lane 2 locks slot (3, 0) within 900 frames and sets laneFlags[3].
		assertTrue(until(() -> locked.step == 7, 900));
		assertEquals(1, Board.lockedSlots);
		assertTrue(screen.map.laneFlags[3]);
		TowerSlot own = screen.map.slotAt(2, 0);
		assertTrue(until(() -> {
			if (own.step == 3) {
				tap(own.position.x, own.position.y);
			}
			return wolf.state == 2;
		}, 300));
		assertTrue(until(() -> locked.step == 3, 200));
		assertEquals(0, Board.lockedSlots);
		assertFalse(screen.map.laneFlags[3]);
	}

	@Test
	public void theTutorialRunsToItsWin() {
		LevelScreen screen = open(0, 1, true);
		GameScreen config = screen.config;
		assertEquals(1, config.tutorialStep);
		assertTrue(until(() -> fire(screen) || config.tutorialStep == 3, 600));
		tap(config.tutorialCoin.position.x, config.tutorialCoin.position.y);
		assertEquals(4, config.tutorialStep);
		assertTrue(until(() -> !config.tutorialActive, 700));
		// The steps run in order: fire to step 3, tap the coin, wait for the tutorial to end, then
		// play on until tutorialMode clears.
		assertTrue(until(() -> fire(screen) || !LevelScreen.tutorialMode, 3000));
	}
}

/*
 * Checks gameplay rules directly on a LevelScreen from GameplayTest.open, mostly without touches.
 * Shells are put into map.traps and resolved by screen.update(0), and monsters are pinned at y 300
 * so that shells placed at y 250 meet them. Boxes, coins and wins are driven by setting their
 * fields and finishing their animations, and level files are read through LevelLoader.
 */
package com.renvadex.entity;

import static com.renvadex.entity.GameplayTest.open;
import static com.renvadex.entity.GameplayTest.spawn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.game.screen.GameScreen;
import com.game.screen.WorldInfo;
import com.renvadex.TestGame;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.entity.attack.AttackBoard;
import com.renvadex.game.level.data.Level;
import com.renvadex.game.level.data.LevelLoader;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the gameplay jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static Monster at300(Monster monster) {
		monster.position.y = 300;
		// The bounds are rebuilt together with the position so that hits see the new place. They
		// end at position.x and at y 300.
		monster.bounds.set(monster.position.x - monster.width, 300 - monster.height, monster.width, monster.height);
		return monster;
	}

	private static void hit(LevelScreen screen, IceShard shell) {
		screen.map.traps.add(shell);
		// A zero time step resolves the shell without moving any monster.
		screen.update(0);
	}

	@Test
	public void shellsDamageStunFreezeAndBurnByWeaponLevel() {
		LevelScreen screen = open(0, 1, false);
		Context context = TestGame.activity();
		SaveData.weaponLevel = new int[]{1, 4, 2, 4, 1};
		Monster mummy = at300(spawn(screen, 1, 1, 0));
		Monster wolf = at300(spawn(screen, 0, 1, 2));
		Monster vampire = at300(spawn(screen, 2, 1, 4));
		Monster burning = at300(spawn(screen, 2, 0, 6));
		hit(screen, new Cannon(39.5F, 250, context, 2, 0, screen.config));
		// The first cannon leaves the tier 1 mummy at 80 hp, stunned and pushed back with a
		// negative y velocity.
		assertEquals(80, mummy.hp, 0.01);
		assertTrue(mummy.stunned && mummy.velocity.y < 0);
		mummy.frozen = true;
		hit(screen, new Cannon(39.5F, 250, context, 2, 0, screen.config));
		// The same shell on a frozen mummy takes 66, from 80 down to 14.
		assertEquals(80 - 66, mummy.hp, 0.01);
		wolf.state = 9;
		hit(screen, new Cannon(173.5F, 250, context, 2, 2, screen.config));
		assertEquals(45 - 30, wolf.hp, 0.01);
		IceShard ice = new IceShard(307.5F, 250, 30, 31, 3, 4);
		ice.kind = 2;
		ice.rotation = 30;
		hit(screen, ice);
		assertTrue(vampire.frozen && vampire.velocity.y == 0 && vampire.frozenTimer == 4);
		vampire.iceEffect.explodeAnimation.advance(99);
		// The shard freezes the vampire for 4 and stops it. Its 30 damage (100 to 70) lands only
		// when the explosion animation ends.
		assertEquals(100 - 30, vampire.hp, 0.01);
		hit(screen, new ToxicShellProjectile(441.5F, 250, context, 4, 6, screen.config));
		assertTrue(burning.burning && burning.burnTimer == 3);
		// The toxic shell deals 50 (60 to 10) and sets a burn of 3.
		assertEquals(60 - 50, burning.hp, 0.01);
		// a burn death also disarms a pending freeze explosion
		burning.slowed = true;
		burning.nearby.add(ice);
		burning.updateBurn(1.5F);
		assertEquals(2, burning.state);
		assertFalse(burning.slowed);
		assertTrue(burning.nearby.isEmpty());
		// two shells that reach a monster in one frame kill it once, so a tier 1 mummy still revives
		Monster twice = at300(spawn(screen, 1, 1, 1));
		twice.hp = 1;
		int kills = CoinCounter.levelKills;
		screen.map.traps.add(new Cannon(106.5F, 250, context, 2, 1, screen.config));
		hit(screen, new Cannon(106.5F, 250, context, 2, 1, screen.config));
		// One shell is queued without an update, so both meet the 1 hp mummy in the same update.
		// The kill counts once, and lifeCount is 1.
		assertEquals(kills + 1, CoinCounter.levelKills);
		assertEquals(1, twice.lifeCount);
	}

	@Test
	public void boxesFallThroughTheirBandsAndSendAttackersBack() throws Exception {
		LevelScreen screen = open(0, 1, false);
		BoxBlock box = GameplayTest.box(screen, 0);
		Monster wolf = spawn(screen, 0, 0, 0);
		wolf.obstacleDamage = 50;
		wolf.setPath(0, box);
		box.onContact(wolf);
		// The wolf is not marked yet, so this contact leaves the box full at 200.
		assertEquals(200, box.fillLevel, 0);
		FrameAnimation[] hits = {box.firstHitAnim, box.firstHitAnim, box.secondHitAnim};
		for (int i = 0; i < 3; i++) {
			wolf.marked = true;
			box.onContact(wolf);
			// Each marked contact is a hit. The state is 8, 8 and then 9 while that hit's
			// animation plays, and 4, 5 and 6 once it ends.
			assertEquals(i < 2 ? 8 : 9, box.state);
			hits[i].advance(99);
			assertEquals(4 + i, box.state);
		}
		wolf.marked = true;
		box.onContact(wolf);
		assertEquals(2, box.state);
		assertEquals(0, wolf.state);
		box.fourthHitAnim.advance(99);
		// The fourth hit puts the box in state 2 and the wolf back to state 0, and the end of its
		// animation leaves the box in state 3.
		assertEquals(3, box.state);
		box.state = 7;
		box.recoveryAnim.advance(99);
		assertEquals(4, box.state);
		// From state 7, the end of the recovery animation gives state 4 with the box full at 200.
		assertEquals(200, box.fillLevel, 0);
	}

	@Test
	public void coinsBlinkOutUnlessTheTutorialsAndFlyHomeInAbout40Frames() {
		LevelScreen screen = open(0, 1, false);
		ArrayList<Vector2> at = new ArrayList<Vector2>();
		at.add(new Vector2(30, 700));
		at.add(new Vector2(400, 300));
		at.add(new Vector2(240, 300));
		screen.spawnCoins(at, 1);
		Coin[] ended = {(Coin) screen.entities.get(screen.entities.size() - 2), (Coin) screen.entities.getLast()};
		ended[0].state = 4;
		ended[1].state = 4;
		screen.update(0);
		// Coins in state 4 are removed by the next update.
		assertFalse(screen.entities.contains(ended[0]) || screen.entities.contains(ended[1]));
		screen.spawnCoins(at, 1);
		Coin far = (Coin) screen.entities.get(screen.entities.size() - 2);
		Coin idle = (Coin) screen.entities.getLast();
		com.badlogic.gdx.math.Vector3 point = new com.badlogic.gdx.math.Vector3().set(30, 690, 0);
		screen.touchDown(point, screen.config);
		int updates = 0;
		while (far.state == 3 && updates++ < 60) {
			screen.update(1 / 60.0F);
		}
		assertEquals(4, far.state);
		// far flies home in at most 42 updates, and its position less 20 in y lies inside
		// AttackBoard.coinTarget.
		assertTrue(updates <= 42 && AttackBoard.coinTarget.contains(far.position.x, far.position.y - 20));
		for (int i = 0; i < 5.4 * 60 - updates; i++) {
			screen.update(1 / 60.0F);
		}
		// Up to 5.4 s (324 updates) in all, the untouched coin is still at state 0 but fading; 3.2
		// s later it is gone.
		assertTrue(idle.state == 0 && idle.alpha < 1);
		for (int i = 0; i < 3.2 * 60; i++) {
			screen.update(1 / 60.0F);
		}
		assertFalse(screen.entities.contains(idle));
		screen.config.tutorialActive = true;
		screen.spawnCoins(at, 2);
		for (int i = 0; i < 10 * 60; i++) {
			screen.update(1 / 60.0F);
		}
		// With tutorialActive, the tutorial coin is still at state 0 after 10 s.
		assertEquals(0, ((Coin) screen.config.tutorialCoin).state);
	}

	private static void finish(LevelScreen screen, int world, int level) {
		WorldInfo.index = world;
		GameScreen.level = level;
		screen.config.cleared = false;
		// One short of the target, so the monster set to state 3 finishes the level in a single
		// update.
		screen.finishedCount = screen.level.targetCount - 1;
		spawn(screen, 0, 0, 0).state = 3;
		screen.update(0);
		assertTrue(screen.config.cleared);
	}

	@Test
	public void winsOpenTheNextLevelOrWorldOnlyFromTheFrontier() {
		LevelScreen screen = open(0, 1, false);
		finish(screen, 0, 1);
		assertEquals(2, SaveData.unlockLevels[0]);
		finish(screen, 0, 1);
		// Winning level 1 again while level 2 is open leaves the unlock at 2.
		assertEquals(2, SaveData.unlockLevels[0]);
		SaveData.unlockLevels[0] = 16;
		finish(screen, 0, 16);
		assertEquals(16, SaveData.unlockLevels[0]);
		assertTrue(SaveData.stateScene[1]);
		// Winning level 16 of world 0 opens stateScene[1] and level 1 of world 1; world 2's level
		// 16 opens stateScene[3].
		assertEquals(1, SaveData.unlockLevels[1]);
		finish(screen, 2, 16);
		assertTrue(SaveData.stateScene[3]);
	}

	@Test
	public void levelFilesAreReadThroughTheDecryptionAndAMissingOneFails() {
		LevelScreen screen = open(0, 1, false);
		Context context = TestGame.activity();
		Level level = LevelLoader.load("1-1", screen, context);
		assertEquals(3, level.targetCount);
		assertEquals(6, level.goal.value);
		assertArrayEquals(new int[][]{{2, 2, 0}, {2, 3, 0}, {2, 4, 0}}, level.layout);
		for (int i = 1; i <= 48; i++) {
			// i from 1 to 48 names worlds 1 to 3, levels 1 to 16. For example, i = 17 gives 32 /
			// 16 = 2 and 16 % 16 + 1 = 1, so the name is 2-1.
			assertTrue(LevelLoader.load((i + 15) / 16 + "-" + ((i - 1) % 16 + 1), screen, context).targetCount > 0);
		}
		assertEquals(3, LevelLoader.load("tutorial", screen, context).targetCount);
		try {
			LevelLoader.load("4-1", screen, context);
			throw new AssertionError("no error for a missing level");
		} catch (IllegalArgumentException expected) {
			// A missing level throws IllegalArgumentException with a message naming
			// levels/4-1.dat.
			assertTrue(expected.getMessage().contains("levels/4-1.dat"));
		}
	}
}

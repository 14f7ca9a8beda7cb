/*
 * Drives the shop with simulated touches on a fresh app and checks the results in SaveData and in
 * the shop's notEnoughCoins flag. openShop starts the game and shows screen 2. swipe and tap move
 * the prop carousel. item reads the shop's private items array by reflection, so a test can check
 * where a prop snapped.
 */
package com.ralrorel.nxdxzp.shop;

import static com.renvadex.TestGame.app;
import static com.renvadex.TestGame.down;
import static com.renvadex.TestGame.frames;
import static com.renvadex.TestGame.move;
import static com.renvadex.TestGame.tap;
import static com.renvadex.TestGame.up;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.screen.MainMenuScreen;
import com.game.screen.MonsterSelectScreen;
import com.inapp.billing.Billing;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.renvadex.TestGame;
import com.renvadex.save.SaveData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's props and weapons, and the coin packs it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** A new player's app with the shop open, as GameScreen.openShop opens it. */
	private static void openShop() {
		TestGame.start();
		app().showScreen(2);
		frames(1);
	}

	/**
	 * All four touches go in with no frames between them, and the 60 frames after (about 1 s) let
	 * the carousel snap. For example, swipe(300, 160) passes through x 230.
	 */
	private static void swipe(float fromX, float toX) {
		down(fromX, 560);
		move((fromX + toX) / 2, 560);
		move(toX, 560);
		up(toX, 560);
		frames(60);
	}

	private static ShopItem item(int id) throws Exception {
		Field shop = GameLogic.class.getDeclaredField("shop");
		Field items = ShopScreen.class.getDeclaredField("items");
		shop.setAccessible(true);
		items.setAccessible(true);
		// Item ids are 1-based, so id 2 is index 1. setAccessible lets the test read both fields
		// whatever their access.
		return ((ShopItem[]) items.get(shop.get(app().shopScreen)))[id - 1];
	}

	@Test
	public void swipesAndTapsChooseThePropSnappedToTheMiddle() throws Exception {
		openShop();
		swipe(300, 160);
		assertEquals(2, SaveData.selectedProp);
		// A 140-unit stroke to the left moves one column. Prop 2's centre, posX plus half its
		// selected width, lands at x 240, the middle of the 480-wide world, within half a unit.
		assertEquals(240, item(2).posX + item(2).selectedWidth / 2, 0.5f);
		assertFalse(SaveData.helpButtons[GameLogic.HELP_SWIPE]);
		tap(80, 560);
		frames(60);
		assertEquals(1, SaveData.selectedProp);
		// three columns left in two strokes: prop 4 comes round from the left end
		swipe(400, 80);
		swipe(400, 240);
		assertEquals(4, SaveData.selectedProp);
		assertEquals(240, item(4).posX + item(4).selectedWidth / 2, 0.5f);
	}

	@Test
	public void aPropIsBoughtForItsPriceAndRefusedWithoutTheCoins() {
		openShop();
		// The first buy leaves 2 coins and one prop 1. The second buy at the same point changes
		// nothing, so the price is more than 2 coins.
		tap(375, 223);
		assertEquals(2, SaveData.coinNum);
		assertEquals(1, SaveData.propNum[0]);
		tap(375, 223);
		assertEquals(2, SaveData.coinNum);
		assertEquals(1, SaveData.propNum[0]);
		assertTrue(app().shopScreen.notEnoughCoins);
		tap(240, 400);
		assertFalse(app().shopScreen.notEnoughCoins);
		// prop 2 is locked for a new player
		tap(400, 560);
		// A tap at x 400 and 60 frames select prop 2. Its buy is refused without the coin notice,
		// which tells a locked prop apart from a lack of coins.
		frames(60);
		tap(375, 223);
		assertEquals(0, SaveData.propNum[1]);
		assertFalse(app().shopScreen.notEnoughCoins);
	}

	@Test
	public void anEquippedPropSurvivesARestartAndIsUnequipped() {
		openShop();
		tap(240, 462);
		assertArrayEquals(new int[] {1, 0, 0, 0}, SaveData.packageProp);
		TestGame.restart();
		assertArrayEquals(new int[] {1, 0, 0, 0}, SaveData.packageProp);
		// restart ends on the main menu, so the shop is shown again by hand before the same button
		// takes the prop out of the package.
		app().showScreen(2);
		frames(1);
		tap(240, 462);
		assertArrayEquals(new int[] {0, 0, 0, 0}, SaveData.packageProp);
	}

	@Test
	public void equippingIntoAFullPackageReplacesTheFirstSlot() {
		TestGame.start();
		// thirteen open levels open all five props
		SaveData.unlockLevels[0] = 13;
		app().showScreen(2);
		// Each pass equips the selected prop and steps right. Props 1 to 4 fill the four slots,
		// prop 5 replaces slot 0, and the fifth step wraps the selection back to prop 1.
		for (int i = 0; i < 5; i++) {
			tap(240, 462);
			tap(400, 560);
			frames(60);
		}
		assertArrayEquals(new int[] {5, 2, 3, 4}, SaveData.packageProp);
		tap(240, 462);
		assertArrayEquals(new int[] {1, 2, 3, 4}, SaveData.packageProp);
	}

	@Test
	public void aWeaponIsUpgradedForItsCostUpToLevelFour() {
		openShop();
		SaveData.coinNum = 75;
		tap(360, 740);
		tap(400, 560);
		assertEquals(2, SaveData.selectedWeapon);
		tap(375, 223);
		assertEquals(2, SaveData.weaponLevel[1]);
		assertEquals(65, SaveData.coinNum);
		tap(375, 223);
		tap(375, 223);
		tap(375, 223);
		assertEquals(4, SaveData.weaponLevel[1]);
		// From level 2 the three taps spend 60 coins in all. The level stops at 4, so one of the
		// taps buys nothing.
		assertEquals(5, SaveData.coinNum);
		tap(400, 560);
		tap(375, 223);
		// weaponLevel is indexed by weapon id minus 1. The third weapon stays at level 1 because 5
		// coins do not cover its upgrade.
		assertEquals(1, SaveData.weaponLevel[2]);
		assertEquals(5, SaveData.coinNum);
		assertTrue(app().shopScreen.notEnoughCoins);
		TestGame.restart();
		assertEquals(4, SaveData.weaponLevel[1]);
		assertEquals(5, SaveData.coinNum);
	}

	@Test
	public void aCoinPackReachesBillingAndGrantsCoinsOnlyWhenPaid() {
		openShop();
		// Cleared so that the later assertions see only the SKUs this test sends.
		Billing.lastSku = null;
		tap(420, 40);
		assertTrue(app().currentScreen instanceof MonsterSelectScreen);
		frames(25);
		tap(85, 344);
		assertEquals("coin_199", Billing.lastSku);
		assertEquals(5, SaveData.coinNum);
		assertFalse(SaveData.purchased);
		Billing.paid = true;
		tap(240, 344);
		assertEquals("coin_499", Billing.lastSku);
		// With Billing.paid false the request reached Billing but granted nothing. Once paid, the
		// coin_499 pack adds 18 coins (5 to 23) and sets purchased.
		assertEquals(23, SaveData.coinNum);
		assertTrue(SaveData.purchased);
		// The top-left button goes back one screen at a time: first the shop, then the main menu.
		tap(45, 40);
		assertTrue(app().currentScreen instanceof GameLogic);
		tap(45, 40);
		assertTrue(app().currentScreen instanceof MainMenuScreen);
	}
}

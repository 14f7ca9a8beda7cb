/*
 * Runs the shop as a screen with two pages, props and weapons, under one set of header buttons.
 * Each time the shop is shown, enter first unlocks props from the total level progress, then
 * rebuilds the ShopScreen carousel, the WeaponShop and the buttons. update draws the current page,
 * the buttons, the coin balance and the not-enough-coins notice. A touch goes down, drag, up: down
 * records the start point, a drag may mark a swipe, and up lets the page act, saves, then clicks
 * the buttons. loadAssets must run before enter; it also fills the coin-pack screen's regions from
 * billing.pack.
 */
package com.ralrorel.nxdxzp.screen;

import android.content.Context;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.game.app.GameApp;
import com.game.screen.BaseScreen;
import com.game.screen.MenuButton;
import com.game.screen.MonsterSelectScreen;
import com.ralrorel.nxdxzp.shop.ShopScreen;
import com.ralrorel.nxdxzp.shop.WeaponShop;
import com.renvadex.save.SaveData;
import com.renvadex.save.TextRenderer;

/**
 * The shop screen. Its items page is the props carousel (ShopScreen), its weapons page the weapon
 * upgrades (WeaponShop); the coins button leads to the coin packs. Changes are saved whenever a
 * finger lifts.
 */
public final class GameLogic extends BaseScreen {
	// indices into SaveData.helpButtons of the shop's hints, shown in this order
	public static final int HELP_SWIPE = 0, HELP_BUY = 1, HELP_EQUIP = 2;

	/**
	 * Also handed to the coin-pack screen in loadAssets, so both screens draw the same background.
	 */
	public com.badlogic.gdx.graphics.Texture background;
	/**
	 * Each prop array holds six regions in the suffix order passed to regions, so one index means
	 * the same part for every prop.
	 */
	public TextureRegion[] prop1Textures, prop2Textures, prop3Textures, prop4Textures, prop5Textures;
	/**
	 * Five weapons, gun1 to gun5, with five regions each.
	 */
	public TextureRegion[][] weaponTextures = new TextureRegion[5][];
	public TextureRegion smallNumberFont, numberFont, lockedButtonImage, buyButtonImage, previewFrame, panelBackground;
	public TextureRegion headerLeft, headerRight, slotFrame, coinIcon, lockIcon, tutorialHand, tutorialHandPressed;
	public TextureRegion equipImage, unequipImage, levelLabel;
	/**
	 * notEnoughCoins shows the notice in update, and the next finger-down clears it.
	 */
	public boolean notEnoughCoins, dialogShown, popupShown, overlayShown;
	private TextureRegion backImage, coinsImage, itemsImage, weaponsImage, upgradeImage, noCoinsImage;
	/**
	 * The shop's own batch; update sets its projection from the camera every frame.
	 */
	private SpriteBatch batch = new SpriteBatch();
	private Vector3 downPoint = new Vector3();
	private Vector3 touchPoint = new Vector3();
	private ShopScreen shop;
	private WeaponShop weapons;
	private MenuButton backButton, coinsButton, itemsButton, weaponsButton, upgradeButton;
	/**
	 * swiped and dismissing describe only the current touch and are reset on every finger-down.
	 */
	private boolean weaponPage, swiped, dismissing;

	public GameLogic(GameApp game, Context context) {
		this.game = game;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(true, 480, 800);
		// No projection is set here; update sets it every frame instead.
		this.camera.position.set(240.0f, 400.0f, 0.0f);
	}

	/** Takes the shop's art, and the coin-pack screen's, from the assets of loading state 1. */
	public final void loadAssets() {
		background = game.assets.a("titisour/shopscreen_background.jpg", com.badlogic.gdx.graphics.Texture.class);
		TextureAtlas atlas = game.assets.a("titisour/shopscreen.pack", TextureAtlas.class);
		prop1Textures = regions(atlas, "prop1", "f", "t", "d", "", "s", "i");
		prop2Textures = regions(atlas, "prop2", "f", "t", "d", "", "s", "i");
		prop3Textures = regions(atlas, "prop3", "f", "t", "d", "", "s", "i");
		prop4Textures = regions(atlas, "prop4", "f", "t", "d", "", "s", "i");
		prop5Textures = regions(atlas, "prop5", "f", "t", "d", "", "s", "i");
		for (int i = 0; i < weaponTextures.length; i++) {
			// Weapons take "m" in place of the props' "f" and have no "i" part, so their arrays
			// hold five regions.
			weaponTextures[i] = regions(atlas, "gun" + (i + 1), "m", "t", "d", "", "s");
		}
		smallNumberFont = new TextureRegion(atlas.findRegion("numsmall"));
		numberFont = new TextureRegion(atlas.findRegion("num"));
		lockedButtonImage = new TextureRegion(atlas.findRegion("locked"));
		buyButtonImage = new TextureRegion(atlas.findRegion("buy"));
		previewFrame = new TextureRegion(atlas.findRegion("preview"));
		panelBackground = new TextureRegion(atlas.findRegion("panel"));
		headerLeft = new TextureRegion(atlas.findRegion("headerl"));
		headerRight = new TextureRegion(atlas.findRegion("headerr"));
		slotFrame = new TextureRegion(atlas.findRegion("slot"));
		coinIcon = new TextureRegion(atlas.findRegion("coin"));
		lockIcon = new TextureRegion(atlas.findRegion("lock"));
		tutorialHand = new TextureRegion(atlas.findRegion("hand"));
		tutorialHandPressed = new TextureRegion(atlas.findRegion("handp"));
		equipImage = new TextureRegion(atlas.findRegion("equip"));
		unequipImage = new TextureRegion(atlas.findRegion("unequip"));
		levelLabel = new TextureRegion(atlas.findRegion("level"));
		backImage = new TextureRegion(atlas.findRegion("back"));
		coinsImage = new TextureRegion(atlas.findRegion("buycoins"));
		itemsImage = new TextureRegion(atlas.findRegion("items"));
		weaponsImage = new TextureRegion(atlas.findRegion("weapons"));
		upgradeImage = new TextureRegion(atlas.findRegion("upgrade"));
		noCoinsImage = new TextureRegion(atlas.findRegion("nocoins"));

		TextureAtlas billing = game.assets.a("titisour/billing.pack", TextureAtlas.class);
		// The coin-pack screen is built in GameApp.create, so it already exists when loading
		// finishes and this runs.
		MonsterSelectScreen packs = game.coinScreen;
		packs.background = background;
		packs.atlas = billing;
		packs.titleImage = new TextureRegion(billing.findRegion("titleImage"));
		packs.panelTop = new TextureRegion(billing.findRegion("panelTop"));
		packs.okButtonImage = new TextureRegion(billing.findRegion("okButtonImage"));
		packs.goldIcon = new TextureRegion(billing.findRegion("goldIcon"));
		packs.panelMiddle = new TextureRegion(billing.findRegion("panelMiddle"));
		packs.selectionFrame = new TextureRegion(billing.findRegion("selectionFrame"));
		packs.slotBackground = new TextureRegion(billing.findRegion("slotBackground"));
		packs.label0 = new TextureRegion(billing.findRegion("label0"));
		packs.label1 = new TextureRegion(billing.findRegion("label1"));
		packs.label2 = new TextureRegion(billing.findRegion("label2"));
		packs.label3 = new TextureRegion(billing.findRegion("label3"));
		packs.label4 = new TextureRegion(billing.findRegion("label4"));
		packs.label6 = new TextureRegion(billing.findRegion("label6"));
		packs.backIcon = new TextureRegion(billing.findRegion("backIcon"));
		packs.coinIcon = new TextureRegion(billing.findRegion("coinIcon"));
		packs.diamondIcon = new TextureRegion(billing.findRegion("diamondIcon"));
		packs.nextIcon = new TextureRegion(billing.findRegion("nextIcon"));
		packs.slotOverlay = new TextureRegion(billing.findRegion("slotOverlay"));
		packs.monsterIcon0 = new TextureRegion(billing.findRegion("monsterIcon0"));
		packs.monsterIcon1 = new TextureRegion(billing.findRegion("monsterIcon1"));
		packs.monsterIcon2 = new TextureRegion(billing.findRegion("monsterIcon2"));
		packs.monsterIcon3 = new TextureRegion(billing.findRegion("monsterIcon3"));
		packs.monsterIcon4 = new TextureRegion(billing.findRegion("monsterIcon4"));
		packs.monsterIcon5 = new TextureRegion(billing.findRegion("monsterIcon5"));
	}

	private static TextureRegion[] regions(TextureAtlas atlas, String name, String... parts) {
		// The result has one region per suffix, in the order the suffixes are given.
		TextureRegion[] result = new TextureRegion[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = new TextureRegion(atlas.findRegion(name + parts[i]));
		}
		return result;
	}

	/** Called each time the shop is shown: opens the items page on the saved choices. */
	public final void enter() {
		// Props open as levels open: the first from the start, then one more for every three.
		int opened = SaveData.unlockLevels[0] + SaveData.unlockLevels[1] + SaveData.unlockLevels[2];
		for (int i = 0; i < SaveData.propLocked.length; i++) {
			if (opened > 3 * i) {
				SaveData.propLocked[i] = false;
			}
		}
		// Rebuilt on every visit, so the carousel and weapons start from SaveData as it is now.
		shop = new ShopScreen(this);
		shop.init();
		weapons = new WeaponShop(this);
		backButton = new MenuButton(7, 45.0f, 40.0f, 80.0f, 58.0f, backImage, this);
		coinsButton = new MenuButton(16, 420.0f, 40.0f, 110.0f, 58.0f, coinsImage, this);
		itemsButton = new MenuButton(17, 120.0f, 740.0f, 200.0f, 70.0f, itemsImage, this);
		weaponsButton = new MenuButton(18, 360.0f, 740.0f, 200.0f, 70.0f, weaponsImage, this);
		// where the items page has its buy button
		upgradeButton = new MenuButton(20, 375.0f, 223.0f, 162.0f, 65.0f, upgradeImage, this);
		// Always opens on the items page; GameScreen.upgradeWeapon switches to weapons only after
		// this has run.
		weaponPage = false;
		notEnoughCoins = false;
		dismissing = false;
	}

	@Override
	public final void update(float delta) {
		camera.update();
		// The projection is refreshed each frame, even though this camera is never moved.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Draws the texture's 480×800 area that starts 2 px in from its corner, stretched over the
		// whole view.
		batch.draw(background, 0.0f, 0.0f, 480.0f, 800.0f, 2, 2, 480, 800);
		if (weaponPage) {
			weapons.render(batch);
			// The upgrade button belongs to the weapons page only; it is also pressed and clicked
			// only there.
			upgradeButton.draw(batch);
		}
		else {
			shop.render(batch, delta);
		}
		backButton.draw(batch);
		coinsButton.draw(batch);
		itemsButton.draw(batch);
		weaponsButton.draw(batch);
		batch.draw(coinIcon, 200.0f, 25.0f, coinIcon.getRegionWidth(), coinIcon.getRegionHeight());
		drawNumber(batch, SaveData.coinNum, 235.0f, 55.0f);
		if (notEnoughCoins) {
			// Centred on the middle of the view; example: a region 200 wide starts at x = 240 −
			// 100 = 140.
			batch.draw(noCoinsImage, 240 - noCoinsImage.getRegionWidth() / 2, 400 - noCoinsImage.getRegionHeight() / 2, noCoinsImage.getRegionWidth(), noCoinsImage.getRegionHeight());
		}
		batch.end();
	}

	/** Draws value from x, y in numberFont's ten digits at their own size. */
	public final void drawNumber(SpriteBatch batch, int value, float x, float y) {
		TextRenderer.setFont(numberFont, 10);
		TextRenderer.drawCost(batch, value, x, y);
		// Called after drawing so that the numberFont swap lasts only for this one number.
		TextRenderer.reset();
	}

	// Finger down: buttons are pressed; the page takes the touch.
	@Override
	public final boolean touchDown(int x, int y, int pointer) {
		camera.unproject(downPoint.set(x, y, 0.0f));
		swiped = false;
		// A touch while the not-enough-coins notice shows only closes it.
		dismissing = notEnoughCoins;
		// Cleared at once, so the notice is already gone on the next frame even if the touch went
		// on to a button.
		notEnoughCoins = false;
		if (dismissing) {
			return false;
		}
		// All four header buttons get every finger-down; each button decides for itself whether it
		// was hit.
		backButton.press(downPoint.x, downPoint.y);
		coinsButton.press(downPoint.x, downPoint.y);
		itemsButton.press(downPoint.x, downPoint.y);
		weaponsButton.press(downPoint.x, downPoint.y);
		if (weaponPage) {
			upgradeButton.press(downPoint.x, downPoint.y);
			weapons.touchDown(downPoint.x, downPoint.y);
		}
		else {
			shop.touchDown(downPoint.x, downPoint.y);
		}
		return false;
	}

	// Drag: the carousel follows the finger.
	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		if (dismissing) {
			return false;
		}
		// more than 10 px of travel makes a swipe rather than a tap
		swiped |= Math.abs(touchPoint.x - downPoint.x) > 10.0f;
		if (weaponPage) {
			weapons.touchDrag(touchPoint.x);
		}
		else {
			// The carousel gets the down point so it can measure how far the finger has moved from
			// where it started.
			shop.touchDrag(touchPoint.x, downPoint);
		}
		return false;
	}

	// Finger up: the page acts first, then the buttons, which may switch the page or leave.
	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		if (dismissing) {
			return false;
		}
		if (weaponPage) {
			upgradeButton.click(touchPoint.x, touchPoint.y);
			// The weapons page gets the swipe flag, so a swipe there does not count as a tap.
			weapons.touchUp(touchPoint.x, touchPoint.y, swiped);
		}
		else {
			shop.touchUp(touchPoint.x, touchPoint.y);
			if (!swiped) {
				// Only a tap selects an item; a swipe just moves the carousel.
				shop.selectItem(touchPoint.x, touchPoint.y);
			}
			// swiping or tapping the carousel ends the swipe hint; the next hint starts afresh
			if (downPoint.y >= 505.0f && downPoint.y <= 615.0f && SaveData.helpButtons[HELP_SWIPE]) {
				SaveData.helpButtons[HELP_SWIPE] = false;
				shop.pulseTimer = 0.0f;
			}
		}
		// Saved before the buttons are clicked, so leaving through back or coins keeps what this
		// touch changed.
		SaveData.save();
		// The buttons come last because their actions can switch the page or leave the shop.
		backButton.click(touchPoint.x, touchPoint.y);
		coinsButton.click(touchPoint.x, touchPoint.y);
		itemsButton.click(touchPoint.x, touchPoint.y);
		weaponsButton.click(touchPoint.x, touchPoint.y);
		return false;
	}

	/** Back (button type 7): to the screen the shop was opened from. */
	public final void goBack() {
		game.goBack();
	}

	/** Coins (16): the coin-pack screen, whose back (mode 1) shows the shop again. */
	public final void showCoinPacks() {
		// Mode 1 is set before the screen changes, and setScreen pushes the shop onto the history,
		// so the coin screen can return to it.
		game.coinScreen.enter(1);
		game.setScreen(game.coinScreen);
	}

	/** Items (17): the props page. */
	public final void showItemsPage() {
		weaponPage = false;
	}

	/** Weapons (18): the weapons page. */
	public final void showWeaponsPage() {
		weaponPage = true;
	}

	/** Upgrade (20, 21): raises the chosen weapon one level. */
	public final void upgrade() {
		// weapons exists only after enter, so this works only once the shop has been shown.
		weapons.upgrade();
	}

	public static int getCoins() {
		return SaveData.coinNum;
	}

	/** Sets and saves the balance, which never goes below 0. */
	public static void setCoins(int coins) {
		// Example: setCoins(-50) stores 0, and the save happens straight away.
		SaveData.coinNum = Math.max(0, coins);
		SaveData.save();
	}

	/** Run at start with the other static resets; the shop keeps no static state. */
	public static void reset() {
	}
}

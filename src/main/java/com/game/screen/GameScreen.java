/*
 * Plays one level on a fixed 480×800 camera with y growing downward. enterLevel closes every
 * overlay and loads the world's background, music and level file into LevelScreen. update then
 * advances the level only while no overlay is open, and draws the level, the tutorial pointer and
 * whichever overlay is up. Touches are unprojected and handled in a fixed order: hint panel,
 * result panel, pause or lose menu, pause button, shop button and finally the level. loadAssets
 * must run before enterLevel, since the buttons and regions it uses are made there.
 */
package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.game.app.GameApp;
import com.renvadex.entity.Coin;
import com.renvadex.entity.LevelScreen;
import com.renvadex.game.level.data.Level;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundManager;

/**
 * The screen a level is played on. It owns the LevelScreen that runs the level, the pause menu
 * (MenuStage) and the result panel (ResultScreen), and the textures and regions they all draw.
 * gameState is 1 while the level runs, 3 once it is won and 4 once it is lost.
 */
public final class GameScreen extends BaseScreen {
	/** One-based level of the world in WorldInfo.index. */
	public static int level = 1;
	/**
	 * Static so that setGameState, showResults and showWin can all change it; update reads it only
	 * on frames when the level runs.
	 */
	public static int gameState;
	// the play screen, for the static openSettings
	private static GameScreen current;
	// the music of each world
	private static final String[] musicPaths = { "sound/dust.ogg", "sound/forest.ogg", "sound/desert.ogg" };

	// Overlays: the pause menu, the result panel, the shop, the menu of a lost level, help and
	// the hint panel. The level stands still while any is open.
	public boolean paused, winOpen, shopOpen, loseOpen, helpOpen, hintOpen;
	// set by LevelScreen once every monster of the level is finished
	public boolean cleared;
	// a button of the open component took the last finger-down
	public boolean touched;
	/**
	 * enterLevel clears tutorialActive, tutorialStep, tutorialCoin and guideVisible;
	 * tutorialAdvanced, coinPicked, tutorialTimer and the guide position carry over. guideX and
	 * guideY are where update draws the hand while guideVisible is set.
	 */
	public boolean tutorialActive, tutorialAdvanced, coinPicked, guideVisible;
	public int tutorialStep;
	public float tutorialTimer, guideX, guideY;
	public Coin tutorialCoin;
	/**
	 * Copied from levelScreen.level after each enterLevel, so it always matches the level file
	 * just loaded.
	 */
	public Level levelInfo;
	public com.badlogic.gdx.d.a music;
	public LevelScreen levelScreen;

	// Every sprite sheet is the one allmonsters.png; textures is the name onDestroy frees it by.
	public com.badlogic.gdx.graphics.Texture textures, mainTexture, spriteTexture, effectTexture, unitTexture, monsterTexture, boxTexture, starFrames;
	public TextureRegion shellTexture, toxicShellRegion, boxRegion, smallBoxRegion, lowBoxRegion;
	public TextureRegion buttonZeroImage, buttonOneImage, buttonTwoImage, buttonThreeImage, buttonThreeAltImage, buttonFourImage, buttonFourAltImage, buttonNineteenImage, buttonElevenImage;
	public TextureRegion panelTop, iconTexture, starTexture, labelTexture, statTexture, bestTexture, titleTexture;
	public TextureRegion digitFont, coinIcon, bestFont, labelFont;
	public TextureRegion buttonOneTexture, buttonTwoTexture, buttonThreeTexture, buttonFourTexture;
	private TextureRegion pauseImage, overImage, hintImage, handImage;
	private com.badlogic.gdx.graphics.Texture background;

	private Context context;
	private MenuStage menuStage;
	private ResultScreen resultScreen;
	/**
	 * In camera coordinates with y down, so this is the top-right corner: x runs from 416 to 472
	 * and y from 8 to 64.
	 */
	private Rectangle pauseBounds = new Rectangle(416.0f, 8.0f, 56.0f, 56.0f);
	// opens the shop over the level (openShop), under the pause button
	private MenuButton shopButton;
	private Vector3 touchPoint = new Vector3();

	public GameScreen(GameApp game, Context context) {
		this.game = game;
		this.context = context;
		this.camera = new OrthographicCamera();
		// With y pointing down, unprojected touches and drawing share one space in which y = 0 is
		// the top edge.
		this.camera.setToOrtho(true, 480, 800);
		this.camera.position.set(240.0f, 400.0f, 0.0f);
		batch = new SpriteBatch();
		this.camera.update();
		// The projection is set once here; the camera never moves in this class, so update does
		// not refresh it.
		batch.setProjectionMatrix(this.camera.combined);
		menuStage = new MenuStage(this);
		resultScreen = new ResultScreen(this, context);
		// The most recently built play screen; openSettings calls it, so it fails if no GameScreen
		// has been constructed yet.
		current = this;
	}

	/**
	 * Takes the textures and regions from game.assets once loading state 2 has loaded them.
	 */
	public final void loadAssets() {
		textures = game.assets.a("titisour/allmonsters.png", com.badlogic.gdx.graphics.Texture.class);
		mainTexture = textures;
		spriteTexture = textures;
		effectTexture = textures;
		unitTexture = textures;
		monsterTexture = textures;
		boxTexture = textures;
		starFrames = textures;
		TextureAtlas atlas = game.assets.a("titisour/allweaponAmmoItem.pack", TextureAtlas.class);
		shellTexture = new TextureRegion(atlas.findRegion("shell"));
		toxicShellRegion = new TextureRegion(atlas.findRegion("toxicshell"));
		boxRegion = new TextureRegion(atlas.findRegion("box"));
		smallBoxRegion = new TextureRegion(atlas.findRegion("box_small"));
		lowBoxRegion = new TextureRegion(atlas.findRegion("box_low"));
		atlas = game.assets.a("titisour/gameReadyPauseOver.pack", TextureAtlas.class);
		buttonZeroImage = new TextureRegion(atlas.findRegion("menu"));
		buttonOneImage = new TextureRegion(atlas.findRegion("resume"));
		buttonTwoImage = new TextureRegion(atlas.findRegion("restart"));
		buttonThreeImage = new TextureRegion(atlas.findRegion("sound_on"));
		buttonThreeAltImage = new TextureRegion(atlas.findRegion("sound_off"));
		buttonFourImage = new TextureRegion(atlas.findRegion("music_on"));
		buttonFourAltImage = new TextureRegion(atlas.findRegion("music_off"));
		buttonNineteenImage = new TextureRegion(atlas.findRegion("hints"));
		buttonElevenImage = new TextureRegion(atlas.findRegion("levels"));
		panelTop = new TextureRegion(atlas.findRegion("panel"));
		iconTexture = new TextureRegion(atlas.findRegion("title_bar"));
		starTexture = new TextureRegion(atlas.findRegion("star_slot"));
		labelTexture = new TextureRegion(atlas.findRegion("coin_label"));
		statTexture = new TextureRegion(atlas.findRegion("score_label"));
		bestTexture = new TextureRegion(atlas.findRegion("best_label"));
		titleTexture = new TextureRegion(atlas.findRegion("level_title"));
		digitFont = new TextureRegion(atlas.findRegion("digits"));
		coinIcon = new TextureRegion(atlas.findRegion("score_digits"));
		bestFont = new TextureRegion(atlas.findRegion("best_digits"));
		labelFont = new TextureRegion(atlas.findRegion("level_digits"));
		buttonOneTexture = new TextureRegion(atlas.findRegion("replay"));
		buttonTwoTexture = new TextureRegion(atlas.findRegion("next"));
		// The result panel's third and fourth buttons reuse the levels and hints regions instead
		// of separate art.
		buttonThreeTexture = buttonElevenImage;
		buttonFourTexture = buttonNineteenImage;
		pauseImage = new TextureRegion(atlas.findRegion("pause"));
		// Made here and not in the constructor, so update and the touch handlers need loadAssets
		// to have run first.
		shopButton = new MenuButton(6, 444.0f, 100.0f, 56.0f, 56.0f, new TextureRegion(atlas.findRegion("shop")), this);
		overImage = new TextureRegion(atlas.findRegion("over"));
		hintImage = new TextureRegion(atlas.findRegion("hint"));
		handImage = new TextureRegion(atlas.findRegion("hand"));
	}

	/**
	 * Opens level GameScreen.level of world WorldInfo.index, or the tutorial while
	 * LevelScreen.tutorialMode, from its start with every overlay closed.
	 */
	public final void enterLevel() {
		paused = false;
		winOpen = false;
		loseOpen = false;
		helpOpen = false;
		hintOpen = false;
		cleared = false;
		tutorialActive = false;
		tutorialStep = 0;
		tutorialCoin = null;
		guideVisible = false;
		gameState = 1;
		// The file number is WorldInfo.index + 1, so world 0 loads titisour/nen1.jpg.
		background = game.assets.a("titisour/nen" + (WorldInfo.index + 1) + ".jpg", com.badlogic.gdx.graphics.Texture.class);
		// update starts the world's music
		if (music != null) {
			// The old track is stopped before the field is replaced; once the reference is gone it
			// could no longer be stopped.
			music.stop();
		}
		music = game.assets.a(musicPaths[WorldInfo.index], com.badlogic.gdx.d.a.class);
		// Example: world index 1 and level 5 give the key "2-5".
		String fileKey = (WorldInfo.index + 1) + "-" + level;
		// LevelScreen is built only once and then restarted with the new key, so it keeps the same
		// batch across levels.
		if (levelScreen == null) {
			levelScreen = new LevelScreen(batch, context, fileKey, this);
		} else {
			levelScreen.restart(fileKey);
		}
		levelInfo = levelScreen.level;
	}

	/**
	 * The level updates only while no overlay is open; it is drawn still under one.
	 */
	@Override
	public final void update(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Clears the colour buffer to opaque black before anything is drawn.
		gl.glClear(16384);
		// back from the shop, which goBack left: the prop bar shows what was bought and equipped
		if (shopOpen) {
			levelScreen.board.loadProps();
		}
		shopOpen = false;
		// With any overlay open, the level is frozen: it is not updated and is drawn with zero
		// delta.
		boolean running = !paused && !winOpen && !loseOpen && !helpOpen && !hintOpen;
		if (running) {
			levelScreen.update(delta);
			// cleared is checked before gameState. showResults sets gameState to 3 but also opens
			// winOpen, so on later frames the level no longer runs and the 3 branch below cannot
			// restart it. Only showWin, which leaves winOpen closed, reaches that branch.
			if (cleared) {
				cleared = false;
				showResults();
			} else if (gameState == 3) {
				// the tutorial was won (showWin): the chosen level starts
				enterLevel();
			} else if (gameState == 4) {
				// Once loseOpen is set, the level no longer runs, so this branch fires only once
				// per loss. The menu stage is reset so it opens fresh as the lost-level menu.
				loseOpen = true;
				menuStage.reset();
			}
		}
		// The music follows the pause menu's music button while the level runs.
		if (SaveData.musicOn && gameState == 1 && !music.isPlaying()) {
			SoundManager.playMusic(musicPaths[WorldInfo.index]);
		} else if (!SaveData.musicOn && music.isPlaying()) {
			music.stop();
		}
		batch.begin();
		batch.draw(background, 0.0f, 0.0f, 480.0f, 800.0f, 0, 0, 480, 800);
		// A zero delta holds the level's animations still under an overlay.
		levelScreen.render(running ? delta : 0.0f);
		// the tutorial's pointer (Tutorial and Coin place it)
		if (guideVisible) {
			batch.draw(handImage, guideX - 20.0f, guideY - 50.0f, 40.0f, 50.0f);
		}
		// The lost-level menu is the same MenuStage as the pause menu, with the over banner drawn
		// on top of it.
		if (paused || loseOpen) {
			if (loseOpen) {
				batch.draw(overImage, 90.0f, 80.0f, 300.0f, 90.0f);
			}
			menuStage.update(delta);
			menuStage.draw(delta, batch);
		} else if (winOpen) {
			resultScreen.update(delta);
			resultScreen.draw(delta, batch);
		} else {
			// The pause and shop buttons appear only when no menu or result panel is open; they
			// still draw under the hint panel.
			batch.draw(pauseImage, pauseBounds.x, pauseBounds.y, pauseBounds.width, pauseBounds.height);
			shopButton.draw(batch);
		}
		// Drawn last, so the hint panel covers everything else, including the buttons.
		if (hintOpen) {
			batch.draw(hintImage, 40.0f, 250.0f, 400.0f, 300.0f);
		}
		batch.end();
	}

	/**
	 * A component's buttons are pressed on finger-down (its onTouchDown) and act on release (its
	 * onTouchUp). A tap closes the hint panel.
	 */
	@Override
	public final boolean touchDown(int x, int y, int pointer) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		// Cleared on every finger-down so that only a button hit during this touch can set it.
		touched = false;
		if (hintOpen) {
			// A tap that closes the hint panel is not passed on to anything else.
			toggleHints();
		} else if (winOpen) {
			resultScreen.onTouchDown(touchPoint, this);
		} else if (paused || loseOpen) {
			menuStage.onTouchDown(touchPoint, this);
		} else if (pauseBounds.contains(touchPoint.x, touchPoint.y)) {
			pause();
		} else if (!shopButton.press(touchPoint.x, touchPoint.y)) {
			levelScreen.touchDown(touchPoint, this);
		}
		return false;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		// Drags reach the level only while the pause menu, result panel, lost-level menu and hint
		// panel are all closed.
		if (!paused && !winOpen && !loseOpen && !hintOpen) {
			camera.unproject(touchPoint.set(x, y, 0.0f));
			levelScreen.touchDrag(touchPoint);
		}
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		if (winOpen) {
			resultScreen.onTouchUp(touchPoint);
		} else if (paused || loseOpen) {
			menuStage.onTouchUp(touchPoint);
		} else if (!hintOpen && !shopButton.click(touchPoint.x, touchPoint.y)) {
			levelScreen.touchUp(touchPoint, this);
		}
		return false;
	}

	/** Opens the pause menu; a won level keeps its result panel. */
	@Override
	public final void pause() {
		// Keeps the result panel up, for example when the app goes to the background after a win.
		if (winOpen) {
			return;
		}
		paused = true;
		menuStage.reset();
	}

	/** Opens the pause menu, which holds the sound and music settings, on the play screen. */
	public static void openSettings() {
		// Works only after a GameScreen has been constructed, since current is set in its
		// constructor.
		current.pause();
	}

	public static void setGameState(int state) {
		gameState = state;
	}

	/** A paused level resumes; a won or lost one starts over. */
	public final void startGame() {
		// After a win or a loss the level starts over from enterLevel; otherwise only the pause
		// flag clears.
		if (winOpen || loseOpen) {
			restartLevel();
		} else {
			paused = false;
		}
	}

	public final void restartLevel() {
		enterLevel();
	}

	public final void resetLevel() {
		enterLevel();
	}

	/** The next level; after a world's last level the next world, if it is open. */
	public final void nextLevel() {
		// Each world has 16 levels. Example: after level 16 of world 0, with stateScene[1] set,
		// play moves to world 1, level 1. After world 2, or when the next world is locked, the
		// player goes to level selection.
		if (level < 16) {
			++level;
		} else if (WorldInfo.index < 2 && SaveData.stateScene[WorldInfo.index + 1]) {
			++WorldInfo.index;
			level = 1;
		} else {
			levelSelect();
			return;
		}
		enterLevel();
	}

	public final void levelSelect() {
		// music is set by enterLevel, so this requires that a level has been entered at least
		// once.
		music.stop();
		game.showScreen(1);
	}

	public final void quitGame() {
		music.stop();
		game.showScreen(0);
	}

	public final void toggleHints() {
		hintOpen = !hintOpen;
	}

	/** The shop is shown; shopOpen clears when this screen updates again. */
	public final void openShop() {
		// GameApp.setScreen pushes this screen onto its history, so the shop's goBack returns here
		// and the next update reloads the prop bar.
		shopOpen = true;
		game.showScreen(2);
	}

	/** The monsters come on: a paused level goes on, an ended one starts over. */
	public final void spawnWave() {
		startGame();
	}

	/** Weapons are bought and upgraded on the shop's weapons page. */
	public final void upgradeWeapon() {
		openShop();
		// The weapons page is chosen after showScreen(2), because the shop's enter, run inside
		// showScreen, switches back to the items page.
		game.shopScreen.showWeaponsPage();
	}

	public final void sellWeapon() {
		upgradeWeapon();
	}

	/** Opens the result panel; ResultScreen.reset works out the stars and best score saved here. */
	public final void showResults() {
		// gameState 3 together with winOpen stops the level from running, so update shows the
		// panel rather than restarting the level.
		winOpen = true;
		gameState = 3;
		music.stop();
		SoundManager.play("sound/game_win.ogg");
		resultScreen.reset();
		// Saving must follow resultScreen.reset, which records the stars and best score that this
		// call stores.
		SaveData.save();
	}

	/** The tutorial is won; update then starts the level that was chosen. */
	public final void showWin() {
		SoundManager.play("sound/game_win.ogg");
		// With tutorialMode cleared, the enterLevel that update runs next loads the chosen level
		// instead of the tutorial.
		LevelScreen.tutorialMode = false;
		gameState = 3;
	}
}

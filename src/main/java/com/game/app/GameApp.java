/*
 * Runs the whole app as one listener: create builds every screen, starts loading state 1 and makes
 * the loading screen current, then each frame render calls the current screen's update and
 * SoundManager.update. All touches reach this object and go to whichever screen is current.
 * Screens change only through setScreen, which keeps a history stack so that goBack and re-showing
 * an earlier screen both unwind to it. onLoadingComplete must run before any screen that draws
 * loaded textures is shown, and create must run before everything else.
 */
package com.game.app;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.game.screen.BaseScreen;
import com.game.screen.GameScreen;
import com.game.screen.HelpScreen;
import com.game.screen.LevelSelectScreen;
import com.game.screen.LoadingScreen;
import com.game.screen.MainMenuScreen;
import com.game.screen.MonsterSelectScreen;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.renvadex.TITIRenvaDex;
import com.renvadex.save.SoundManager;

import java.util.ArrayList;

/**
 * The application: builds the screens, shows one at a time, updates it every frame and hands it
 * the touches.
 */
public class GameApp implements ApplicationListener, InputProcessor {
	/**
	 * Shared by every screen: the loading screen queues files into it, and each screen's
	 * loadAssets reads them, so those calls only work after loading has finished.
	 */
	public AssetManager assets;
	public Context context;
	public MainMenuScreen menuScreen;
	public LevelSelectScreen levelSelectScreen;
	public GameLogic shopScreen;
	public MonsterSelectScreen coinScreen;
	public HelpScreen helpScreen;
	public LoadingScreen loadingScreen;
	public GameScreen playScreen;
	public BaseScreen currentScreen;
	// the screens shown before the current one, the last shown last
	private ArrayList<BaseScreen> history = new ArrayList<BaseScreen>();

	/**
	 * Only stores the activity as the Context later handed to the screens; nothing is built until
	 * create runs.
	 */
	public GameApp(TITIRenvaDex activity) {
		this.context = activity;
	}

	/** Builds the screens and starts loading state 1 (the app's assets). */
	@Override
	public void create() {
		assets = new AssetManager();
		menuScreen = new MainMenuScreen(this, context);
		levelSelectScreen = new LevelSelectScreen(this, context);
		shopScreen = new GameLogic(this, context);
		coinScreen = new MonsterSelectScreen(this);
		helpScreen = new HelpScreen(this, context);
		loadingScreen = new LoadingScreen(this, context);
		playScreen = new GameScreen(this, context);
		// From here on every touch passes through this object, so a screen sees only the events
		// routed to it while it is current.
		Gdx.input.setInputProcessor(this);
		loadingScreen.loadBackground();
		loadingScreen.queueAssets(1);
		// Set directly rather than through setScreen; the first later setScreen call is what
		// pushes the loading screen onto history.
		currentScreen = loadingScreen;
	}

	@Override
	public void render() {
		// A screen both advances and draws in update, so this one call is the whole frame; delta
		// is the frame time in seconds.
		currentScreen.update(Gdx.graphics.getDeltaTime());
		SoundManager.update();
	}

	@Override
	public void pause() {
		// On the play screen this opens the pause menu, unless a won level's result panel is
		// showing.
		currentScreen.pause();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/** The screens take their textures from assets; called when either loading state ends. */
	public void onLoadingComplete() {
		menuScreen.loadAssets();
		levelSelectScreen.loadAssets();
		helpScreen.loadAssets();
		// shopScreen.loadAssets also fills the coin-pack screen's regions, so that screen depends
		// on this call as well.
		shopScreen.loadAssets();
	}

	/** Shows the main menu with its fade and starts the menu music. */
	public void showMainMenu() {
		menuScreen.createButtons();
		SoundManager.playMusic("sound/mainmenu_bg.ogg");
		setScreen(menuScreen);
	}

	/** 0 main menu, 1 level selection, 2 shop, 3 help. */
	public void showScreen(int id) {
		// Ids outside 0 to 3 change nothing.
		if (id == 0) {
			showMainMenu();
		} else if (id == 1) {
			levelSelectScreen.enter();
			setScreen(levelSelectScreen);
		} else if (id == 2) {
			shopScreen.enter();
			setScreen(shopScreen);
		} else if (id == 3) {
			helpScreen.enter();
			setScreen(helpScreen);
		}
	}

	/** Runs loading state 2 for the level in WorldInfo.index and GameScreen.level. */
	public void loadLevel() {
		// The world's own music is started later, by GameScreen.update, once the level runs.
		SoundManager.stopMusic("sound/mainmenu_bg.ogg");
		loadingScreen.loadBackground();
		loadingScreen.queueAssets(2);
		setScreen(loadingScreen);
	}

	/** The end of loading state 2. */
	public void startGame() {
		playScreen.loadAssets();
		playScreen.enterLevel();
		setScreen(playScreen);
	}

	/** Showing a screen that was shown before steps back to it. */
	public void setScreen(BaseScreen screen) {
		// Example: the history is [loading, menu] and the help screen is current. setScreen(menu)
		// finds the menu at index 1 and cuts the list back to [loading], so the menu is current
		// again and nothing is stacked twice.
		int index = history.indexOf(screen);
		if (index >= 0) {
			history.subList(index, history.size()).clear();
		} else {
			// A screen that is not yet in the history pushes the outgoing screen, so goBack can
			// return to it.
			history.add(currentScreen);
		}
		currentScreen = screen;
	}

	/** Returns to the screen shown before the current one. */
	public void goBack() {
		// The history must hold at least one screen, or get throws; the step back goes through
		// setScreen, which also trims that screen off the history.
		setScreen(history.get(history.size() - 1));
	}

	// Touches arrive in view pixels; each screen unprojects them with its camera.
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The button is dropped here; screens receive only the position and pointer.
		return currentScreen.touchDown(x, y, pointer);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return currentScreen.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return currentScreen.touchUp(x, y, pointer, button);
	}
}

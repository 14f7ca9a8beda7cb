/*
 * Level selection uses 19 rectangles built in the constructor: 16 levels, then 3 world tabs.
 * Drawing, hit testing and isOpen all share that numbering. update draws the frame around the
 * selected tab, each icon or a lock, and the star rows. touchDown records the pressed index and
 * queues a sound. touchUp acts only when the finger is released over that same open index.
 * Choosing a level sets GameScreen.level and the tutorial flag and then calls GameApp.loadLevel;
 * choosing a world only changes WorldInfo.index, which the next frame shows.
 */
package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.game.app.GameApp;
import com.renvadex.entity.LevelScreen;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;

/**
 * Level selection: three world tabs over the sixteen levels of the world in WorldInfo.index, each
 * with the stars won. Worlds open as SaveData.stateScene says, levels up to SaveData.unlockLevels.
 * A level or world fires when released on the one it was pressed on; a locked one only sounds.
 */
public final class LevelSelectScreen extends BaseScreen {
	public LevelSelectScreen(GameApp game, Context context) {
		this.game = game;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(true, 480, 800);
		this.camera.position.set(240.0f, 400.0f, 0.0f);
		batch = new SpriteBatch();
		this.camera.update();
		batch.setProjectionMatrix(this.camera.combined);

		// levels 0 to 15 in four rows of four, then the world tabs 16 to 18 above them
		for (int i = 0; i < 16; ++i) {
			// Example: i = 5 is column 1, row 1, giving the rectangle x 140, y 330, size 90×90.
			bounds[i] = new Rectangle((i % 4) * 110 + 30, (i / 4) * 130 + 200, 90.0f, 90.0f);
		}
		for (int i = 0; i < 3; ++i) {
			// Example: tab i = 2 starts at x 320 and ends at 460, from y 90 to 170, above the
			// first row of levels at y 200.
			bounds[16 + i] = new Rectangle(i * 150 + 20, 90.0f, 140.0f, 80.0f);
		}
	}

	public final void loadAssets() {
		atlas = game.assets.a("titisour/levelscreen.pack", TextureAtlas.class);
		background = atlas.findRegion("background");
		lockIcon = atlas.findRegion("lock");
		starIcon = atlas.findRegion("star");
		selectedFrame = atlas.findRegion("selected");
		for (int i = 0; i < 16; ++i) {
			levelIcons[i] = atlas.findRegion(String.valueOf(i + 1));
		}
		for (int i = 0; i < 3; ++i) {
			worldIcons[i] = atlas.findRegion("world" + (i + 1));
		}
		backButton = new MenuButton(7, 45.0f, 40.0f, 80.0f, 58.0f, atlas.findRegion("back"), this);
	}

	public final void enter() {
		backButton.reset();
		pressedIndex = -1;
	}

	@Override
	public final void update(float delta) {
		batch.begin();
		batch.draw(background, 0.0f, 0.0f, 480.0f, 800.0f);
		// WorldInfo.index must be between 0 and 2, or this lookup leaves the tab slots.
		Rectangle tab = bounds[16 + WorldInfo.index];
		batch.draw(selectedFrame, tab.x - 5, tab.y - 5, tab.width + 10, tab.height + 10);
		for (int i = 0; i < 19; ++i) {
			TextureRegion icon = lockIcon;
			if (isOpen(i)) {
				icon = i < 16 ? levelIcons[i] : worldIcons[i - 16];
			}
			batch.draw(icon, bounds[i].x, bounds[i].y, bounds[i].width, bounds[i].height);
		}
		// the stars won sit in a row under each level
		for (int i = 0; i < 16; ++i) {
			// The star count comes from the save, indexed by world and then by level.
			for (int j = 0; j < SaveData.stars[WorldInfo.index][i]; ++j) {
				// Stars sit 94 px below the top of the tile, just under its 90 px square, 30 px
				// apart. Example: the third star (j = 2) goes at x + 63.
				batch.draw(starIcon, bounds[i].x + j * 30 + 3, bounds[i].y + 94, 24.0f, 24.0f);
			}
		}
		backButton.draw(batch);
		batch.end();
	}

	/** Worlds are open as stateScene says, levels up to unlockLevels (1-based) of the world. */
	private boolean isOpen(int index) {
		if (index >= 16) {
			return SaveData.stateScene[index - 16];
		}
		// Example: unlockLevels 3 opens indices 0 to 2, which are levels 1 to 3.
		return index < SaveData.unlockLevels[WorldInfo.index];
	}

	/** The level or world tab under x, y, or -1. */
	private int hit(float x, float y) {
		for (int i = 0; i < 19; ++i) {
			// The rectangles do not overlap, so at most one index can match.
			if (bounds[i].contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		pressedIndex = -1;
		if (!backButton.press(touchPoint.x, touchPoint.y)) {
			pressedIndex = hit(touchPoint.x, touchPoint.y);
			if (pressedIndex >= 0) {
				// The sound is queued with the current time rather than played at once; a locked
				// tile gets a different sound but is still recorded as pressed.
				SoundManager.events.addLast(new SoundEvent(isOpen(pressedIndex) ? "sound/button.ogg" : "sound/button_locked.ogg", System.currentTimeMillis()));
			}
		}
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		int index = pressedIndex;
		// Cleared before acting, so a release with no matching press does nothing.
		pressedIndex = -1;
		if (backButton.click(touchPoint.x, touchPoint.y)) {
			// Back always goes to the main menu, not through the history.
			game.showScreen(0);
		}
		else if (index >= 0 && index == hit(touchPoint.x, touchPoint.y) && isOpen(index)) {
			if (index >= 16) {
				// Switching worlds changes only the index; the level tiles, locks and stars follow
				// on the next frame.
				WorldInfo.index = index - 16;
			}
			else {
				GameScreen.level = index + 1;
				// The first play runs the tutorial; hints[0] remembers that it was shown.
				LevelScreen.tutorialMode = SaveData.hints[0] == 0;
				SaveData.hints[0] = 1;
				// loadLevel runs loading state 2, and GameApp.startGame then enters the level set
				// here in GameScreen.level and WorldInfo.index.
				game.loadLevel();
			}
		}
		return false;
	}

	public TextureAtlas atlas;

	private TextureRegion background;

	private TextureRegion lockIcon;

	private TextureRegion starIcon;

	private TextureRegion selectedFrame;

	private TextureRegion[] levelIcons = new TextureRegion[16];

	private TextureRegion[] worldIcons = new TextureRegion[3];

	private MenuButton backButton;

	private Rectangle[] bounds = new Rectangle[19];

	private int pressedIndex = -1;

	private Vector3 touchPoint = new Vector3();
}

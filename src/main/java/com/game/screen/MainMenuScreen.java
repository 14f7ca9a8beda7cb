/*
 * Draws the main menu on a 480x800 y-down camera and routes touches to its six buttons. loadAssets
 * fetches the background texture and atlas regions. createButtons builds the buttons from those
 * regions and restarts the intro. update then renders. This order is required because update and
 * both touch handlers dereference the buttons and regions. For the first 20 updates after
 * createButtons, a darkening overlay fades out and menuLocked makes both touch handlers ignore
 * input. Touches are converted to virtual coordinates and offered to the buttons in a fixed order,
 * reaching BaseScreen only when no button takes them.
 */
package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.renvadex.TITIRenvaDex;
import com.game.app.GameApp;
import com.renvadex.save.SaveData;

public final class MainMenuScreen extends BaseScreen {
	public MainMenuScreen(GameApp game, Context context) {
		this.context = context;
		this.game = game;
		this.camera = new OrthographicCamera();
		// Passing true makes y grow downward, so every coordinate in this screen, unprojected
		// touches included, starts at the top-left of a 480x800 space.
		this.camera.setToOrtho(true, 480, 800);
		this.camera.position.set(240.0f, 400.0f, 0.0f);
		batch = new SpriteBatch();
		this.camera.update();
		// The projection is set only once, which holds because nothing in this class moves the
		// camera afterwards.
		batch.setProjectionMatrix(this.camera.combined);
	}

	public final void loadAssets() {
		// missing assets end the app after saving
		if (game.assets.b("titisour/bg.jpg", com.badlogic.gdx.graphics.Texture.class)) {
			background = game.assets.a("titisour/bg.jpg", com.badlogic.gdx.graphics.Texture.class);
			// Linear filtering smooths the background when the 480x800 space is scaled to the
			// device screen.
			background.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		}
		else {
			SaveData.save();
			System.exit(0);
		}

		if (game.assets.b("titisour/mainscreen.pack", TextureAtlas.class)) {
			atlas = game.assets.a("titisour/mainscreen.pack", TextureAtlas.class);
		}
		else {
			SaveData.save();
			System.exit(0);
		}

		// Each atlas region is copied into its own TextureRegion object, so the screen holds
		// separate instances rather than the atlas's own region objects.
		logoImage = new TextureRegion(atlas.findRegion("logo"));
		playIcon = new TextureRegion(atlas.findRegion("play1"));
		rateIcon = new TextureRegion(atlas.findRegion("rate1"));
		moreIcon = new TextureRegion(atlas.findRegion("more"));
		helpIcon = new TextureRegion(atlas.findRegion("help1"));
		vibrateOnIcon = new TextureRegion(atlas.findRegion("vx1"));
		musicOnIcon = new TextureRegion(atlas.findRegion("v1"));
		soundOffIcon = new TextureRegion(atlas.findRegion("sx1"));
		soundOnIcon = new TextureRegion(atlas.findRegion("s1"));
	}

	@Override
	public final void update(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
		// 16384 is GL_COLOR_BUFFER_BIT; the red clear colour is normally hidden by the full-screen
		// background.
		gl.glClear(16384);
		// Blending is off for the opaque full-screen background and back on for the logo and
		// buttons layered over it, which is why the batch is begun twice.
		batch.disableBlending();
		batch.begin();
		batch.draw(background, 0.0f, 0.0f, 480.0f, 800.0f, 2, 2, 480, 800);
		batch.end();
		batch.begin();
		batch.enableBlending();
		batch.draw(logoImage, 13.0f, 50.0f, 450.0f, 275.0f);
		// The buttons draw themselves through the shared batch; they are null until createButtons
		// runs.
		playButton.draw(batch);
		rateButton.draw(batch);
		helpButton.draw(batch);
		moreButton.draw(batch);
		musicButton.draw(batch);
		soundButton.draw(batch);
		this.batch.end();

		// fade-in overlay; input stays locked until it ends
		if (introFrame < introFrames) {
			++introFrame;
			menuLocked = true;
			// Alpha falls linearly: frame 1 gives 1 - 0.7*1/20 = 0.965, frame 10 gives 0.65 and
			// frame 20 gives 0.3, and on the next update no overlay is drawn. delta is not used,
			// so the fade lasts 20 updates whatever the frame rate.
			float fade = 1.0f - 0.7f * introFrame / introFrames;
			gl = Gdx.gl;
			// GL_BLEND (3042) with GL_ONE and GL_ONE_MINUS_SRC_ALPHA (771): a black source adds no
			// colour, so the scene is scaled by 1 - fade, for example kept at 3.5% brightness on
			// frame 1.
			gl.glEnable(3042);
			gl.glBlendFunc(1, 771);
			camera.update();
			shapeRenderer.setProjectionMatrix(camera.combined);
			shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.FilledRectangle);
			shapeRenderer.setColor(0.0f, 0.0f, 0.0f, fade);
			shapeRenderer.filledRect(0.0f, 0.0f, 480.0f, 800.0f);
			shapeRenderer.end();
		}
		else {
			// Reached first on the 21st update after createButtons, when introFrame already equals
			// 20; only from then on do touches get through.
			menuLocked = false;
		}

		// introFrame equals 1 only on the first update after createButtons, so message 5 goes out
		// once per intro.
		if (introFrame == 1) {
			TITIRenvaDex.instance.messageHandler.sendEmptyMessage(5);
		}
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer) {
		boolean inside = false;
		// Converts screen pixels into the 480x800 y-down space; touchPoint is reused for every
		// press.
		camera.unproject(touchPoint.set(x, y, 0.0f));

		if (!menuLocked) {
			// Buttons are tried in a fixed order and the first to claim the press ends the chain.
			// A claimed press still returns false, and only a press that misses every button
			// reaches BaseScreen.
			if (playButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else if (rateButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else if (helpButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else if (moreButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else if (musicButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else if (soundButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else {
				inside = super.touchDown(x, y, pointer);
			}
		}
		else {
			// During the intro the press is dropped entirely rather than passed to BaseScreen.
			inside = false;
		}

		return inside;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		boolean inside = false;
		// Release positions are unprojected into dragPoint, a vector separate from the one used
		// for presses.
		camera.unproject(dragPoint.set(x, y, 0.0f));

		if (!menuLocked) {
			// Releases go through the same chain in the same order as touchDown, and are dropped
			// while the menu is locked.
			if (playButton.click(dragPoint.x, dragPoint.y)) {
				inside = false;
			}
			else if (rateButton.click(dragPoint.x, dragPoint.y)) {
				inside = false;
			}
			else if (helpButton.click(dragPoint.x, dragPoint.y)) {
				inside = false;
			}
			else if (moreButton.click(dragPoint.x, dragPoint.y)) {
				inside = false;
			}
			else if (musicButton.click(dragPoint.x, dragPoint.y)) {
				inside = false;
			}
			else if (soundButton.click(dragPoint.x, dragPoint.y)) {
				inside = false;
			}
			else {
				inside = super.touchUp(x, y, pointer, button);
			}
		}
		else {
			inside = false;
		}

		return inside;
	}

	@Override
	public final void pause() {
		com.c.a.a.f();
	}

	public final void createButtons() {
		// Relocking and resetting the frame counter here means every call replays the 20-update
		// fade before touches are accepted.
		menuLocked = true;
		introFrame = 0;
		// Uses the icon regions set by loadAssets, which must run first; the leading numbers are
		// passed to MenuButton unchanged.
		playButton = new MenuButton(6, playX, playY, playWidth, playHeight, playIcon, this);
		rateButton = new MenuButton(13, rateX, rateY, rateWidth, rateHeight, rateIcon, this);
		helpButton = new MenuButton(14, helpX, helpY, helpWidth, helpHeight, helpIcon, this);
		moreButton = new MenuButton(15, moreX, moreY, moreWidth, moreHeight, moreIcon, this);
		// toggle buttons take an on and an off image
		musicButton = new MenuButton(3, soundOnIcon, soundOffIcon, musicX, musicY, musicWidth, musicHeight, this);
		soundButton = new MenuButton(4, musicOnIcon, vibrateOnIcon, soundX, soundY, soundWidth, soundHeight, this);
	}

	private MenuButton playButton;

	private MenuButton rateButton;

	private MenuButton helpButton;

	private MenuButton moreButton;

	private MenuButton musicButton;

	private MenuButton soundButton;

	public com.badlogic.gdx.graphics.Texture background;

	private TextureAtlas atlas;

	private TextureRegion logoImage;

	private TextureRegion playIcon;

	private TextureRegion rateIcon;

	private TextureRegion moreIcon;

	private TextureRegion helpIcon;

	private TextureRegion musicOnIcon;

	private TextureRegion vibrateOnIcon;

	private TextureRegion soundOnIcon;

	private TextureRegion soundOffIcon;

	private boolean exiting = false;

	private Vector3 touchPoint = new Vector3();

	private Vector3 dragPoint = new Vector3();

	/**
	 * Button geometry in the 480x800 y-down space. Only createButtons reads these, so changes take
	 * effect on its next call.
	 */
	private float playX = 235.0f;

	private float playY = 497.0f;

	private float playWidth = 257.0f;

	private float playHeight = 142.0f;

	private float rateX = 45.0f;

	private float rateY = 663.0f;

	private float rateWidth = 75.0f;

	private float rateHeight = 81.0f;

	private float helpX = 123.0f;

	private float helpY = 663.0f;

	private float helpWidth = 75.0f;

	private float helpHeight = 81.0f;

	private float moreX = 201.0f;

	private float moreY = 663.0f;

	private float moreWidth = 75.0f;

	private float moreHeight = 81.0f;

	private float musicX = 358.0f;

	private float musicY = 660.0f;

	private float musicWidth = 75.0f;

	private float musicHeight = 75.0f;

	private float soundX = 438.0f;

	private float soundY = 660.0f;

	private float soundWidth = 75.0f;

	private float soundHeight = 75.0f;

	/**
	 * Starts true, so touches are ignored even before createButtons runs.
	 */
	private boolean menuLocked = true;

	/**
	 * Fade length counted in update calls, not seconds.
	 */
	private int introFrames = 20;

	private int introFrame = 0;

	private float fadeSpeed = 0.3f;

	/**
	 * Used only to draw the intro overlay.
	 */
	public ShapeRenderer shapeRenderer = new ShapeRenderer();

	private Context context;
}

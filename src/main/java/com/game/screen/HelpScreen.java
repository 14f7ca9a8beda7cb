/*
 * Shows a full-screen help page with one back button, on the same fixed 480×800 camera with y
 * growing downward as the other screens. loadAssets must run before enter or update, since the
 * back button is made there. The button is pressed on finger-down and clicked on release; its
 * action, goBack, lets GameApp's history bring back the previous screen.
 */
package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.game.app.GameApp;

/**
 * Shows the help page; its back button returns to the screen shown before.
 */
public final class HelpScreen extends BaseScreen {
	public HelpScreen(GameApp game, Context context) {
		this.game = game;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(true, 480, 800);
		this.camera.position.set(240.0f, 400.0f, 0.0f);
		batch = new SpriteBatch();
		this.camera.update();
		// The projection is set only once; this camera never moves, so update does not refresh it.
		batch.setProjectionMatrix(this.camera.combined);
	}

	public final void loadAssets() {
		TextureAtlas atlas = game.assets.a("titisour/help.pack", TextureAtlas.class);
		page = atlas.findRegion("page");
		// Button type 7 is the back type, as on the shop and level-selection screens.
		backButton = new MenuButton(7, 45.0f, 40.0f, 80.0f, 58.0f, atlas.findRegion("back"), this);
	}

	public final void enter() {
		backButton.reset();
	}

	/** The back button's action. */
	public final void goBack() {
		game.goBack();
	}

	@Override
	public final void update(float delta) {
		batch.begin();
		// The page is stretched over the whole 480×800 view.
		batch.draw(page, 0.0f, 0.0f, 480.0f, 800.0f);
		backButton.draw(batch);
		batch.end();
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		backButton.press(touchPoint.x, touchPoint.y);
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(touchPoint.set(x, y, 0.0f));
		backButton.click(touchPoint.x, touchPoint.y);
		return false;
	}

	private TextureRegion page;

	private MenuButton backButton;

	private Vector3 touchPoint = new Vector3();
}

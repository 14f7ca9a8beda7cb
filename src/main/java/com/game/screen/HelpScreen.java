package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.OrthographicCamera;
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
		batch = new e((byte) 0);
		this.camera.update();
		batch.a(this.camera.combined);
	}

	public final void loadAssets() {
		b atlas = (b) game.assets.a("titisour/help.pack", b.class);
		page = atlas.a("page");
		backButton = new MenuButton(7, 45.0f, 40.0f, 80.0f, 58.0f, atlas.a("back"), this);
	}

	public final void enter() {
		backButton.reset();
	}

	/** The back button's action. */
	public final void refresh() {
		game.goBack();
	}

	@Override
	public final void update(float delta) {
		batch.a();
		batch.a(page, 0.0f, 0.0f, 480.0f, 800.0f);
		backButton.draw(batch);
		batch.b();
	}

	@Override
	public final boolean keyDown(int x, int y, int pointer) {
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

	private k page;

	private MenuButton backButton;

	private Vector3 touchPoint = new Vector3();
}

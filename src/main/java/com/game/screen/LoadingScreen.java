/*
 * Shows a loading screen while game.assets works through a queued set of files. queueAssets
 * records the start time, picks the minimum display time and queues set 1 or set 2. loadBackground
 * builds or fetches the two textures, and must run before update because update draws them every
 * frame. Each update draws the background and a bomb that alternates between two sizes. It then
 * polls game.assets.a(); once that returns true and the minimum time has passed, it frees its
 * textures and hands control to the game for the chosen state.
 */
package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.d.a;
import com.badlogic.gdx.d.b;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.game.app.GameApp;

public final class LoadingScreen extends BaseScreen {
	private Context context;
	/**
	 * Frames left before the bomb switches size; it starts at 10 and is set back to 10 at each
	 * switch.
	 */
	private int frameCounter;
	private int bombFrame;
	private long startTime;
	/**
	 * Least time in milliseconds, counted from startTime, that the screen stays up: 5000 for state
	 * 1 and 2000 for state 2.
	 */
	private long minDuration;
	/**
	 * Set by queueAssets. State 1 queues the menu set and ends in showMainMenu, and state 2 queues
	 * the in-game set and ends in startGame; any other value queues nothing and never hands off.
	 */
	private int loadingState;
	/**
	 * True when backgroundTexture came from game.assets rather than being built in loadBackground.
	 */
	private boolean backgroundCached;
	private Texture backgroundTexture;
	private Texture bombTexture;
	/**
	 * Load parameters passed with the texture queue calls; queueAssets sets their format before
	 * using them.
	 */
	private TextureParameter rgba8888Params;
	private TextureParameter rgb565Params;

	public LoadingScreen(GameApp game, Context context) {
		super();
		this.frameCounter = 10;
		this.bombFrame = 0;
		this.minDuration = 5000;
		this.backgroundCached = false;
		this.rgba8888Params = new TextureParameter();
		this.rgb565Params = new TextureParameter();
		this.camera = new OrthographicCamera();
		// Y-down projection over a 480 by 800 area, centred at (240, 400) so world units match the
		// pixel positions drawn in update.
		this.camera.setToOrtho(true, 480, 800);
		this.camera.position.set(240.0f, 400.0f, 0.0f);
		this.batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		// The camera must be updated before its combined matrix goes to the batch. The matrix is
		// handed over only here, so later camera changes would not reach the batch.
		this.camera.update();
		this.batch.setProjectionMatrix(this.camera.combined);
		this.game = game;
		this.context = context;
	}

	/**
	 * If game.assets.b returns true for the background path that queueAssets state 1 queues, the
	 * texture is taken from game.assets.a; otherwise an RGB565 texture is built from the internal
	 * file. The bomb texture is built here as RGBA4444 on every call.
	 */
	public final void loadBackground() {
		if (this.game.assets.b("titisour/loading_background.jpg", Texture.class)) {
			this.backgroundTexture = this.game.assets.a("titisour/loading_background.jpg", Texture.class);
			this.backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			this.backgroundCached = true;
		} else {
			this.backgroundCached = false;
			this.backgroundTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("titisour/loading_background.jpg"), com.badlogic.gdx.graphics.Pixmap.Format.RGB565, false);
			this.backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		this.bombTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("titisour/loading_bomb.png"), com.badlogic.gdx.graphics.Pixmap.Format.RGBA4444, false);
		this.bombTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public final void update(float delta) {
		GLCommon gl = com.badlogic.gdx.Gdx.gl;
		gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
		// clear the color buffer
		gl.glClear(16384);
		this.batch.begin();
		// Stretches the 480 by 800 source region starting at (2, 2) over the whole view.
		this.batch.draw(this.backgroundTexture, 0.0f, 0.0f, 480.0f, 800.0f, 2, 2, 480, 800);
		// The counter is tested before the decrement below, so after the first 10 frames the bomb
		// switches size on every tenth frame.
		if (this.frameCounter == 0) {
			this.frameCounter = 10;
			if (this.bombFrame == 0) {
				this.bombFrame = 1;
			} else {
				this.bombFrame = 0;
			}
		}
		// Both sizes share one centre: 147 + 187/2 = 137 + 207/2 = 240.5, and 330 + 117/2 = 320 +
		// 137/2 = 388.5. The larger frame is the same 187 by 117 source region stretched 10 pixels
		// outward on each side.
		if (this.bombFrame == 0) {
			this.batch.draw(this.bombTexture, 147.0f, 330.0f, 187.0f, 117.0f, 2, 2, 187, 117);
		} else {
			this.batch.draw(this.bombTexture, 137.0f, 320.0f, 207.0f, 137.0f, 2, 2, 187, 117);
		}
		--this.frameCounter;
		this.batch.end();
		try {
			// Until game.assets.a() returns true and minDuration has passed since queueAssets set
			// startTime, the screen just keeps redrawing.
			if (this.game.assets.a() && System.currentTimeMillis()-this.startTime >= this.minDuration) {
				// Only the texture built in loadBackground is disposed; the one taken from
				// game.assets is left with it.
				if (!this.backgroundCached) {
					this.backgroundTexture.dispose();
				}
				this.bombTexture.dispose();
				// onLoadingComplete runs before the screen for the current state is shown.
				this.game.onLoadingComplete();
				if (this.loadingState == 1) {
					this.game.showMainMenu();
				} else if (this.loadingState == 2) {
					this.game.startGame();
				}
			}
		} catch (Exception ex) {
			// An exception from the poll or the handoff is printed. In state 1 the code then calls
			// game.assets.c() and exits the process; state 2 exits at once, and any other state
			// carries on with the next frame.
			ex.printStackTrace();
			if (this.loadingState == 1) {
				this.game.assets.c();
				System.exit(0);
			} else if (this.loadingState == 2) {
				System.exit(0);
			}
		}
		super.update(delta);
	}

	/**
	 * Starts the minimum-time clock and queues the files for the given state, so it must run
	 * before update polls for completion. Files queued with load parameters go through the
	 * three-argument game.assets.a; the rest go through game.assets.c.
	 */
	public final void queueAssets(int state) {
		this.startTime = System.currentTimeMillis();
		this.loadingState = state;
		if (this.loadingState == 1) {
			this.minDuration = 5000;
			// State 1 queues every file without checking. game_failed, game_win and mainmenu_bg
			// are queued with type a, and every other sound with type b.
			this.game.assets.c("sound/arrow.ogg", b.class);
			this.game.assets.c("sound/bat.ogg", b.class);
			this.game.assets.c("sound/bomb.ogg", b.class);
			this.game.assets.c("sound/box_recovering.ogg", b.class);
			this.game.assets.c("sound/boxblock_attacked.ogg", b.class);
			this.game.assets.c("sound/boxblock_dying.ogg", b.class);
			this.game.assets.c("sound/button.ogg", b.class);
			this.game.assets.c("sound/button_shop.ogg", b.class);
			this.game.assets.c("sound/button_locked.ogg", b.class);
			this.game.assets.c("sound/cannon_shot.ogg", b.class);
			this.game.assets.c("sound/coin_appear.ogg", b.class);
			this.game.assets.c("sound/coin_pickup.ogg", b.class);
			this.game.assets.c("sound/crossbow_shot.ogg", b.class);
			this.game.assets.c("sound/doublecannon_shot.ogg", b.class);
			this.game.assets.c("sound/frozengun_shot.ogg", b.class);
			this.game.assets.c("sound/game_failed.ogg", a.class);
			this.game.assets.c("sound/game_win.ogg", a.class);
			this.game.assets.c("sound/grenade.ogg", b.class);
			this.game.assets.c("sound/iceshell_dis.ogg", b.class);
			this.game.assets.c("sound/iceshell_iceing.ogg", b.class);
			this.game.assets.c("sound/mainmenu_bg.ogg", a.class);
			this.game.assets.c("sound/obstracle_attacked.ogg", b.class);
			this.game.assets.c("sound/obstracle_dying.ogg", b.class);
			this.game.assets.c("sound/shell.ogg", b.class);
			this.game.assets.c("sound/star.ogg", b.class);
			this.game.assets.c("sound/toxicgun_shot.ogg", b.class);
			this.game.assets.c("sound/toxicshell.ogg", b.class);
			this.game.assets.c("sound/unlocking.ogg", b.class);
			this.game.assets.c("sound/weapon_active.ogg", b.class);
			this.game.assets.c("sound/weapon_locking.ogg", b.class);
			// The format must be set before the texture calls below that pass these parameters.
			this.rgb565Params.format = com.badlogic.gdx.graphics.Pixmap.Format.RGB565;
			this.game.assets.a("titisour/bg.jpg", Texture.class, this.rgb565Params);
			this.game.assets.c("titisour/mainscreen.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			// This is the same path that loadBackground checks with game.assets.b.
			this.game.assets.a("titisour/loading_background.jpg", Texture.class, this.rgb565Params);
			this.game.assets.c("titisour/levelscreen.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			this.game.assets.a("titisour/shopscreen_background.jpg", Texture.class, this.rgb565Params);
			this.game.assets.c("titisour/shopscreen.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			this.game.assets.c("titisour/help.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			this.game.assets.c("titisour/billing.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		} else if (this.loadingState == 2) {
			this.minDuration = 2000;
			this.rgba8888Params.format = com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888;
			// State 2 queues each file only when game.assets.b returns false for its path and
			// type, so repeated calls skip paths for which it returns true.
			if (!this.game.assets.b("titisour/allweaponAmmoItem.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class)) {
				this.game.assets.c("titisour/allweaponAmmoItem.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			}
			if (!this.game.assets.b("titisour/gameReadyPauseOver.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class)) {
				this.game.assets.c("titisour/gameReadyPauseOver.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			}
			if (!this.game.assets.b("titisour/allmonsters.png", Texture.class)) {
				// This is the only texture in the set loaded with RGBA8888 parameters; the jpg
				// backgrounds below use the RGB565 parameters.
				this.game.assets.a("titisour/allmonsters.png", Texture.class, this.rgba8888Params);
			}
			if (!this.game.assets.b("titisour/nen1.jpg", Texture.class)) {
				this.game.assets.a("titisour/nen1.jpg", Texture.class, this.rgb565Params);
			}
			if (!this.game.assets.b("titisour/nen2.jpg", Texture.class)) {
				this.game.assets.a("titisour/nen2.jpg", Texture.class, this.rgb565Params);
			}
			if (!this.game.assets.b("titisour/nen3.jpg", Texture.class)) {
				this.game.assets.a("titisour/nen3.jpg", Texture.class, this.rgb565Params);
			}
			if (!this.game.assets.b("sound/wolf_v1_attack.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v1_attack.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_v2_attack.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v2_attack.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_v2_defense.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v2_defense.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_v3_attack.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v3_attack.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_v3_dying.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v3_dying.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_v3_locking.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v3_locking.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_voice.ogg", b.class)) {
				this.game.assets.c("sound/wolf_voice.ogg", b.class);
			}
			if (!this.game.assets.b("sound/wolf_v1_v2_dying.ogg", b.class)) {
				this.game.assets.c("sound/wolf_v1_v2_dying.ogg", b.class);
			}
			if (!this.game.assets.b("sound/mummy_v1_bomb.ogg", b.class)) {
				this.game.assets.c("sound/mummy_v1_bomb.ogg", b.class);
			}
			if (!this.game.assets.b("sound/mummy_v1_v2_dying.ogg", b.class)) {
				this.game.assets.c("sound/mummy_v1_v2_dying.ogg", b.class);
			}
			if (!this.game.assets.b("sound/mummy_v2_attack.ogg", b.class)) {
				this.game.assets.c("sound/mummy_v2_attack.ogg", b.class);
			}
			if (!this.game.assets.b("sound/mummy_v2_recovering.ogg", b.class)) {
				this.game.assets.c("sound/mummy_v2_recovering.ogg", b.class);
			}
			if (!this.game.assets.b("sound/mummy_voice.ogg", b.class)) {
				this.game.assets.c("sound/mummy_voice.ogg", b.class);
			}
			if (!this.game.assets.b("sound/vampire_v1_attack.ogg", b.class)) {
				this.game.assets.c("sound/vampire_v1_attack.ogg", b.class);
			}
			if (!this.game.assets.b("sound/vampire_v1_v2_dying.ogg", b.class)) {
				this.game.assets.c("sound/vampire_v1_v2_dying.ogg", b.class);
			}
			if (!this.game.assets.b("sound/vampire_v2_attack.ogg", b.class)) {
				this.game.assets.c("sound/vampire_v2_attack.ogg", b.class);
			}
			if (!this.game.assets.b("sound/vampire_v2_disappear.ogg", b.class)) {
				this.game.assets.c("sound/vampire_v2_disappear.ogg", b.class);
			}
			if (!this.game.assets.b("sound/dust.ogg", a.class)) {
				this.game.assets.c("sound/dust.ogg", a.class);
			}
			if (!this.game.assets.b("sound/forest.ogg", a.class)) {
				this.game.assets.c("sound/forest.ogg", a.class);
			}
			if (!this.game.assets.b("sound/desert.ogg", a.class)) {
				this.game.assets.c("sound/desert.ogg", a.class);
			}
		}
	}

	@Override
	public final void pause() {
	}
}

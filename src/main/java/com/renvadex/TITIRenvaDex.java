/*
 * Hosts the libGDX game in an Android activity and ties it to ads, billing, analytics and saved
 * progress. onCreate resets the static state of the game classes and loads saved data. It then
 * stacks the game view, the inflated main layout and a loading image, starts the SDKs and
 * registers itself as the purchase callback. MessageHandler turns codes into calls on the pause
 * and ad methods here, and a finished purchase returns through syncCoinReward. Progress is saved
 * in onStop, and encrypted assets are read fully into memory through openDecrypted.
 */
package com.renvadex;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.analytics.sdk.Analytics;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.inapp.billing.Billing;
import com.inapp.billing.PurchaseCallback;
import com.renvadex.app.R;
import com.game.app.GameApp;
import com.renvadex.game.modes.endless.EndlessScore;
import com.renvadex.game.modes.endless.EndlessStats;
import com.renvadex.entity.Board;
import com.renvadex.entity.Cannon;
import com.renvadex.game.objects.GameResources;
import com.renvadex.entity.LevelScreen;
import com.renvadex.entity.Mummy;
import com.renvadex.game.objects.SceneResources;
import com.renvadex.entity.Vampire;
import com.renvadex.entity.Wolf;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundManager;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.game.screen.GameScreen;
import com.renvadex.game.sdk.InitListener;
import com.renvadex.game.sdk.LifecycleListener;
import com.renvadex.game.sdk.PaymentListener;
import com.tracker.sdk.Tracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class TITIRenvaDex extends AndroidApplication implements PurchaseCallback {
	private RelativeLayout rootLayout;
	private View mainView;

	/**
	 * Built in onCreate on the activity's thread, so messages sent to it run their ad and pause
	 * actions on that thread.
	 */
	public MessageHandler messageHandler;
	/**
	 * Cleared at the start of onCreate and set to this only after saved data has loaded.
	 */
	public static TITIRenvaDex instance = null;
	private static boolean initialized = false;
	private View adView;
	private boolean started;
	private GameApp gameView;
	public static boolean paused = false;
	private View splashView;
	private View loadingView;
    private PaymentListener paymentListener;
    private InitListener initListener;
    private LifecycleListener lifecycleListener;
	final private static String[] skuIds = { "sku_coin_200", "sku_coin_550",
			"sku_coin_1200", "sku_coin_2500", "sku_coin_6500", "sku_coin_13000" };
	final private static float[] prices = { 1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f };
	final private static int[] coinAmounts = { 200, 550, 1200, 2500, 6500,
			13000 };

	// Grants the coins of the pack that was chosen before the purchase started.
	@Override
	public final void syncCoinReward() {
		// selectedPack holds one value, so at most one branch adds coins, and anything outside 1–6
		// adds none. Example: code 12 sets pack 3, so 24 coins are added. addCoins also sets
		// purchased, after which hideAdView stops hiding the ad view.
		if (Billing.selectedPack == 1)
			SaveData.addCoins(12);
		if (Billing.selectedPack == 2)
			SaveData.addCoins(18);
		if (Billing.selectedPack == 3)
			SaveData.addCoins(24);
		if (Billing.selectedPack == 4)
			SaveData.addCoins(48);
		if (Billing.selectedPack == 5)
			SaveData.addCoins(80);
		if (Billing.selectedPack == 6)
			SaveData.addCoins(150);
	}
	public final void pauseGame() {
		// Reached from message 7 and from every onResume; hiding the loading image here is what
		// removes it after startup.
		paused = true;
		loadingView.setVisibility(View.GONE);
	}
	
	public final void resumeGame() {
		// Reached from message 8; it hides the loading image too, so either pause or resume clears
		// it.
		paused = false;
		loadingView.setVisibility(View.GONE);
	}

	public final void hideAdView() {
		// Skips hiding once any coin purchase has set purchased; hideAdViewForced hides it
		// regardless.
		if (adView != null
				&& !SaveData.purchased) {
			adView.setVisibility(View.GONE);
		}
	}

	public final void hideAdViewForced() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	public static void showInterstitial() {
		Analytics.showInterstitial();
	}

	public static void showBanner() {
		Analytics.showBanner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Purchasing items
		if (!Billing.handleActivityResult(requestCode, resultCode, data)) {
			// Billing sees every result first, and the default handling runs only for results it
			// reports as not its own.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Static fields keep their values while the process lives, so a recreated activity resets
		// every static game state before anything reads it.
		paused = false;
instance = null;
		initialized = false;
		EndlessScore.reset();
		EndlessStats.reset();
		GameLogic.reset();
		SoundManager.reset();
		CoinCounter.coins = 0;
		CoinCounter.stars = 0;
		CoinCounter.kills = 0;
		CoinCounter.combos = 0;
		GameResources.reset();
		Mummy.reset();
		LevelScreen.reset();
		Cannon.reset();
		Vampire.reset();
		SceneResources.reset();
		Board.reset();
		Wolf.reset();
		 // init must come before load and loadCoins, which both read the preferences it opens.
		 SaveData.init(this);
		SaveData.load();
		instance = this;
		messageHandler = new MessageHandler(this);
		started = true;
		// Any exception from loading coins or building the listeners is caught and dropped, so the
		// views below are still built.
		try {
			sdkReady = false;
			SaveData.loadCoins();
			initListener = new SdkInitHandler(this);
			lifecycleListener = new SdkLifecycleHandler(this);
			paymentListener = new SdkPaymentHandler(this);
			
		} catch (Exception e) {
			new StringBuilder("c").append(e.toString());
		}
		rootLayout = new RelativeLayout(this);
		// Android requires this window feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		gameView = new GameApp(this);
		splashView = initializeForView(gameView);
		rootLayout.addView(splashView);

		setContentView(rootLayout);
		ViewGroup.LayoutParams layoutParamsControl = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mainView = LayoutInflater.from(this).inflate(R.layout.main, null);
		mainView.setVisibility(View.VISIBLE);

		addContentView(mainView, layoutParamsControl);
		loadingView = new ImageView(this);
		loadingView.setBackgroundResource(R.drawable.loading);
		// Added last so it draws above the game and the main layout until pauseGame or resumeGame
		// hides it.
		addContentView(loadingView, layoutParamsControl);
		Analytics.init(this);
		Analytics.setAppId("YOUR_APP_ID");
		Tracker.init(this);
		Billing.init(this);
		// Registers this activity as the PurchaseCallback whose syncCoinReward grants the coins.
		Billing.setCallback(this);
		// Null when the inflated layout has no such view, which is why every use checks for null;
		// it starts hidden.
		adView = findViewById(R.id.adview);
		
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
		SoundManager.game = gameView;
		com.badlogic.gdx.Gdx.input.c();
	}

	@Override
	protected void onDestroy() {
		GameApp game = gameView;
		Billing.dispose();
		super.onDestroy();
		// create() makes the assets and the screens on the first frame
		if (game.assets != null) game.assets.unload();
		sdkReady = false;
		initListener = null;
		lifecycleListener = null;
		paymentListener = null;
		// the screens take these from the assets when loading ends
		if (gameView.menuScreen != null && gameView.menuScreen.background != null) {
			gameView.menuScreen.background.dispose();
			gameView.levelSelectScreen.atlas.dispose();
			gameView.shopScreen.background.dispose();
		}
		// null until a level has been played
		if (gameView.playScreen != null && gameView.playScreen.textures != null) gameView.playScreen.textures.dispose();
		loadingView.setBackgroundDrawable(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pauseGame();
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override 
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saving here also folds the session's endless score into the stored total.
		SaveData.save();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Pauses a running level when focus returns and no overlay is open.
		 if (hasFocus && gameView.currentScreen instanceof GameScreen
		 && GameScreen.gameState == 1) {
		 GameScreen screen = (GameScreen) gameView.currentScreen;
		 if (!screen.paused && !screen.winOpen && !screen.shopOpen && !screen.loseOpen
		 && !screen.helpOpen && !screen.hintOpen) {
		 screen.pause();
		 }

		 }
	}

	/**
	 * Wraps the decrypted bytes in a stream. If decryption fails, decryptAsset returns null, the
	 * ByteArrayInputStream constructor throws, and the catch turns that into a null return, so
	 * callers must check for null.
	 */
	public static InputStream openDecrypted(AssetManager assetManager,
			String assetName) {
		try {
			return new ByteArrayInputStream(decryptAsset(assetManager,
					assetName));
		} catch (Exception e) {

		}
		return null;
	}

	// Assets are stored DES-encrypted.
	private static byte[] decryptAsset(AssetManager assetManager,
			String assetName) {
		try {
			// The whole asset is read into memory, and any failure, from a missing asset to bad
			// padding, ends in the null return below.
			InputStream is = assetManager.open(assetName);
			SecretKeySpec key = new SecretKeySpec("CHANGEME".getBytes(), "DES");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Cipher desCipher;
			// With ECB and PKCS5 padding the stored size is a multiple of 8 bytes, and the cipher
			// strips the padding from the last block.
			desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			desCipher.init(Cipher.DECRYPT_MODE, key);
			CipherInputStream cis = new CipherInputStream(is, desCipher);
			byte b[] = new byte[1024];
			int numberOfBytedRead;
			while ((numberOfBytedRead = cis.read(b)) != -1) {
				baos.write(b, 0, numberOfBytedRead);
			}
			// Closing the cipher stream also closes the asset stream beneath it.
			cis.close();
			baos.flush();
			baos.close();
			return baos.toByteArray();

		} catch (Exception e) {

		}
		return null;
	}
	 boolean sdkReady = false;

	public static void showAds() {
	}
	
	public static void hideAds() {}
}

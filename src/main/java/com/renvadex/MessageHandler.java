/*
 * Turns integer message codes into calls on the game activity. Codes 1–8 switch ads, ad views and
 * the paused state. Codes 10–15 start coin-pack purchases, first recording the pack number that
 * the purchase callback reads later.
 */
package com.renvadex;

import android.os.Handler;
import android.os.Message;

import com.inapp.billing.Billing;

public final class MessageHandler extends Handler {
	private TITIRenvaDex game;

	public MessageHandler(TITIRenvaDex game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes with no case, such as 9 or 16, fall through without effect.
		switch (msg.what) {
		case 1:
			TITIRenvaDex.showAds();
			break;
		case 2:
			TITIRenvaDex.hideAds();
			break;
		case 3:
			game.showInterstitial();
			break;
		case 4:
			game.showBanner();
			break;
		case 5:
			game.hideAdView();
			break;
		case 6:
			game.hideAdViewForced();
			break;
		case 7:
			game.pauseGame();
			break;
		case 8:
			game.resumeGame();
			break;
		// Coin pack purchases
		case 10:
			// Pack numbers 1–6 follow codes 10–15 in order, and setting selectedPack before
			// purchase is what lets syncCoinReward pick the reward.
			Billing.selectedPack = 1;
			Billing.purchase("coin_199");
			break;
		case 11:
			Billing.selectedPack = 2;
			Billing.purchase("coin_499");
			break;
		case 12:
			Billing.selectedPack = 3;
			Billing.purchase("coin_999");
			break;
		case 13:
			Billing.selectedPack = 4;
			Billing.purchase("coin_1999");
			break;
		case 14:
			Billing.selectedPack = 5;
			Billing.purchase("coin_4999");
			break;
		case 15:
			Billing.selectedPack = 6;
			Billing.purchase("coin_9999");
			break;
		}
	}
}

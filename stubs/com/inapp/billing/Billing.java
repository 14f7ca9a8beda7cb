// Stand-in for the in-app billing SDK. Always answers unpaid, unless a test marks a purchase paid.
package com.inapp.billing;

import android.app.Activity;
import android.content.Intent;

/** No purchase flow exists here: purchase() only records the SKU. */
public final class Billing {
	/** The coin pack the player chose, 1 to 6. */
	public static int selectedPack;
	/** The SKU of the last purchase() call. */
	public static String lastSku;
	/** Only a test sets this: the next purchase() is paid (and the flag goes back to false). */
	public static boolean paid;
	private static PurchaseCallback callback;

	private Billing() {
	}

	public static void init(Activity activity) {
	}

	public static void setCallback(PurchaseCallback purchaseCallback) {
		callback = purchaseCallback;
	}

	public static void dispose() {
		callback = null;
	}

	/** Returns false: there is no purchase flow whose result to take. */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Records the SKU; calls syncCoinReward() only if a test set paid. */
	public static void purchase(String sku) {
		lastSku = sku;
		if (paid) {
			paid = false;
			if (callback != null) {
				callback.syncCoinReward();
			}
		}
	}
}

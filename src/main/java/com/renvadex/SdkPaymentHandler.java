/*
 * Holds the activity as the payment listener, created once in onCreate.
 */
package com.renvadex;

import com.renvadex.game.sdk.PaymentListener;

final class SdkPaymentHandler implements PaymentListener {

	private TITIRenvaDex game;

	SdkPaymentHandler(TITIRenvaDex game) {
		this.game = game;
	}

}

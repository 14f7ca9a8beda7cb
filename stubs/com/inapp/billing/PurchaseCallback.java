// Stand-in for the in-app billing SDK: the callback told when a purchase is paid.
package com.inapp.billing;

public interface PurchaseCallback {
	/** Grants what the paid purchase bought. */
	void syncCoinReward();
}

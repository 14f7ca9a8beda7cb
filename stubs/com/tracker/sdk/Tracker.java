// Stand-in for the install-tracking SDK. Does nothing.
package com.tracker.sdk;

import android.content.Context;

public final class Tracker {
	private Tracker() {
	}

	public static void init(Context context) {
	}
}

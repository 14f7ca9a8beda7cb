// Stand-in for the ads and analytics SDK. Shows nothing; records each call's name in calls.
package com.analytics.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Each method only appends its own name to {@link #calls}. */
public final class Analytics {
	/** Names of the methods called, oldest first. */
	public static final List<String> calls = new ArrayList<>();

	private Analytics() {
	}

	public static void init(Context context) {
		calls.add("init");
	}

	public static void setAppId(String appId) {
		calls.add("setAppId");
	}

	public static void showInterstitial() {
		calls.add("showInterstitial");
	}

	public static void showBanner() {
		calls.add("showBanner");
	}

	public static void onMenuShown() {
		calls.add("onMenuShown");
	}

	public static void onResultShown() {
		calls.add("onResultShown");
	}
}

/*
 * Holds the activity as the lifecycle listener, created once in onCreate.
 */
package com.renvadex;

import com.renvadex.game.sdk.LifecycleListener;

final class SdkLifecycleHandler implements LifecycleListener {
	private TITIRenvaDex game;

	SdkLifecycleHandler(TITIRenvaDex game) {
		this.game = game;
	}

}

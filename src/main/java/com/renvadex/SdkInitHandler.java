/*
 * Holds the activity as the init listener, created once in onCreate.
 */
package com.renvadex;

import com.renvadex.game.sdk.InitListener;

final class SdkInitHandler implements InitListener {
private TITIRenvaDex game;
SdkInitHandler(TITIRenvaDex game) {
	this.game =game;
}
}

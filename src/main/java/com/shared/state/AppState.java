package com.shared.state;

/**
 * State shared between screens.
 */
public final class AppState {
	/** 111 once a menu button was released; MenuStage.reset reports the menu shown and clears it. */
	public static int menuTouchState;
}

package com.renvadex.game.sdk;

/**
 * Marker for the handler the activity keeps for the SDK; it has no callbacks.
 */
public interface LifecycleListener {
}

/*
 * Pairs an asset path with the millisecond time of the request; both fields are final.
 */
package com.renvadex.save;

/**
 * A request to play a sound: the asset path and the time (System.currentTimeMillis) it was made.
 */
public final class SoundEvent {
	public final String path;
	public final long time;

	public SoundEvent(String path, long time) {
		this.path = path;
		this.time = time;
	}
}

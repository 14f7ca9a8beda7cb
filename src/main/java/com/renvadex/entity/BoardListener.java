/*
 * Ignores each animation end and keeps no screen, so the hints restart from frame 0 on their next
 * step.
 */
package com.renvadex.entity;

import com.renvadex.anim.Renderable;

/**
 * Listener of LevelScreen's drag hints (flashBox, flashWeapon); they loop while a prop is
 * dragged, so nothing happens when one ends.
 */
final class BoardListener implements Renderable {
	BoardListener(LevelScreen screen) {
	}

	@Override
	public void update() {
	}
}

/*
 * No-op hooks for update, draw and touch events, so subclasses override only the ones they need.
 */
package com.game.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public abstract class ScreenComponent {
	public void update(float delta) {
	}

	public void draw(float delta, SpriteBatch batch) {
	}

	public void onTouchUp(Vector3 pos) {
	}

	public void onTouchDown(Vector3 pos, GameScreen screen) {
	}

	GameScreen screen;
}

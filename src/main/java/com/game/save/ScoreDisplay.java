/*
 * Counts a score up linearly over time for the result panel. reset must run before each new count,
 * because elapsed only ever grows.
 */
package com.game.save;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renvadex.save.TextRenderer;

/**
 * The score of the result panel, counted up from 0 with the current TextRenderer font and layout.
 */
public final class ScoreDisplay {
	private float elapsed;

	public void reset() {
		elapsed = 0.0F;
	}

	/**
	 * Draws the count at (x, y); it reaches score after scale seconds. Returns true once it has.
	 */
	public boolean drawScore(int score, float x, float y, SpriteBatch batch, float delta, float scale) {
		elapsed += delta;
		int count = score;
		if (elapsed < scale) {
			// Example: score 300, scale 2, elapsed 0.5 gives 300 × 0.5 / 2 = 75; from 2 seconds
			// on, the full 300 is drawn.
			count = (int) (score * elapsed / scale);
		}
		TextRenderer.drawCost(batch, count, x, y);
		return count == score;
	}
}

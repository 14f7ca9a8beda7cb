/*
 * Checks TextRenderer's number layout and ScoreDisplay's count-up by counting what the stub
 * SpriteBatch records in its static drawn list, one name per draw. Glyph sizes live in static
 * fields, so every test sets its own font first, and drawn is cleared before each count.
 */
package com.renvadex.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.save.ScoreDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The glyph layout the screens place numbers with, and the result panel's count-up. */
@RunWith(RobolectricTestRunner.class)
public class TextRendererTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Built for each test instance, so a missing asset makes the Texture constructor throw and
	 * fails every test.
	 */
	private final Texture texture = new com.badlogic.gdx.graphics.Texture(new FileHandle(context.getAssets(), "titisour/allmonsters.png"));
	private final SpriteBatch batch = new SpriteBatch();

	@Test
	public void theCoinCountOfTheCoinScreenEndsAtTheSameRightEdge() {
		TextRenderer.setFont(new TextureRegion(texture, 0, 0, 240, 24), 12);
		for (int coins : new int[] {7, 1234, 987654}) {
			// MonsterSelectScreen: the value's digits fill 80 x 32, drawn from 418 - digits * width
			TextRenderer.beginNumber(coins, 80, 32);
			// This holds only if beginNumber makes digits times glyphWidth come to 80: 7 gives one
			// glyph 80 wide, 1234 four of 20 and 987654 six of about 13.33, so x is 418 - 80 = 338
			// each time.
			float x = 418 - String.valueOf(coins).length() * TextRenderer.glyphWidth;
			assertEquals(338, x, 0.001F);
			assertEquals(32, TextRenderer.glyphHeight, 0);
			SpriteBatch.drawn.clear();
			// y = 43 - 32 / 2 = 27, which centres the digits on 43.
			TextRenderer.drawCost(batch, coins, x, 43 - TextRenderer.glyphHeight / 2);
			assertEquals(String.valueOf(coins).length(), SpriteBatch.drawn.size());
		}
	}

	@Test
	public void thePaddedScoreOfTheResultPanelIsRightAlignedInFiveDigits() {
		TextRenderer.setFont(new TextureRegion(texture, 0, 0, 200, 30), 10);
		TextRenderer.layoutCost(5, 155, 41);
		// 155 / 5 = 31 per place.
		assertEquals(31, TextRenderer.glyphWidth, 0.001F);
		// the best score is right-aligned by drawText in its 5 places the same way
		SpriteBatch.drawn.clear();
		TextRenderer.drawText(batch, "42", 200, 230, 5);
		assertEquals(2, SpriteBatch.drawn.size());
		// the "1-3" label uses the glyphs at their own size, 11 to the sheet: 20 wide each
		TextRenderer.setFont(new TextureRegion(texture, 0, 0, 220, 30), 11);
		assertEquals(20, TextRenderer.glyphWidth, 0.001F);
		assertEquals(30, TextRenderer.glyphHeight, 0.001F);
		TextRenderer.drawSeparator(batch, 220, 290);
		// drawn is not cleared after drawText, so these 3 include its 2 entries.
		assertEquals(3, SpriteBatch.drawn.size());
	}

	@Test
	public void theScoreCountsUpAndReportsWhenItHasReachedTheScore() {
		TextRenderer.setFont(new TextureRegion(texture, 0, 0, 200, 30), 10);
		TextRenderer.layoutCost(5, 155, 41);
		ScoreDisplay score = new ScoreDisplay();
		int draws = 0;
		while (!score.drawScore(2500, 200, 186, batch, 1 / 60.0F, 3.25F)) {
			draws++;
		}
		// 3.25 s at 1/60 s a draw is 195 calls, give or take one.
		assertEquals(195, draws, 1); // 3.25 s
		score.reset();
		// After reset the count starts again, so the first draw has not yet reached the score.
		assertFalse(score.drawScore(2500, 200, 186, batch, 1 / 60.0F, 3.25F));
	}
}

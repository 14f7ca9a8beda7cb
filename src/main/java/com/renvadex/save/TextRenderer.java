/*
 * Keeps its sheet and sizes in static fields, so callers follow a fixed order: setFont, then
 * beginNumber or layoutCost if needed, then the draws, then reset. Every drawn glyph is cut afresh
 * from the sheet and stretched to glyphWidth by glyphHeight.
 */
package com.renvadex.save;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws numbers from a glyph sheet: a region holding a row of equally wide glyphs, the digits 0 to
 * 9 first, then any extra glyphs (glyph 10 is the separator of "1-3").
 * <p>
 * setFont chooses the sheet and shows its glyphs at their own size; beginNumber and layoutCost then
 * fit a number of glyphs into a w x h box, so that glyphWidth is w shared among them and
 * glyphHeight is h. Glyphs are drawn from (x, y), one glyphWidth apart.
 */
public final class TextRenderer {
	public static float glyphWidth;
	public static float glyphHeight;
	private static TextureRegion font;
	private static int glyphCount;

	/** Chooses the sheet, which holds count glyphs in a row. */
	public static void setFont(TextureRegion sheet, int count) {
		font = sheet;
		glyphCount = count;
		glyphWidth = sheet.getRegionWidth() / (float) count;
		glyphHeight = sheet.getRegionHeight();
	}

	/** Fits as many glyphs as value has digits into a w x h box. */
	public static void beginNumber(int value, int w, int h) {
		// For example, value 250 in a 48 by 20 box gives 3 glyphs, each 16 wide and 20 high.
		layoutCost(String.valueOf(value).length(), w, h);
	}

	/** Fits count glyphs into a w x h box. */
	public static void layoutCost(int count, int w, int h) {
		glyphWidth = w / (float) count;
		glyphHeight = h;
	}

	/** Draws the digits of value from x on. */
	public static void drawCost(SpriteBatch batch, int value, float x, float y) {
		String digits = String.valueOf(value);
		// The field equals the digit count, so there is no padding and the number starts at x.
		drawText(batch, digits, x, y, digits.length());
	}

	/** Draws a string of digits right-aligned in a field of the given number of glyphs from x. */
	public static void drawText(SpriteBatch batch, String digits, float x, float y, int field) {
		// Padding comes from the unused glyph places: 2 digits in a field of 5 start 3 glyphWidths
		// right of x.
		float left = x + (field - digits.length()) * glyphWidth;
		for (int i = 0; i < digits.length(); i++) {
			drawGlyph(batch, digits.charAt(i) - '0', left + i * glyphWidth, y);
		}
	}

	public static void drawSeparator(SpriteBatch batch, float x, float y) {
		drawGlyph(batch, 10, x, y);
	}

	/** Lets go of the sheet; the next text starts with setFont. */
	public static void reset() {
		// drawGlyph needs a sheet, so no drawing may come between this and the next setFont.
		font = null;
	}

	private static void drawGlyph(SpriteBatch batch, int glyph, float x, float y) {
		// The slice width uses integer division, so a 105-pixel sheet of 10 glyphs is cut into
		// 10-pixel slices and its last 5 pixels never show, while setFont's glyphWidth would be
		// 10.5.
		int w = font.getRegionWidth() / glyphCount;
		batch.draw(new TextureRegion(font, glyph * w, 0, w, font.getRegionHeight()), x, y, glyphWidth, glyphHeight);
	}
}

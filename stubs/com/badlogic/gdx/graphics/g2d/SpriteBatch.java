// Stand-in for the libGDX engine: the sprite batch. Draws nothing.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/** Records the name of each thing drawn in {@link #drawn}; nothing reaches a screen. */
public class SpriteBatch {
	/** Names drawn this frame (region names, texture paths); the frame loop clears it. */
	public static final List<String> drawn = new ArrayList<>();
	/** The same, each with the centre it was drawn at in the world ("name@x,y"). */
	public static final List<String> places = new ArrayList<>();

	public SpriteBatch() {
	}

	/** Sets the projection matrix. */
	public void setProjectionMatrix(Matrix4 projection) {
	}

	public void begin() {
	}

	public void end() {
	}

	public void disableBlending() {
	}

	public void enableBlending() {
	}

	/** Sets the colour of what is drawn next. */
	public void setColor(float r, float g, float b, float a) {
	}

	/** Draws the texture's source rectangle stretched over x, y, w, h. */
	public void draw(Texture texture, float x, float y, float w, float h, int srcX, int srcY, int srcW, int srcH) {
		// Nothing checks that begin() was called. libGDX's SpriteBatch throws an
		// IllegalStateException for a draw outside begin and end.
		drawn.add(texture.path);
		places.add(texture.path + "@" + (int) (x + w / 2) + "," + (int) (y + h / 2));
	}

	/** Draws the region stretched over x, y, w, h. */
	public void draw(TextureRegion region, float x, float y, float w, float h) {
		drawn.add(region.name);
		places.add(region.name + "@" + (int) (x + w / 2) + "," + (int) (y + h / 2));
	}
}

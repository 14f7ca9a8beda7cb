// Stand-in for the libGDX engine: the texture region.
package com.badlogic.gdx.graphics.g2d;

import java.util.Objects;

import com.badlogic.gdx.graphics.Texture;

/** A rectangle of a texture, in pixels, with a name for diagnostics. */
public class TextureRegion {
	private final Texture texture;
	int x;
	int y;
	int width;
	int height;
	/** The region's name in its atlas, or the texture's path. */
	public String name;

	/** A copy; a null region (one missing from its atlas) throws at once. */
	public TextureRegion(TextureRegion other) {
		Objects.requireNonNull(other, "texture region is null (a name missing from its atlas?)");
		texture = other.texture;
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
		name = other.name;
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		// The size is stored as given, so a negative width or height, which flips the region in
		// libGDX, makes getRegionWidth or getRegionHeight negative here.
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		name = texture.path;
	}

	/** A part of region, at x, y from its corner. */
	public TextureRegion(TextureRegion region, int x, int y, int width, int height) {
		this(region.texture, region.x + x, region.y + y, width, height);
		name = region.name;
	}

	public int getRegionWidth() {
		return width;
	}

	public int getRegionHeight() {
		return height;
	}

	public Texture getTexture() {
		return texture;
	}

	@Override
	public String toString() {
		return name;
	}
}

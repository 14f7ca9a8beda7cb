// Stand-in for the libGDX engine: the texture. Knows its file and pixel size; uploads nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** An image file's path and pixel size, read from the PNG or JPEG header. */
public class Texture {
	public enum TextureFilter {
		Linear
	}

	public final String path;
	private final int width;
	private final int height;

	/** Reads the file; a missing or unreadable image throws a RuntimeException naming it. */
	public Texture(FileHandle file) {
		path = file.path();
		// Only the header is read, to get the size. libGDX's Texture decodes the pixels, uploads
		// them to GL and also accepts other image types, such as BMP.
		byte[] data = file.readBytes();
		int[] size = imageSize(data);
		if (size == null) {
			throw new RuntimeException("Not a PNG or JPEG image (no size found): " + path);
		}
		width = size[0];
		height = size[1];
	}

	/** The same; the format and mipmap flag only matter to GL and are ignored. */
	public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
		this(file);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Sets the min and mag filters; they only matter to GL, so nothing is kept. */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	/** Nothing is held outside the Java heap. */
	public void dispose() {
	}

	@Override
	public String toString() {
		return path;
	}

	/** Width and height from a PNG IHDR chunk or a JPEG start-of-frame segment, else null. */
	static int[] imageSize(byte[] d) {
		if (d.length >= 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
			return new int[] {be(d, 16, 4), be(d, 20, 4)};
		}
		if (d.length < 4 || (d[0] & 0xff) != 0xff || (d[1] & 0xff) != 0xd8) {
			return null;
		}
		int i = 2;
		while (i + 3 < d.length && (d[i] & 0xff) == 0xff) {
			int marker = d[i + 1] & 0xff;
			if (marker == 0xff) {
				i++; // fill byte
			} else if (marker == 0x01 || (marker >= 0xd0 && marker <= 0xd8)) {
				i += 2; // marker without a length
			} else if (marker == 0xd9 || marker == 0xda) {
				return null; // end of image or scan data before any frame header
			} else if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
				// length (2), precision (1), height (2), width (2)
				return i + 8 < d.length ? new int[] {be(d, i + 7, 2), be(d, i + 5, 2)} : null;
			} else {
				i += 2 + be(d, i + 2, 2);
			}
		}
		return null;
	}

	private static int be(byte[] d, int at, int count) {
		int v = 0;
		for (int k = 0; k < count; k++) {
			v = (v << 8) | (d[at + k] & 0xff);
		}
		return v;
	}
}

// Stand-in for the libGDX engine: the texture atlas, read from libGDX .pack text.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * Pages and named regions from a .pack file. Each page is an image file name (relative to the
 * .pack file's folder) followed by page lines (size, format, filter, repeat); then each region
 * is a name line followed by indented lines, of which xy and size (or bounds) are used. A blank
 * line starts a new page.
 */
public class TextureAtlas {
	private final List<Texture> pages = new ArrayList<>();
	private final Map<String, TextureRegion> regions = new HashMap<>();

	/** Reads the .pack file and loads its page images; a missing file throws. */
	public TextureAtlas(FileHandle packFile) {
		FileHandle folder = packFile.parent();
		Texture page = null;
		TextureRegion region = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				int colon = line.indexOf(':');
				if (line.isBlank()) {
					page = null;
					region = null;
				} else if (page == null) {
					page = new Texture(folder.child(line.trim()));
					pages.add(page);
				} else if (!Character.isWhitespace(line.charAt(0)) && colon < 0) {
					region = new TextureRegion(page, 0, 0, 0, 0);
					region.name = line.trim();
					regions.putIfAbsent(region.name, region); // the first of a name wins
				} else if (region != null && colon >= 0) {
					setField(region, line.substring(0, colon).trim(), line.substring(colon + 1));
				}
				// anything else is a page line, which only matters to GL
			}
		} catch (IOException ex) {
			throw new RuntimeException("Error reading atlas file: " + packFile.path(), ex);
		}
	}

	private static void setField(TextureRegion region, String key, String value) {
		String[] parts = value.split(",");
		int[] v = new int[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				v[i] = Integer.parseInt(parts[i].trim());
			}
		} catch (NumberFormatException ex) {
			// rotate is skipped and orig, offset and index are never read, though libGDX's
			// TextureAtlas uses all four.
			return; // rotate, or another field that is not numbers
		}
		if (key.equals("xy") && v.length == 2) {
			region.x = v[0];
			region.y = v[1];
		} else if (key.equals("size") && v.length == 2) {
			region.width = v[0];
			region.height = v[1];
		} else if (key.equals("bounds") && v.length == 4) {
			region.x = v[0];
			region.y = v[1];
			region.width = v[2];
			region.height = v[3];
		}
	}

	/** The region of this name, or null when the atlas has none. */
	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}

	public void dispose() {
		for (Texture page : pages) {
			page.dispose();
		}
	}
}

// Stand-in for the libGDX engine: the asset manager. Really reads each queued file from the app's assets.
package com.badlogic.gdx.assets;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * Queues files by path and loads one per a() call, through Gdx.files (the app's assets): Texture
 * gives a texture, g2d.b an atlas (with its page textures), d.a music and d.b a sound.
 */
public class AssetManager {
	private final Map<String, Class<?>> queued = new LinkedHashMap<>();
	private final Map<String, Object> loaded = new LinkedHashMap<>();

	/** Queues a file to load as this type; again as the same type does nothing, as another throws. */
	public void c(String path, Class<?> type) {
		Object asset = loaded.get(path);
		Class<?> queuedType = queued.get(path);
		if (asset == null && queuedType == null) {
			queued.put(path, type);
		} else if (asset != null ? !type.isInstance(asset) : queuedType != type) {
			throw new RuntimeException("Asset already queued or loaded as another type: " + path);
		}
	}

	/** Queues with texture parameters; the format only matters to GL, so it is not kept. */
	public void a(String path, Class<?> type, com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter params) {
		c(path, type);
	}

	/**
	 * Loads the next queued file and returns true once nothing is left. A file that is missing
	 * or unreadable throws a RuntimeException naming it (and is dropped from the queue).
	 */
	public boolean a() {
		Iterator<Map.Entry<String, Class<?>>> it = queued.entrySet().iterator();
		if (it.hasNext()) {
			Map.Entry<String, Class<?>> next = it.next();
			it.remove();
			// The whole file is read here, synchronously on the caller's thread. libGDX's
			// AssetManager runs part of its loading on a background executor.
			loaded.put(next.getKey(), load(next.getKey(), next.getValue()));
		}
		return queued.isEmpty();
	}

	/** Whether the file is loaded as this type. */
	public boolean b(String path, Class<?> type) {
		return type.isInstance(loaded.get(path));
	}

	/** The loaded file; throws if it is not loaded as this type. */
	public <T> T a(String path, Class<T> type) {
		Object asset = loaded.get(path);
		if (!type.isInstance(asset)) {
			throw new RuntimeException("Asset not loaded: " + path);
		}
		return type.cast(asset);
	}

	/** Share of the queued and loaded files that is loaded, 0 to 1 (1 when there are none). */
	public float getProgress() {
		int total = loaded.size() + queued.size();
		return total == 0 ? 1 : loaded.size() / (float) total;
	}

	public int getLoadedAssets() {
		return loaded.size();
	}

	/** Disposes every loaded file and empties the queue. */
	public void c() {
		// Everything is disposed with no reference counting. libGDX's AssetManager counts
		// references and dependencies, such as an atlas's page textures, when it unloads.
		for (Object asset : loaded.values()) {
			if (asset instanceof Texture t) {
				t.dispose();
			} else if (asset instanceof com.badlogic.gdx.graphics.g2d.TextureAtlas atlas) {
				atlas.dispose();
			} else if (asset instanceof com.badlogic.gdx.d.a music) {
				music.dispose();
			} else if (asset instanceof com.badlogic.gdx.d.b sound) {
				sound.dispose();
			}
		}
		loaded.clear();
		queued.clear();
	}

	/** Same as c(). */
	public void unload() {
		c();
	}

	private static Object load(String path, Class<?> type) {
		Files files = com.badlogic.gdx.Gdx.files;
		if (files == null) {
			throw new IllegalStateException("No game view yet (Gdx.files unset), cannot load " + path);
		}
		FileHandle file = files.internal(path);
		try {
			if (type == Texture.class) {
				return new Texture(file);
			} else if (type == com.badlogic.gdx.graphics.g2d.TextureAtlas.class) {
				return new com.badlogic.gdx.graphics.g2d.TextureAtlas(file);
			} else if (type == com.badlogic.gdx.d.a.class) {
				return new com.badlogic.gdx.d.a(file);
			} else if (type == com.badlogic.gdx.d.b.class) {
				return new com.badlogic.gdx.d.b(file);
			}
		} catch (RuntimeException ex) {
			throw new RuntimeException("Couldn't load asset: " + path, ex);
		}
		throw new RuntimeException("No loader for " + type.getName() + ": " + path);
	}
}

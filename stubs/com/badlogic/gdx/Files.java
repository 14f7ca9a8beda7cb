// Stand-in for the libGDX engine: Gdx.files. Opens the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

/** Hands out handles on files in the app's assets. */
public class Files {
	private final AssetManager assets;

	public Files(AssetManager assets) {
		this.assets = assets;
	}

	/** An internal handle: the asset at this path. */
	public FileHandle internal(String path) {
		return new FileHandle(assets, path);
	}
}

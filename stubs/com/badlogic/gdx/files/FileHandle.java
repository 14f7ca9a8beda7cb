// Stand-in for the libGDX engine: a file handle on one of the app's assets.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** An asset path, opened through the Android AssetManager. */
public class FileHandle {
	private final AssetManager assets;
	private final String path;

	/**
	 * Every handle here is an asset path. libGDX's FileHandle also carries a file type (classpath,
	 * internal, external, absolute, local), which decides where it reads from.
	 */
	public FileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public String path() {
		return path;
	}

	/** Opens the asset; a missing one throws a RuntimeException naming the path. */
	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException ex) {
			throw new RuntimeException("File not found: " + path + " (Internal)", ex);
		}
	}

	/** The whole file. */
	public byte[] readBytes() {
		try (InputStream in = read()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException ex) {
			throw new RuntimeException("Error reading file: " + path, ex);
		}
	}

	public boolean exists() {
		try {
			assets.open(path).close();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/** The folder holding this file ("" at the top of the assets). */
	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(assets, slash < 0 ? "" : path.substring(0, slash));
	}

	public FileHandle child(String name) {
		return new FileHandle(assets, path.isEmpty() ? name : path + "/" + name);
	}

	@Override
	public String toString() {
		return path;
	}
}

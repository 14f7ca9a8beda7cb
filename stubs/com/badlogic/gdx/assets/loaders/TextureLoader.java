// Stand-in for the libGDX engine: the texture loader, here only for its parameters.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Pixmap;

public class TextureLoader {
	/** The pixel format wanted for a queued texture; nothing here uses it. */
	public static class TextureParameter {
		/**
		 * libGDX's TextureParameter also holds mipmap, filter and wrap settings.
		 */
		public Pixmap.Format format;
	}
}

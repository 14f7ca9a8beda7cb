// Stand-in for the libGDX engine (obfuscated build): texture loading parameters.
package com.badlogic.gdx.a.a;

/** The pixel format wanted for a queued texture; nothing here uses it. */
public class f {
	public com.badlogic.gdx.graphics.Pixmap.Format a;
}

// Stand-in for the libGDX engine (obfuscated build): the shape renderer's shape type.
package com.badlogic.gdx.graphics.glutils;

public enum n {
	FilledRectangle
}

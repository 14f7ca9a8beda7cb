// Stand-in for the libGDX engine (obfuscated build): the sprite batch. Draws nothing.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/** Records the name of each thing drawn in {@link #drawn}; nothing reaches a screen. */
public class e {
	/** Names drawn this frame (region names, texture paths); the frame loop clears it. */
	public static final List<String> drawn = new ArrayList<>();
	/** The same, each with the centre it was drawn at in the world ("name@x,y"). */
	public static final List<String> places = new ArrayList<>();

	public e(byte unused) {
	}

	/** Sets the projection matrix. */
	public void a(Matrix4 projection) {
	}

	/** Begins. */
	public void a() {
	}

	/** Ends. */
	public void b() {
	}

	/** Turns blending off. */
	public void c() {
	}

	/** Turns blending on. */
	public void d() {
	}

	/** Sets the alpha of what is drawn next. */
	public void a(float alpha) {
	}

	/** Draws the texture's source rectangle stretched over x, y, w, h. */
	public void a(Texture texture, float x, float y, float w, float h, int srcX, int srcY, int srcW, int srcH) {
		drawn.add(texture.path);
		places.add(texture.path + "@" + (int) (x + w / 2) + "," + (int) (y + h / 2));
	}

	/** Draws the region stretched over x, y, w, h. */
	public void a(k region, float x, float y, float w, float h) {
		drawn.add(region.name);
		places.add(region.name + "@" + (int) (x + w / 2) + "," + (int) (y + h / 2));
	}
}

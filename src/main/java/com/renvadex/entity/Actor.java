/*
 * Base for world objects holding position, velocity, bounds and size; each subclass supplies its
 * own SpriteBatch drawing.
 */
package com.renvadex.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * 游戏世界里的演员，有位置，宽高
 *
 */
public abstract class Actor {
	public Vector2 position;
	public Rectangle bounds;
	public Vector2 velocity;
	public float width;
	public float height;

	public abstract void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch arg);
}

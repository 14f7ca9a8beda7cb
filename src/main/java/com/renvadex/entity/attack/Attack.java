/*
 * Holds a prop icon or a strike as a 60 x 60 square centred on its position. In state 4 its
 * animation is drawn; when that animation ends, update puts it back to state 1 with the animation
 * reset, and AttackBoard.settle removes such a strike from its list.
 */
package com.renvadex.entity.attack;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.entity.Actor;

/**
 * A prop the player drags from the AttackBoard (type = prop id: 1 physical attack, 2 box repair,
 * 3 tower unlock, 4 block, 5 magic attack), or a strike of an attack prop on the field.
 */
public class Attack extends Actor implements Renderable {
	public int type;
	/** 1 in its slot, 2 dragged, 4 dropped (a strike is striking). */
	public int state = 1;
	/** A strike hits only in the one update after it is dropped. */
	public boolean active;
	FrameAnimation animation;
	Texture texture;

	public Attack(int type, float x, float y) {
		this.type = type;
		width = 60.0F;
		height = 60.0F;
		position = new Vector2(x, y);
		bounds = new Rectangle();
		velocity = new Vector2(0.0F, 0.0F);
		tick();
	}

	/** Puts the bounds, 60 x 60, around the position. */
	public void tick() {
		// Must be called after each change of position, because the bounds are not derived when
		// they are read.
		bounds.set(position.x - width / 2, position.y - height / 2, width, height);
	}

	@Override
	public void draw(float delta, SpriteBatch batch) {
		if (state == 4) {
			animation.draw(delta, position.x, position.y, batch, 0.0F, 0.0F, texture);
		}
	}

	// The strike's animation ended.
	@Override
	public void update() {
		state = 1;
		animation.reset();
	}
}

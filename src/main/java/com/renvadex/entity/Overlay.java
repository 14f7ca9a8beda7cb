/*
 * Plays the hit burst at the position of the owner's current obstacle, drawn from the owner's
 * texture, only while visible is set. When the burst ends, update hides it and resets the
 * animation, so the next hit starts at frame 0.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.app.R;

/**
 * The hit of a ranged attacker (vampire v2, wolf v3) shown on the obstacle it attacks. The
 * monster makes it visible on its hit frame; it hides again when its animation ends.
 */
public final class Overlay implements Renderable {
	private Monster owner;
	FrameAnimation animation;
	boolean visible;

	Overlay(Monster owner, Context context) {
		this.owner = owner;
		this.animation = new FrameAnimation(4, R.drawable.cannon_boom, context, this);
	}

	public void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		if (visible && owner.path != null) {
			animation.draw(delta, owner.path.position.x, owner.path.position.y, batch, 0.0F, 0.0F, owner.texture);
		}
	}

	@Override
	public void update() {
		visible = false;
		animation.reset();
	}
}

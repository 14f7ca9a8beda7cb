/*
 * Builds a one-off physical strike snapped to the centre of the lane under x, covering that lane's
 * full height and animated on the main texture.
 */
package com.renvadex.entity.attack;

import android.content.Context;

import com.game.screen.GameScreen;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.app.R;

/** A physical strike: hits the monsters of the one lane it is dropped on. */
public final class PhysicalAttack extends Attack {
	public float damage = 100.0F;

	PhysicalAttack(float x, float y, Context context, GameScreen screen) {
		super(1, 6.0F + 67.0F * ((int) ((x - 6.0F) / 67.0F) + 0.5F), y);
		// The box starts 33.5 left of the centre and spans 67, exactly one lane.
		bounds.set(position.x - 33.5F, 0.0F, 67.0F, 520.0F);
		state = 4;
		active = true;
		texture = screen.mainTexture;
		animation = new FrameAnimation(4, R.drawable.cannon_boom, context, this);
	}
}

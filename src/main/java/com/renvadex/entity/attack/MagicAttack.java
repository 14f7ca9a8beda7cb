/*
 * Builds a one-off magic strike snapped to the centre of the lane under x and animated on the main
 * texture.
 */
package com.renvadex.entity.attack;

import android.content.Context;

import com.game.screen.GameScreen;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.app.R;

/** A magic strike: hits the monsters of the lane it is dropped on and of both neighbours. */
public final class MagicAttack extends Attack {
	public float damage = 60.0F;

	MagicAttack(float x, float y, Context context, GameScreen screen) {
		// Lanes are 67 wide starting at 6, so x 100 gives (int)(94 / 67) = 1 and a centre of 6 +
		// 67 * 1.5 = 106.5.
		super(5, 6.0F + 67.0F * ((int) ((x - 6.0F) / 67.0F) + 0.5F), y);
		// The box starts 100.5 left of that centre and spans 201, which is three 67-wide lanes.
		bounds.set(position.x - 100.5F, 0.0F, 201.0F, 520.0F);
		state = 4;
		active = true;
		texture = screen.mainTexture;
		animation = new FrameAnimation(4, R.drawable.iceshell_boom, context, this);
	}
}

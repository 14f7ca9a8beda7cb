/*
 * Configures a tower slot as the freeze tower: stage 3, the effect texture, and appear,
 * activation, ready and fire animations. reset reuses the instance by restoring the base slot
 * state and then resetting all four animations.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.game.screen.GameScreen;

/**
 * 冰冻塔
 *
 */
public final class FrozenGun extends TowerSlot {

	public FrozenGun(Context context, GameScreen game) {
		super(context, game);
		stage = 3;
		texture = game.effectTexture;
		appearAnim = new FrameAnimation(4, R.drawable.frozengun_appear, context, this);
		activationAnim = new FrameAnimation(4, R.drawable.frozengun_activation, context, this);
		readyAnim = new FrameAnimation(1, R.drawable.frozengun_ready, context, this);
		fireAnim = new FrameAnimation(20, R.drawable.frozengun_fire, context, this);
	}

	@Override
	public final void reset(int column, int row, Board board, GameScreen game) {
		super.reset(column, row, board, game);
		appearAnim.reset();
		activationAnim.reset();
		readyAnim.reset();
		fireAnim.reset();
	}
}

/*
 * Configures a TowerSlot as a cannon by setting stage to 2 and loading the four cannon animations
 * with 4, 4, 1 and 20 frames. reset calls the base reset first and then rewinds all four
 * animations, so a reused slot starts each one from its first frame.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.game.screen.GameScreen;

public final class CannonSlot
        extends TowerSlot {
    public CannonSlot(Context context, GameScreen screen) {
        super(context, screen);
        this.stage = 2;
        this.texture = screen.spriteTexture;
        this.appearAnim = new FrameAnimation(4, R.drawable.cannon_appear, context, this);
        this.activationAnim = new FrameAnimation(4, R.drawable.cannon_activation, context, this);
        this.readyAnim = new FrameAnimation(1, R.drawable.cannon_ready, context, this);
        this.fireAnim = new FrameAnimation(20, R.drawable.cannon_fire, context, this);
    }

    @Override
    public final void reset(int column, int row, Board board, GameScreen screen) {
        super.reset(column, row, board, screen);
        this.appearAnim.reset();
        this.activationAnim.reset();
        this.readyAnim.reset();
        this.fireAnim.reset();
    }
}

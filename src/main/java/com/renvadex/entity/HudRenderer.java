/*
 * Owns one lock animation at pace 1, shown 1/30 s per frame; update ignores its end, so the icon
 * loops from frame 0 for as long as it is drawn.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.app.R;

/**
 * Holds the lock icon LevelScreen draws above the box of each lane whose tower a wolf has locked
 * (Board.laneFlags).
 */
final class HudRenderer implements Renderable {
	FrameAnimation laneIcon;

	HudRenderer(Context context) {
		laneIcon = new FrameAnimation(1, R.drawable.lock, context, this);
	}

	@Override
	public void update() {
	}
}

/*
 * Tower slot variant that sets stage 4 and builds its appear, activation, ready and fire
 * animations on the level's main texture. reset lets TowerSlot take the new column and row first,
 * then rewinds all four animations so a reused gun restarts each one from its first frame.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.game.screen.GameScreen;

public final class ToxicGun extends TowerSlot {
public ToxicGun(Context al, GameScreen level) {
	super(al, level);
	
	stage = 4;
	
	texture = level.mainTexture;
	appearAnim = new FrameAnimation(
			4, R.drawable.toxicgun_appear, al, this);
	activationAnim = new FrameAnimation(4,
			R.drawable.toxicgun_activation, al, this);
	readyAnim = new FrameAnimation(1, R.drawable.toxicgun_ready,
			al, this);
	fireAnim = new FrameAnimation(20, R.drawable.toxicgun_fire,
			al, this);
}

@Override
public void reset(int col, int row, Board level,
		GameScreen currentLevel) {
	super.reset(col, row, level, currentLevel);
	appearAnim.reset();
	activationAnim.reset();
	readyAnim.reset();
	fireAnim.reset();
}
}

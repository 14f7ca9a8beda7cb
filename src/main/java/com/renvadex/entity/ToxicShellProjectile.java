/*
 * Projectile of kind 3 built on IceShard that stores in rotation a value picked by the level of
 * weapon slot 3, and whose static rollChance gives a random yes or no from that same level. update
 * rewinds the burst animation in state 1, moving on to state 2 unless finished is set, in which
 * case it hides the burst. draw shows the shell region in state 0 and the burst in state 1 while
 * visible2 holds.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.renvadex.anim.FrameAnimation;
import com.game.screen.GameScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public final class ToxicShellProjectile extends IceShard {
boolean finished = false;
private boolean visible2 = true;
private static Random random = new Random();
private float damageLevels[] = new float[] {
	35, 40, 45, 50
};

ToxicShellProjectile(float x, float y, Context context, int type, int index, GameScreen currentLevel) {
	super(x, y, 30f, 31f, type, index);
	kind = 3;
	// weaponLevel[3] must be 1 to 4 here: level 1 gives 35 and level 4 gives 50.
	rotation = damageLevels[SaveData.weaponLevel[3] - 1];
	texture = currentLevel.mainTexture;
	region = currentLevel.toxicShellRegion;
	animation = new FrameAnimation(4, R.drawable.toxicshell_boom, context, this);
}

public static boolean rollChance(){
	int rate = 
			(SaveData.weaponLevel[3] == 1 ? 33
			: SaveData.weaponLevel[3] == 2 ? 50
			: SaveData.weaponLevel[3] == 3 ? 70
			: SaveData.weaponLevel[3] == 4 ? 100
			: 0);
	// 1 + nextInt(100) is 1 to 100, so a rate of 33 succeeds 33 times in 100, level 4 succeeds on
	// every call and any other level fails on every call.
	return 1 + random.nextInt(100) <= rate;
}

@Override
public void update() {
	switch (state) {
	case 1:
		if (!finished) {
			animation.reset();
			state = 2;
		} else {
			animation.reset();
			visible2 = false;
		}
		break;
	}
}

@Override
public void draw(float deltaTime, SpriteBatch sb) {
	switch (state) {
	case 0:
		sb.draw(region, position.x - width / 2, position.y - height / 2, width,
			height);
		break;
	case 1:
		if (visible2) {
			this.animation.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		}
		break;
	}
}

@Override
public void trigger(Monster victim){
  SoundManager.events.addLast(new SoundEvent("sound/toxicshell.ogg", System.currentTimeMillis()));
  super.trigger(victim);
}
	
}

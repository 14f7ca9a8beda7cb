/*
 * A single block placed by column on a fixed row and drawn according to its integer state. The
 * constructor fixes its size, builds the hit, recovery and warning animations on the shared main
 * texture, and starts it in state 4. draw then picks a static screen region or one animation for
 * the current state, and layers the warning animation on top in states 6, 2, 3 and 10.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.game.screen.GameScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public final class BoxBlock extends Path {
private GameScreen screen;

public BoxBlock(int col, Context context, GameScreen level) {
	texture = level.mainTexture;
	width = 58;
	height = 53;
	// Columns are 67 apart starting at 39.5, so col 0 gives x 39.5 and col 2 gives 173.5; height /
	// 2 is integer division (26), so y is 494.
	position = new Vector2(33.5f + 6
			+ col * 67, 520 - height / 2);
	// The rectangle is centred on position: width / 2 is exactly 29 and height / 2 truncates to
	// 26, so it spans y 468 to 521.
	bounds = new Rectangle(position.x - width / 2,
			position.y - height / 2, width, height);
	velocity = new Vector2(0, 0);
	firstHitAnim = new FrameAnimation(4, R.drawable.boxblock_hit1, context, this);
	secondHitAnim = new FrameAnimation(4, R.drawable.boxblock_hit2, context, this);
	thirdHitAnim = new FrameAnimation(4, R.drawable.boxblock_hit3, context, this);
	fourthHitAnim = new FrameAnimation(4, R.drawable.boxblock_hit4, context, this);
	recoveryAnim = new FrameAnimation(4, R.drawable.boxblock_recovery, context, this);
	warnAnim = new FrameAnimation(1, R.drawable.warn, context, this);
	state = 4;
	fillLevel = 200;
	hitCount = 0;
	
	screen = level;
}

@Override
public void draw(float deltaTime, SpriteBatch sb) {
	switch (state) {
	case 4:
	  //draw box image
		sb.draw(screen.boxRegion, position.x - 29,
				position.y - 26.5f, 58, 53);
		break;
	case 5:
		sb.draw(screen.smallBoxRegion, position.x - 28.5f,
				position.y - 25.5f, 57, 52);
		break;
	case 9:
		secondHitAnim.draw(deltaTime, position.x + 0.5f, position.y + 0.5f, sb, 0, 0,
				texture);
		break;
	case 7:
	  //recovery animation
		recoveryAnim.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		break;
	case 8:
		firstHitAnim.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		break;
	case 6:
		sb.draw(screen.lowBoxRegion, 
				position.x - 29f,
				position.y + width / 2 - 46, 58, 43);
		warnAnim.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		break;
	case 2:
		fourthHitAnim.draw(deltaTime, position.x, position.y + 9.4f, sb, 0, 0, texture);
		warnAnim.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		break;
	case 3:
		// State 3 holds one fixed frame with drawFrame instead of advancing the animation by
		// deltaTime.
		fourthHitAnim.drawFrame(position.x, position.y + 9.4f, sb, texture);
		warnAnim.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		break;
	case 10:
		thirdHitAnim.draw(deltaTime, position.x, position.y + 5, sb, 0, 0, texture);
		warnAnim.draw(deltaTime, position.x, position.y, sb, 0, 0, texture);
		break;
	}
}
}

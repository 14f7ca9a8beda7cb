/*
 * Models a coin that is drawn either as a fading animation or as a fixed atlas region, depending
 * on state. update moves the screen's tutorial guide onto this coin during tutorial step 3 when it
 * is the tutorial coin. fallAndLand moves the coin each frame until a probe point below it enters
 * a given rectangle.
 */
package com.renvadex.entity;

import android.content.Context;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.game.screen.GameScreen;

/**
 * 移动金币
 *
 */
public final class Coin extends Actor implements Renderable {

	public static int COLLECT_RANGE_X = 5;
	public static int COLLECT_RANGE_Y = 5;
	public static float BOB_AMPLITUDE = 0.7F;
	boolean collected = false;
	float timer = 0.0F;
	/** 透明度 **/
	public float alpha = 1.0F;
	/** 图片 **/
	private Texture texture;
	/** 动画序列 **/
	private FrameAnimation animation;
	/** 游戏界面 **/
	private GameScreen game;
	/** 状态：0 播放动画，3 绘制静态图 **/
	int state;

	/**
	 * @param px object 位置
	 * @param py
	 * @param context 所在Activity的context
	 * @param game 游戏界面
	 */
	Coin(float px, float py, Context context, GameScreen game) {
		this.game = game;
		position = new Vector2(px, py);
		// The box offsets put px,py at the box's horizontal centre (27.5 of 55) and 45.5 units
		// above its bottom edge.
		bounds = new Rectangle(px-27.5F, py-45.5F, 55.0F, 67.0F);
		velocity = new Vector2(0.0F, 0.0F);
		state = 0;
		texture = game.unitTexture;
		animation = new FrameAnimation(2, R.drawable.boundcoin, context, this);
	}

	/**
	 * 引导第3步时，把引导标记移到该金币上
	 * */
	@Override
	public final void update() {
		if(game.tutorialActive) {
			if(game.tutorialStep == 3) {
				if(equals(game.tutorialCoin)) {
					game.guideX = position.x;
					game.guideY = position.y - 25.0F;
					game.guideVisible = true;
				}
			}
		}
	}

	@Override
	public final void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		switch(state) {
			case 0:
				batch.setColor(1.0F, 1.0F, 1.0F, alpha);
				// Alpha is set before the draw and restored afterwards, so only the animation is
				// tinted and later batch draws stay opaque.
				animation.draw(delta, position.x, position.y, batch, 4, 7, texture);
				batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				break;
			case 3:
				batch.draw(texture,
						position.x-18.0F,
						position.y-40.0F,
						36.0F,
						40.0F,664,864,36,40);
				break;
			default:
				break;
		}
	}

	/**
	 * 开始坠落，检测碰撞
	 * @param bounds object 碰撞边界
	 * @param delta object 帧间隔
	 * @return 是否已经落地
	 */
	public final boolean fallAndLand(Rectangle bounds, float delta) {
		boolean landed;
		// The probe point is 20 units below position. Velocity is scaled by delta*60 so movement
		// per frame matches at 60 fps; for example, velocity.y -10 at delta 1/60 moves the coin 10
		// units.
		if(!bounds.contains(position.x, position.y-20.0F)) {
			position.x += velocity.x*delta*60.0F;
			position.y += velocity.y*delta*60.0F;
			this.bounds.set(position.x-width, position.y-height, width, height);
			landed = false;
		}
		else {
			landed = true;
		}
		return landed;
	}
}

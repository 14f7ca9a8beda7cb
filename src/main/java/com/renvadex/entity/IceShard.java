package com.renvadex.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;

/**
 * 冰碎片
 *
 */
public class IceShard extends Actor implements Renderable {

	Texture texture;
	com.badlogic.gdx.graphics.g2d.TextureRegion region;
	public float rotation;
	/** 状态：0 初始，1 已触发，2 已处理 **/
	int state = 0;
	boolean visible = true;
	int kind = 0;
	public int type;
	public int index;
	/** 动画 **/
	FrameAnimation animation;

	/**
	 * 碎片
	 * @param px object 位置
	 * @param py
	 * @param width object 宽度
	 * @param height object 高度
	 * @param type object 碎片种类
	 * @param index object 碎片序号
	 */
	IceShard(float px, float py, float width, float height, int type, int index) {
		this.width = width;
		this.height = height;
		position = new Vector2(px, py);
		// These bounds put the given point at the lower-left corner, unlike the other actors.
		bounds = new Rectangle(px, py, width, height);
		velocity = new Vector2(0.0F, -10.0F);
		state = 0;
		this.index = index;
		this.type = type;
	}

	/** 已触发时播放动画并结束 **/
	@Override
	public void update() {
		// State 1 plays the animation once and moves to 2, so the next update does not replay it.
		// States 0 and 2 do nothing.
		switch(state) {
			case 1:
				animation.reset();
				state = 2;
				break;
			default:;
		}
	}

	@Override
	public void draw(float deltaTime, com.badlogic.gdx.graphics.g2d.SpriteBatch arg) {

	}

	/**
	 * 标记为已触发
	 * @param monster 触发过的怪物
	 */
	public void trigger(Monster monster) {
		// Calling this after state 2 restarts the cycle, and the animation plays again on the next
		// update.
		state = 1;
	}
}

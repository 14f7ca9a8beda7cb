/*
 * Defines the mummy monster in two tiers: tier 0 has 80 hp and a bomb animation, and tier 1 has
 * 140 hp, two lives and a resurrection animation. The constructor and reset both load the tier
 * stats, and onStart restores the tier's walking speed. update limits a voice sound to one every 4
 * seconds through a static timestamp. setPath advances the attack animation and sets marked for
 * one call when a trigger frame is reached.
 */
package com.renvadex.entity;

import android.content.Context;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.game.screen.GameScreen;

/**
 * 木乃伊
 *
 */
public final class Mummy extends Monster {

	/** 上次播放木乃伊声音的时间 **/
	private static long lastSoundTime = 0;

	/**
	 * mummy with tier, context and board
	 * @param tier mummy stage
	 * @param context activity context
	 * @param board the game board
	 * @param game the game screen
	 */
	public Mummy(int tier, Context context, Board board, GameScreen game) {
		super(board);
		monsterType = 1;
		lane = 0;
		this.tier = tier;
		shadowTexture = game.effectTexture;
		iconTexture = game.effectTexture;
		// The freeze and flag effects are built before the tier switch, so they exist for any
		// tier; tiers other than 0 and 1 get no stats or animations.
		iceEffect = new FreezeEffect(this, context);
		flagEffect = new ToxicFlagEffect(this, context);
		switch(tier) {
			case 0:
				hp = 80.0F;
				width = 64.0F;
				height = 100.0F;
				bounds = new Rectangle(
						position.x-width,
						position.y-height,
						width,
						height);
				velocity = new Vector2(0.0F, 0.1233F);
				obstacleDamage = 1000.0F;
				reach = 0.0F;
				bodyTexture = game.unitTexture;
				idleAnim = new FrameAnimation(9, R.drawable.mummy_v1_walk, context, this);
				deathAnim = new FrameAnimation(20, R.drawable.mummy_v1_dead, context, this);
				walkAnim = new FrameAnimation(4, R.drawable.mummy_v1_boom, context, this);
				break;
			case 1:
				hp = 140.0F;
				width = 78.0F;
				height = 128.0F;
				bounds = new Rectangle(
						position.x-width,
						position.y-height,
						width,
						height);
				velocity = new Vector2(0.0F, 0.0881F);
				obstacleDamage = 12.0F;
				reach = 0.0F;
				lifeCount = 2;
				bodyTexture = game.unitTexture;
				idleAnim = new FrameAnimation(9, R.drawable.mummy_v2_walk, context, this);
				deathAnim = new FrameAnimation(20, R.drawable.mummy_v2_dead, context, this);
				walkAnim = new FrameAnimation(1, R.drawable.mummy_v2_attack, context, this);
				recoverAnim = new FrameAnimation(4, R.drawable.mummy_v2_resurrection, context, this);
				break;
			default:;
		}
	}

	/**
	 * Clearing the shared timestamp lets the next mummy update play the voice at once.
	 */
	public static void reset() {
		lastSoundTime = 0;
	}

	@Override
	public final void update() {
		if(state == 0) {
			// lastSoundTime is static, so all mummies share one voice every 4000 ms.
			if(System.currentTimeMillis()-lastSoundTime >= 4000L) {
				SoundManager.events.add(new SoundEvent("sound/mummy_voice.ogg", System.currentTimeMillis()));
				lastSoundTime = System.currentTimeMillis();
			}
		}
		// Tier 0 in state 1 moves to state 3 and skips the base update for this call.
		if(tier == 0 && state == 1) {
			state = 3;
		}
		else {
			super.update();
		}
	}

	/**
	 * 推进攻击动画帧
	 * @param delta object frame time
	 * @param path        object map path
	 */
	@Override
	public final void setPath(float delta, Path path) {
		int frame;
		if(state != 1) {
			if(tier == 0) {
				SoundManager.events.addLast(new SoundEvent("sound/mummy_v1_bomb.ogg", System.currentTimeMillis()));
			}
		}
		switch(tier) {
			case 0:
				frame = walkAnim.advance(delta);
				// marked becomes true only on the first call that lands on frame 9, because
				// markCount remembers the previous frame. For example, frames 8, 9, 9 give false,
				// true, false.
				if(frame == 9) {
					if(markCount == frame) {
						marked = false;
					}
					else {
						marked = true;
						markCount = frame;
					}
				}
				else {
					markCount = frame;
					marked = false;
				}
				break;
			case 1:
				frame = walkAnim.advance(delta);
				// Tier 1 uses the same edge detection on frame 3.
				if(frame == 3) {
					if(markCount == frame) {
						marked = false;
					}
					else {
						marked = true;
						markCount = frame;
					}
				}
				else {
					markCount = frame;
					marked = false;
				}
				break;
			default:;
		}
		super.setPath(delta, path);
	}

	/**
	 * game reset with lane, board and game
	 * @param lane object map lane
	 * @param board object the game board
	 * @param game   object the game screen
	 */
	@Override
	public final void reset(int lane, Board board, GameScreen game) {
		super.reset(lane, board, game);
		this.board = board;
		this.lane = lane;
		// Lanes are 67 units apart, starting at 39.5; for example, lane 2 gives x = 33.5+6+134 =
		// 173.5, and y is fixed at 130.
		position.set(33.5F+(6.0F+67.0F*lane), 130.0F);
		bounds.set(position.x-width, position.y-height, width, height);
		iceEffect.explodeAnimation.reset();
		iceEffect.disappearAnimation.reset();
		flagEffect.sprite.reset();
		if(tier == 0) {
			hp = 80.0F;
			velocity.set(0.0F, 0.1233F);
			idleAnim.reset();
			deathAnim.reset();
			walkAnim.reset();
		}
		else if(tier == 1) {
			hp = 140.0F;
			velocity.set(0.0F, 0.0881F);
			lifeCount = 2;
			idleAnim.reset();
			deathAnim.reset();
			walkAnim.reset();
			recoverAnim.reset();
		}
	}

	/**
	 * draw overlay
	 * @param batch a libgdx batch
	 */
	@Override
	public final void drawOverlay(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		int frame = walkAnim.getFrame();
		switch(tier) {
			case 0:
				// Tier 0 attack frames 3, 4, 8 and 9 draw with effect index 0; all other frames
				// draw plainly.
				if(frame != 3 && frame != 4 && frame != 8 &&
						frame != 9) {
					walkAnim.drawFrame(position.x, position.y, batch, bodyTexture);
				}
				else {
					walkAnim.drawFrameWithEffect(position.x, position.y, batch, bodyTexture, 0);
				}
				break;
			case 1:
				 // Tier 1 frame ranges choose effect indices: 3-4 use 2, 5-7 use 1 and 2, 8-9 use
				 // 0 and 1, and 10-12 use 0.
				 if(frame != 3 && frame != 4) {
					 if(frame != 5 && frame != 6 && frame != 7) {
						 if(frame != 8 && frame != 9) {
							 if(frame != 10 && frame != 11 && frame != 12) {
								 walkAnim.drawFrame(position.x, position.y, batch, bodyTexture);
							 }
							 else {
								 walkAnim.drawFrameWithEffect(position.x, position.y, batch, bodyTexture, 0);
							 }
						 }
						 else {
							 walkAnim.drawFrameWithEffect(position.x, position.y, batch, bodyTexture, new int[] {0, 1});
						 }
					 }
					 else {
						 walkAnim.drawFrameWithEffect(position.x, position.y, batch, bodyTexture, new int[] {1, 2});
					 }
				 }
				 else {
					 walkAnim.drawFrameWithEffect(position.x, position.y, batch, bodyTexture, 2);
				 }
			default:;
		}
	}

	/**
	 * is hidden with delta
	 * @param delta 帧间隔
	 * @return 是否被隐藏
	 */
	@Override
	public final boolean isHidden(float delta) {
		boolean hidden = true;
		// Hidden only while tier 0 in state 1 has advanced to frame 9 or later, or while tier 1 in
		// state 10 is at frame 10 or earlier; every other case is visible.
		if(tier == 0 && state == 1) {
			if(walkAnim.advance(delta) < 9) {
				hidden = false;
			}
		}
		else if(tier == 1 && state == 10) {
			if(recoverAnim.advance(delta) > 10) {
				hidden = false;
			}
		}
		else {
			hidden = false;
		}
		return hidden;
	}

	@Override
	public final void clearMarks() {
		// Tier 1 returns to state 0, with its walking speed restored and its attack animation
		// reset, before the base clearing runs.
		if(tier == 1) {
			state = 0;
			onStart();
			walkAnim.reset();
		}
		super.clearMarks();
	}

	@Override
	public final void onStart() {
		if(tier == 0) {
			velocity.set(0.0F, 0.1233F);
		}
		else if(tier == 1) {
			velocity.set(0.0F, 0.0881F);
		}
	}
}

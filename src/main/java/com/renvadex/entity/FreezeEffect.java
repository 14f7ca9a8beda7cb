/*
 * Drives the ice shell on a monster: an explode animation plays while the monster is slowed and a
 * disappear animation plays once it is shattered. Both are drawn with the monster's shadow
 * texture, 15 units above it. update is the animation callback and reads and writes flags on the
 * owning monster. It reaches its animations through owner.iceEffect, which is this instance when
 * the monster built it, as Mummy does.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;

import java.util.Iterator;

/**
 * 怪物身上的冰壳效果动画
 *
 */
public final class FreezeEffect implements Renderable {

	/** 被效果的怪物 **/
	private Monster owner;
	/** 冰壳爆炸动画 **/
	public FrameAnimation explodeAnimation;
	/** 冰壳消散动画 **/
	public FrameAnimation disappearAnimation;

	/**
	 * effect with owner
	 * @param owner 被效果的怪物
	 * @param context 所在Activity的context
	 */
	FreezeEffect(Monster owner, Context context) {
		this.owner = owner;
		explodeAnimation = new FrameAnimation(4, R.drawable.iceshell_boom, context, this);
		disappearAnimation = new FrameAnimation(4, R.drawable.iceshell_dis, context, this);
	}

	/**
	 * 动画回调，更新冰壳状态
	 */
	@Override
	public final void update() {
		// When the disappear animation reaches its last frame the shell is gone, so the flags
		// clear and a monster that still has hp returns to the state saved in prevState.
		if(owner.shattered && owner.iceEffect.disappearAnimation.getFrame() ==
				owner.iceEffect.disappearAnimation.getLastFrame()) {
			owner.iceEffect.disappearAnimation.reset();
			owner.shattered = false;
			owner.iceVisible = false;
			owner.frozen = false;
			if(owner.hp > 0.0F) {
				owner.setState(owner.prevState);
			}
		}
		if(owner.slowed && owner.iceEffect.explodeAnimation.getFrame() ==
				owner.iceEffect.explodeAnimation.getLastFrame()) {
			owner.slowed = false;
			owner.iceEffect.explodeAnimation.reset();
		    // Damage is attacker.rotation times the number of nearby shards; for example, rotation
		    // 5 with 3 shards removes 15 hp.
		    owner.hp -= owner.attacker.rotation*owner.nearby.size();
			if(owner.hp <= 0.0F) {
				switch(owner.monsterType) {
					case 0:
						if(owner.tier == 2) {
							SoundManager.events.addLast(new SoundEvent("sound/wolf_v3_dying.ogg", System.currentTimeMillis()));
						}
						else {
							SoundManager.events.addLast(new SoundEvent("sound/wolf_v1_v2_dying.ogg", System.currentTimeMillis()));
						}
						break;
					case 1:
						SoundManager.events.addLast(new SoundEvent("sound/mummy_v1_v2_dying.ogg", System.currentTimeMillis()));
						break;
					case 2:
						SoundManager.events.addLast(new SoundEvent("sound/vampire_v1_v2_dying.ogg", System.currentTimeMillis()));
					default:
						break;
				}
				Monster monster = owner;
				// On a kill, lifeCount drops and the kill is reported with the attacker and
				// position. State then becomes 2 and shattered is set, so the disappear animation
				// plays next.
				--monster.lifeCount;
				LevelScreen.sharedCache.onKill(owner.attacker, owner.position.x, owner.position.y);
				owner.unlockTowers();
				owner.state = 2;
				owner.shattered = true;
				owner.iceVisible = false;
				owner.burning = false;
				SoundManager.events.addLast(new SoundEvent("sound/iceshell_dis.ogg", System.currentTimeMillis()));
			}
			else {
				owner.iceVisible = true;
			}
			// Each nearby shard is set to state 2 and the list is emptied, so the same shards are
			// not counted again on a later explosion.
			Iterator iterator = owner.nearby.iterator();
			while (iterator.hasNext()) {
				IceShard iceShard = (IceShard) iterator.next();
				iceShard.state = 2;
			}
			owner.nearby.clear();
		}
	}

	/**
	 * 逐帧绘制
	 */
	public final void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		if(owner.slowed) {
			explodeAnimation.draw(delta, owner.position.x, owner.position.y+15.0F, batch, 0.0F, 0.0F, owner.shadowTexture);
		}
		if(owner.shattered) {
			disappearAnimation.draw(delta, owner.position.x, owner.position.y+15.0F, batch, 0.0F, 0.0F, owner.shadowTexture);
		}
	}

	/**
	 * 静态绘制冰壳
	 * @param batch 批处理
	 */
	public final void drawIce(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		explodeAnimation.drawFrame(owner.position.x, owner.position.y+15.0F, batch, owner.shadowTexture);
	}
}

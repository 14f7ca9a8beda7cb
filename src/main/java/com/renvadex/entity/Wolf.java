/*
 * Monster with three tiers whose stats and animations are set in the constructor and restored in
 * reset. Tier 1 raises its defense once per life: after aliveTime, grown by draw, passes 5 it
 * enters state 8, the next update puts it in state 9 at idleVelocity, and draw returns it to state
 * 0 once idleTimer passes 20. Tier 2 draws all of its own states and, when blocked, may lock one
 * tower slot at attackAnim frame 15, after which it is drawn without some effects. Tiers 0 and 1
 * use Monster's drawing.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.game.screen.GameScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public final class Wolf extends Monster {
/**
 * Grown by draw only while in state 9 and cleared only in reset; clearMarks reads it to decide
 * whether a tier-1 wolf resumes idling.
 */
private float idleTimer = 0;
private float idleLimit = 20f;
/**
 * Compared with aliveTime, which draw adds delta to on every call.
 */
private float defenseThreshold = 5f;
private boolean defenseStarted = false;
/**
 * Slower than the 0.1762 tier-1 speed; stopMoving and onEnd copy its components with set rather
 * than sharing this vector.
 */
private Vector2 idleVelocity = new Vector2(0, 0.1233f);
/**
 * Shared by all wolves, so the voice plays at most once per 7 seconds however many are walking.
 * reset sets it to 0 so the next walking wolf speaks at once.
 */
private static long lastSoundTime = 0;
/**
 * Limits tier 2 to one lock attempt per life; reset clears it.
 */
private boolean lockFired = false;

public Wolf(int tier,Context al,Board level,	GameScreen currentLevel) {
	super(level);
	this.monsterType = 0;
	this.lane = 0;
	this.tier = tier;
	shadowTexture = currentLevel.mainTexture;
	iconTexture = currentLevel.mainTexture;
	iceEffect = new FreezeEffect(this, al);
	flagEffect = new ToxicFlagEffect(this, al);

	if (tier == 0) {
		hp = 20;
		width = 79;
		height = 104;
		bounds = new Rectangle(this.position.x - this.width,
				this.position.y - this.height, this.width, this.height);
		velocity = new Vector2(0, 0.1546f);
		this.obstacleDamage = 2f;
		this.reach = 0;
		bodyTexture = currentLevel.monsterTexture;
		idleAnim = new FrameAnimation(9, R.drawable.wolf_walk, al,
				this);
		deathAnim = new FrameAnimation(20, R.drawable.wolf_die, al,
				this);
		walkAnim = new FrameAnimation(1, R.drawable.wolf_attack, al,
				this);
	} else if (tier == 1) {
		hp = 45;
		width = 85;
		height = 122;
		bounds = new Rectangle(this.position.x - this.width,
				this.position.y - this.height, this.width, this.height);
		velocity = new Vector2(0, 0.1762f);
		this.obstacleDamage = 4f;
		this.reach = 0;
		bodyTexture = currentLevel.monsterTexture;
		idleAnim = new FrameAnimation(9, R.drawable.wolf_v2_walk, al,
				this);
		walkAnim = new FrameAnimation(1, R.drawable.wolf_v2_attack, al,
				this);
		deathAnim = new FrameAnimation(20, R.drawable.wolf_v2_dead, al,
				this);
		// Only tier 1 builds lockedAnim and specialAnim, and only tier 2 builds attackAnim and
		// extraEffect, so the code using them is guarded by tier.
		lockedAnim = new FrameAnimation(4, R.drawable.wolf_v2_defense, al,
				this);
		specialAnim = new FrameAnimation(1, R.drawable.wolf_v2_defensewalk,
				al, this);
	} else if (tier == 2) {
		hp = 30;
		width = 86;
		height = 117;
		bounds = new Rectangle(this.position.x - this.width,
				this.position.y - this.height, this.width, this.height);
		velocity = new Vector2(0, 0.1762f);
		this.obstacleDamage = 3;
		this.reach = 50;
		bodyTexture = currentLevel.monsterTexture;;
		idleAnim = new FrameAnimation(9,
				R.drawable.wolf_walk_v3, al, this);
		walkAnim = new FrameAnimation(1,
				R.drawable.wolf_attack_v3, al, this);
		deathAnim = new FrameAnimation(20,
				R.drawable.wolf_die_v3, al, this);
		attackAnim = new FrameAnimation(4,
				R.drawable.wolf_magic_v3, al, this);
		texture = currentLevel.monsterTexture;
		extraEffect = new Overlay(this, al);
	}
}

public static void reset() {
	lastSoundTime = 0;
}

@Override
public void update() {
	if (state == 0) {
		if (System.currentTimeMillis() - Wolf.lastSoundTime >= 7000) {
			SoundManager.events.addLast(new SoundEvent("sound/wolf_voice.ogg",
					System.currentTimeMillis()));
			Wolf.lastSoundTime = System.currentTimeMillis();
		}
		if (tier == 1) {
			// the defense is raised only once per life
			boolean startDefense = true;
			// With a threshold of 5, the switch happens on the first update after more than 5
			// units of delta have been drawn.
			if (this.aliveTime > defenseThreshold && state == 0
					&& !defenseStarted) {
				defenseStarted = true;
			} else {
				startDefense = false;
			}
			if (startDefense) {
				// State 8 lasts one update: the next call takes the else-if below and enters state
				// 9.
				state = 8;
				SoundManager.events
						.addLast(new SoundEvent(
								"sound/wolf_v2_defense.ogg",
								System.currentTimeMillis()));
			}
		}
	} else if (state == 8) {
		stopMoving();
	}
	// Monster.update runs after both branches, including any state change just made.
	super.update();
}

private void drawWalk(float delta, SpriteBatch sb) {
	// Once exploded is set by a tower lock, the walk is drawn plainly instead of with effect 6.
	if (this.exploded) {
		idleAnim.draw(delta, this.position.x,
				this.position.y, sb, 1.5f, 0, this.bodyTexture);
	} else {
		idleAnim.drawWithEffect(delta, this.position.x,
				this.position.y, sb, 1.5f, 6, this.bodyTexture);
	}
}

private void drawAttack(float delta, SpriteBatch sb) {
	if (this.exploded) {
		walkAnim.draw(delta, this.position.x, this.position.y,
				sb, 0, 0, this.bodyTexture);
	} else {
		walkAnim.drawWithEffect(delta, this.position.x, this.position.y,
				sb, 0, 8, this.bodyTexture);
	}
}

@Override
public void draw(float delta, SpriteBatch sb) {
	// aliveTime advances per drawn frame, so the tier-1 defense timing follows drawing rather than
	// update calls.
	this.aliveTime += delta;
	if (tier == 2) {
		switch (state) {
		case 0:
			this.drawWalk(delta, sb);
			break;
		case 1:
			this.drawAttack(delta, sb);
			break;
		case 2:
			deathAnim.draw(delta, this.position.x, this.position.y,
					sb, 0, 0.8f, bodyTexture);
			break;
		case 4:
			this.drawState(delta, sb);
			break;
		case 5:
			this.attackAnim.draw(delta, this.position.x,
					this.position.y, sb, 0, 0, this.bodyTexture);
			break;
		}
		// The overlays and burn update run for every tier-2 state, including states with no body
		// case above.
		extraEffect.draw(delta, sb);
		iceEffect.draw(delta, sb);
		flagEffect.draw(delta, sb);
		this.updateBurn(delta);
	} else {
		super.draw(delta, sb);
		if (state == 9) {
			idleTimer += delta;
			// After 20 units in state 9 the wolf returns to state 0; idleTimer stays above the
			// limit until reset, so later clearMarks calls no longer resume idling.
			if (idleTimer > idleLimit) {
				state = 0;
			}
		}
	}
}

@Override
public void onBlocked(float delta, Board level) {
	boolean triggered = false;
	if (tier == 2) {
		// advance returns the current frame; lockFired is set on the first call landing on frame
		// 15 whether or not a slot is found, so no second attempt follows before reset.
		if (attackAnim.advance(delta) == 15 && !lockFired) {
			lockFired = true;
			// Board.lockedSlots caps locked towers at 3 across the board, and each firing locks at
			// most the first matching slot.
			if (Board.lockedSlots < 3) {
				for (int i = 0; i < level.towerSlots.size(); i++) {
					TowerSlot e_temp = (TowerSlot) level.towerSlots
							.get(i);
					// A slot qualifies with step 1, 2 or 3, col 0, gridPos.y other than 3 and
					// gridPos.x other than this wolf's lane; it is moved to step 6 and recorded in
					// towers.
					if ((e_temp.step == 2 || e_temp.step == 1 || e_temp.step == 3)
							&& e_temp.col == 0
							&& e_temp.gridPos.y != 3
							&& e_temp.gridPos.x != lane) {
						e_temp.step = 6;
						level.onTowerLocked();

						Board.lockedSlots++;
						towers.add(e_temp);
						SoundManager.events.addLast(new SoundEvent(
								"sound/weapon_locking.ogg",
								System.currentTimeMillis()));
						triggered = true;
						break;
					}
				}
			}
			if (triggered) {
				// exploded is set only when a slot was locked; it drops effects 6 and 8 from the
				// walk and attack drawing and effect 8 from drawOverlay.
				exploded = true;
			}
		}
	}
}

@Override
public void setPath(float delta, Path region) {
	int temp;
	switch (tier) {
	case 0:
		temp = walkAnim.advance(delta);
		// Tier 0 marks frames 2 and 7, tier 1 frame 4 and tier 2 frame 15, each only on the first
		// call landing there: frames 1, 2, 2, 3 give marked false, true, false, false.
		if (temp == 2 || temp == 7) {
			if (this.markCount != temp) {
				marked = true;
				markCount = temp;
			} else {
				marked = false;
			}
		} else {
			marked = false;
			markCount = temp;
		}
		break;
	case 1:
		temp = walkAnim.advance(delta);
		if (temp == 4) {
			if (this.markCount == temp) {
				marked = false;
			} else {
				marked = true;
				markCount = temp;
			}
		} else {
			marked = false;
			markCount = temp;
		}
		break;
	case 2:
		temp = walkAnim.advance(delta);
		if (temp == 15) {
			if (this.markCount == temp) {
				marked = false;
			} else {
				this.marked = true;
				this.markCount = temp;
				// Tier 2 also shows extraEffect on that frame; reset hides it again.
				this.extraEffect.visible = true;
			}
		} else {
			marked = false;
			this.markCount = temp;
		}
		break;
	}
	super.setPath(delta, region);
}

@Override
public void reset(int row, Board board, GameScreen currentLevel) {
	super.reset(row, board, currentLevel);
	idleTimer = 0;
	defenseStarted = false;
	lockFired = false;
	this.lane = row;
	this.board = board;
	// x is the lane's column centre, e.g. row 3 gives 240.5; y starts at 130.
	position.set(33.5f + 6 + row * 67, 130);
	bounds.set(position.x - width, position.y - height, width,
			height);
	iceEffect.explodeAnimation.reset();
	iceEffect.disappearAnimation.reset();
	flagEffect.sprite.reset();
	if (tier == 0) {
		{
			hp = 20;
			velocity.set(0, 0.1546f);
			idleAnim.reset();
			deathAnim.reset();
			walkAnim.reset();
		}
		;
	} else if (tier == 1) {
		hp = 45;
		velocity.set(0, 0.1762f);
		idleAnim.reset();
		walkAnim.reset();
		deathAnim.reset();
		lockedAnim.reset();
		specialAnim.reset();
	} else if (tier == 2) {
		{
			hp = 30;
			velocity.set(0, 0.1762f);
			idleAnim.reset();
			walkAnim.reset();
			deathAnim.reset();
			attackAnim.reset();
			extraEffect.animation.reset();
			extraEffect.visible = false;
		}
		;
	}
}

@Override
public void drawOverlay(SpriteBatch sb) {
	int temp = walkAnim.getFrame();
	switch (tier) {
	case 0: {
		// Tier 0 frames 2 and 7 draw with effect 1 and frames 3 and 8 with effect 0; other frames
		// draw plainly.
		if (temp == 2 || temp == 7 || temp == 3 || temp == 8) {
			if (temp == 2 || temp == 7) {
				walkAnim.drawFrameWithEffect(position.x, position.y, sb,
						bodyTexture, 1);
			}
			if (temp == 3 || temp == 8) {
				walkAnim.drawFrameWithEffect(position.x, position.y, sb,
						bodyTexture, 0);
			}
		} else {
			walkAnim.drawFrame(position.x, position.y, sb,
					bodyTexture);
		}
	}
		;
		break;
	case 1:
		if (temp == 4) {
			walkAnim.drawFrameWithEffect(position.x, position.y, sb, bodyTexture, 0);
		} else {
			walkAnim.drawFrame(position.x, position.y, sb, bodyTexture);
		}
		break;
	case 2:
		if (this.exploded) {
			if (temp == 17 || temp == 18 || temp == 19 || temp == 20) {
				walkAnim.drawFrameWithEffect(position.x, position.y, sb, bodyTexture, 1);
			} else {
				walkAnim.drawFrame(position.x, position.y, sb, bodyTexture);
			}
		} else {
			// Before a lock, tier 2 adds effect 8 to every frame, combined with effect 1 on frames
			// 17 to 20.
			if (temp == 17 || temp == 18 || temp == 19 || temp == 20) {
				walkAnim.drawFrameWithEffect(position.x, position.y, sb, bodyTexture,
						new int[] {
							1, 8
						});
			} else {
				walkAnim.drawFrameWithEffect(position.x, position.y, sb, bodyTexture,
						8);
			}
		}
		break;
	}
}

@Override
public void drawState(float delta, SpriteBatch sb) {
	if (tier == 2) {
		// While stunned or frozen, the frame of prevState is held still instead of animating; when
		// both flags are set both blocks run in one call and the frame is drawn twice.
		if (this.stunned || frozen) {
			if (stunned) {
				switch (prevState) {
				case 0:
						if (exploded) {
							idleAnim.drawFrame(position.x, position.y,
									sb, bodyTexture);
						} else {
							idleAnim.drawFrameWithEffect(position.x, position.y,
									sb, bodyTexture, 6);
						}
					break;
				case 1:
					this.drawOverlay(sb);
					break;
				case 5:
					attackAnim.drawFrame(position.x, position.y, sb,
							bodyTexture);
					break;
				}
				stunTimer -= delta;
				if (stunTimer < 0) {
					stunned = false;
					if (!frozen) {
						// When the stun ends and the wolf is not frozen, it returns to state 5 if
						// it was in state 5, otherwise it walks again at tier speed.
						if (prevState != 5) {
							state = 0;
							this.onStart();
						} else {
							state = 5;
						}
					}
				}
			}
			if (frozen) {
				switch (prevState) {
				case 0:
						if (exploded) {
							idleAnim.drawFrame(position.x, position.y,
									sb, bodyTexture);
						} else {
							idleAnim.drawFrameWithEffect(position.x, position.y,
									sb, bodyTexture, 6);
						}
					break;
				case 1:
					this.drawOverlay(sb);
					break;
				case 5:
					attackAnim.drawFrame(position.x, position.y, sb,
							bodyTexture);
					break;
				}
				if (iceVisible) {
					iceEffect.drawIce(sb);
				}
				frozenTimer -= delta;
				if (frozenTimer < 0) {
					iceVisible = false;
					frozen = false;
					// Thawing sets shattered and queues the sound but leaves state unchanged.
					shattered = true;
					SoundManager.events.addLast(new SoundEvent(
							"sound/iceshell_dis.ogg", System.currentTimeMillis()));
				}
			}
		} else {
			// With neither flag set, prevState is drawn for one call and the state is restored at
			// once.
			switch (prevState) {
			case 0:
					this.drawWalk(delta, sb);
				break;
			case 1:
					this.drawAttack(delta, sb);
				break;
			case 5:
				this.attackAnim.draw(delta, this.position.x,
						this.position.y, sb, 0, 0, this.bodyTexture);
				break;
			}
			if (prevState != 5) {
				this.state = 0;
				this.onStart();
			} else {
				this.state = 5;
			}
		}
	} else {
		super.drawState(delta, sb);
	}
}

private void stopMoving() {
	// Enters the tier-1 idle walk that draw counts down in state 9.
	state = 9;
	velocity.set(idleVelocity.x, idleVelocity.y);
}

@Override
public void clearMarks() {
	// A tier-1 wolf whose idle countdown has started but not passed 20 goes back to state 9 at
	// idleVelocity, e.g. idleTimer 8; at 0 or above 20 it walks again at full speed.
	if (tier == 1 && idleTimer > 0 && idleTimer < idleLimit) {
		this.stopMoving();
	} else {
		state = 0;
		this.onStart();
	}
	walkAnim.reset();
	super.clearMarks();
}

@Override
public void onStart() {
	if (tier == 0) {
		velocity.set(0, 0.1546f);
	} else if (tier == 1) {
		velocity.set(0, 0.1762f);
	} else if (tier == 2) {
		velocity.set(0, 0.1762f);
	}
}

@Override
public void onEnd() {
	if (tier == 1) {
		// Only tier 1 slows to idleVelocity here, and its state is left as it is.
		velocity.set(idleVelocity.x, idleVelocity.y);
	}
}
}

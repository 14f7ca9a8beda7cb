/*
 * Monster with two tiers whose stats and animations are set in the constructor and restored in
 * reset. A tier-1 vampire in state 0 counts its updates and on every third one, while still above
 * y 392, switches to state 6; the next update moves it to a random other column 50 lower and
 * enters state 7. isHidden reports visibility from stopAnim and hitAnim during those two states.
 * setPath raises marked once on chosen walkAnim frames, and drawOverlay picks effect drawing by
 * frame range.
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

public final class Vampire extends Monster {
/**
 * Shared by all vampires, so the voice plays at most once per 5 seconds; reset sets it
 * to 0 so the next one speaks at once.
 */
private static long lastSoundTime = 0;
/**
 * Counts tier-1 updates spent in state 0; it is cleared on each switch to state 6 and in reset.
 */
private int phaseCounter = 0;

public Vampire(int tier, Context al,
	Board level, GameScreen currentLevel) {
super(level);
this.monsterType = 2;
this.lane = 0;
this.tier = tier;
this.shadowTexture = currentLevel.mainTexture;
iconTexture = currentLevel.mainTexture;
iceEffect = new FreezeEffect(this, al);
flagEffect = new ToxicFlagEffect(this, al);

// Tiers other than 0 and 1 leave hp, size, bounds and animations unset.
if (tier == 0) {
{
	hp = 60;
	width = 83;
	height = 108;
	bounds = new Rectangle(this.position.x - this.width,
			this.position.y - this.height, this.width, this.height);
	velocity = new Vector2(0, 0.1762f);
	this.obstacleDamage = 6f;
	this.reach = 0;
	bodyTexture = currentLevel.monsterTexture;;
	idleAnim = new FrameAnimation(9,
			R.drawable.vampire_walk_v1, al, this);
	deathAnim = new FrameAnimation(20,
			R.drawable.vampire_die_v1, al, this);
	walkAnim = new FrameAnimation(1,
			R.drawable.vampire_attack_v1, al, this);
}
;
} else if (tier == 1) {
{
	hp = 100;
	width = 111;
	height = 125;
	bounds = new Rectangle(this.position.x - this.width,
			this.position.y - this.height, this.width, this.height);
	velocity = new Vector2(0, 0.1121f);
	this.obstacleDamage = 8f;
	this.reach = 50;
	bodyTexture = currentLevel.monsterTexture;;
	idleAnim = new FrameAnimation(9,
			R.drawable.vampire_walk_v2, al, this);
	deathAnim = new FrameAnimation(20,
			R.drawable.vampire_die_v2, al, this);
	walkAnim = new FrameAnimation(1,
			R.drawable.vampire_attack_v2, al,
			this);
	hitAnim = new FrameAnimation(4,
			R.drawable.vampire_appear_v2, al, this);
	stopAnim = new FrameAnimation(4,
			R.drawable.vampire_disappear_v2, al, this);
	texture = currentLevel.monsterTexture;
	extraEffect = new Overlay(this, al);
}
;
}
}

public static void reset() {
Vampire.lastSoundTime = 0;
}

@Override
public void update() {
if (state == 0
		&& System.currentTimeMillis() - Vampire.lastSoundTime >= 5000) {
	SoundManager.events
			.addLast(new SoundEvent("sound/wolf_voice.ogg",
					System.currentTimeMillis()));
	Vampire.lastSoundTime = System.currentTimeMillis();
}

if (state == 0 && tier == 1) {
	phaseCounter++;
	// position.y + 75 < 467 holds only while y is below 392: y 391 allows the switch and y 392
	// does not.
	if (phaseCounter % 3 == 0 && this.position.y + 75 < 467) {
		state = 6;
		SoundManager.events.addLast(new SoundEvent(
				"sound/vampire_v2_disappear.ogg",
				System.currentTimeMillis()));
		phaseCounter = 0;
	}
} else if (state == 6) {
	stopAnim.reset();
	state = 7;
	int temp;
	// select random and lane
	random.setSeed(System.currentTimeMillis());
	temp = random.nextInt(3);
	int type = random.nextInt(2);
	// The cast applies before the int division, so x 173.5 gives 167 / 67 = column 2.
	int currentRow = (int) (this.position.x - 6) / 67;
	int newRow;
	if (type == 0) {
		// Both branches shift by 2 to 4 columns modulo 7, so the new column differs from the
		// current one; from column 2 with temp 1, type 0 gives 5 and type 1 gives 6.
		newRow = (temp + currentRow + 2) % 7;
	} else {
		newRow = (currentRow + 7 - temp - 2) % 7;
	}
	float pos_y = this.position.y;
	// Centres x in the new column, e.g. column 5 gives 374.5, the same x that reset uses for that
	// column.
	position.set(
			(newRow + 0.5f) * 67
					+ 6, pos_y + 50);
	bounds.set(this.position.x - this.width,
			this.position.y - this.height, this.width, this.height);
} else {
	// A tier-1 vampire in state 0 takes the first branch and does not reach super.update in that
	// call.
	super.update();
}
}

@Override
public void setPath(float delta, Path region) {
int temp;
switch (tier) {
case 0: {
	temp = walkAnim.advance(delta);
	// markCount holds the last frame seen, so marked is true only on the first call that lands on
	// frame 4 or 15 and false on later calls that stay there.
	if (temp == 4 || temp == 15) {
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
}
	;
	break;
case 1: {
	temp = walkAnim.advance(delta);
	if (temp == 18) {
		if (this.markCount == temp) {
			marked = false;
		} else {
			marked = true;
			markCount = temp;
			// Frame 18 also makes extraEffect visible; reset hides it again.
			extraEffect.visible = true;
		}
	} else {
		marked = false;
		markCount = temp;
	}
}
	;
	break;
}
super.setPath(delta, region);
}

@Override
public void reset(int row, Board board, GameScreen currentLevel) {
super.reset(row, board, currentLevel);
phaseCounter = 0;
this.board = board;
this.lane = row;
position.set(33.5f + 6 + row * 67, 130);
bounds.set(position.x - width, position.y - height, width,
		height);
iceEffect.explodeAnimation.reset();
iceEffect.disappearAnimation.reset();
flagEffect.sprite.reset();
if (tier == 0) {
{
	hp = 60;
	velocity.set(0, 0.1762f);
	idleAnim.reset();
	deathAnim.reset();
	walkAnim.reset();
}
;
} else if (tier == 1) {
{
	hp = 100;
	velocity.set(0, 0.1121f);
	idleAnim.reset();
	deathAnim.reset();
	walkAnim.reset();
	hitAnim.reset();
	stopAnim.reset();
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
case 0:
	// Tier 0 frames 4 to 10 and 14 to 21 draw with effect 1; tier 1 uses frames 17 to 32 with
	// effect 0 below.
	if (temp == 4 || temp == 5 || temp == 6 || temp == 7 || temp == 8
			|| temp == 9 || temp == 10 || temp == 14 || temp == 15
			|| temp == 16 || temp == 17 || temp == 18 || temp == 19
			|| temp == 20 || temp == 21) {
		walkAnim.drawFrameWithEffect(position.x, position.y, sb,
				bodyTexture, 1);
	} else {
		walkAnim.drawFrame(position.x, position.y, sb,
				bodyTexture);
	}
	break;
case 1:
	if (temp == 17 || temp == 18 || temp == 19 || temp == 20 || temp == 21
			|| temp == 22 || temp == 23 || temp == 24 || temp == 25
			|| temp == 26 || temp == 27 || temp == 28 || temp == 29
			|| temp == 30 || temp == 31 || temp == 32) {
		walkAnim.drawFrameWithEffect(position.x, position.y, sb, bodyTexture, 0);
	} else {
		walkAnim.drawFrame(position.x, position.y, sb, bodyTexture);
	}
	break;
}
}

@Override
public boolean isHidden(float delta) {
boolean temp = false;
if (state == 7) {
	// In state 7 the vampire stays hidden until hitAnim passes frame 2; in state 6 it becomes
	// hidden once stopAnim passes frame 12; any other state reports not hidden.
	if (hitAnim.advance(delta) > 2) {
		temp = false;
	} else {
		temp = true;
	}
} else if (state == 6) {
	if (stopAnim.advance(delta) > 12) {
		temp = true;
	} else {
		temp = false;
	}
}
return temp;
}

@Override
public void clearMarks() {
// Returns to state 0 at the tier's speed and rewinds walkAnim before Monster's own clearMarks
// runs.
state = 0;
this.onStart();
walkAnim.reset();
super.clearMarks();
}

@Override
public void onStart() {
if (tier == 0) {
	velocity.set(0, 0.1762f);
} else if (tier == 1) {
	velocity.set(0, 0.1121f);
}
}

}

/*
 * A one-cell box obstacle. onContact reuses Path's damage handling but turns every hit state back
 * to state 4, so the box is drawn plain until the collapse animation of state 2.
 */
package com.renvadex.entity;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.game.screen.GameScreen;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.app.R;

/**
 * A small box the block prop puts on a cell of the 6 x 7 field grid (rows 50 high from y 167). It
 * holds 100 hit points and shows no hit animation; when they run out it collapses (state 2) and
 * then LevelScreen removes it (state 3).
 */
public final class Block extends Path {
	int row;
	int col;
	private GameScreen screen;

	public Block(int row, int col, Context context, GameScreen screen) {
		this.row = row;
		this.col = col;
		this.screen = screen;
		width = 57;
		height = 50;
		// Cell centres: col 0, row 0 is at (39.5, 192); each column adds 67 and each row 50.
		position = new Vector2(6 + 67 * (col + 0.5F), 167 + 50 * (row + 0.5F));
		bounds = new Rectangle(position.x - width / 2, position.y - height / 2, width, height);
		velocity = new Vector2(0, 0);
		texture = screen.mainTexture;
		fourthHitAnim = new FrameAnimation(4, R.drawable.boxblock_hit4, context, this);
		state = 4;
		fillLevel = 100;
	}

	@Override
	public void onContact(Monster monster) {
		super.onContact(monster);
		// The hit states are 8 to 10; the collapse state 2 and the repair state 7 are kept.
		if (state > 7) {
			state = 4;
		}
	}

	@Override
	public void draw(float delta, SpriteBatch batch) {
		if (state == 2) {
			fourthHitAnim.draw(delta, position.x, position.y + 9.4F, batch, 0, 0, texture);
		} else {
			batch.draw(screen.smallBoxRegion, position.x - 28.5F, position.y - 25.5F, 57, 52);
		}
	}
}

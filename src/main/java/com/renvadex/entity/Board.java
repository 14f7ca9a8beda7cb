/*
 * Runs the tower slots and their shells. Each TowerSlot carries a step that picks the animation
 * render draws: 0 appear, 2 activate, 4 fire, 6 lock, 7 locked (held frame), 8 unlock, 9 shake,
 * and any other step the ready loop. Board itself moves steps 0 and 1 to 2, step 3 to 4 on a tap,
 * step 5 to 2 in each update and step 7 to 9 on a tap. Fired shells go into traps, move in update
 * and leave the list once their state is 2.
 */
package com.renvadex.entity;

import android.content.Context;

import com.game.screen.GameScreen;
import com.renvadex.save.SaveData;

import java.util.ArrayList;

/**
 * The tower grid: cells 67 wide and 66 high from x 6 and y 775 upward. A tapped ready tower fires
 * a shell of its kind up its lane; shells live in traps until spent.
 */
public final class Board {
	/** Slots locked by wolves, at most 3 at a time. */
	public static int lockedSlots = 0;
	/**
	 * Frozen gun damage for each level of weapon 3 (weaponLevel[2]); level 2 gives 35.
	 */
	private static float[] iceDamage = new float[]{30.0F, 35.0F, 40.0F, 45.0F};
	public ArrayList towerSlots = new ArrayList();
	public ArrayList traps = new ArrayList();
	/** Lanes whose tower is locked; LevelScreen shows the lock icon above their box. */
	public boolean[] laneFlags = new boolean[7];
	private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
	private Context context;
	private GameScreen screen;

	public Board(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, Context context, GameScreen screen) {
		this.batch = batch;
		this.context = context;
		this.screen = screen;
	}

	public static void reset() {
		lockedSlots = 0;
	}

	/**
	 * Places a level's towers, one row of layout each: {stage, column, row} with stage 2 cannon, 3
	 * frozen gun, 4 toxic gun.
	 */
	public void build(int[][] layout) {
		towerSlots.clear();
		traps.clear();
		// lockedSlots is static, so it outlives a Board; it is zeroed here with each new layout.
		lockedSlots = 0;
		for (int i = 0; i < layout.length; i++) {
			TowerSlot slot;
			if (layout[i][0] == 2) {
				slot = new CannonSlot(context, screen);
			} else if (layout[i][0] == 3) {
				slot = new FrozenGun(context, screen);
			} else {
				slot = new ToxicGun(context, screen);
			}
			slot.reset(layout[i][1], layout[i][2], this, screen);
			addTower(slot);
		}
		// laneFlags is recomputed for the new slots, so no flag from an earlier layout remains.
		onTowerLocked();
	}

	public void addTower(TowerSlot slot) {
		towerSlots.add(slot);
	}

	public TowerSlot slotAt(int col, int row) {
		// Linear search that returns the first slot at the cell, or null for an empty cell.
		for (int i = 0; i < towerSlots.size(); i++) {
			TowerSlot slot = (TowerSlot) towerSlots.get(i);
			if (slot.gridPos.x == col && slot.gridPos.y == row) {
				return slot;
			}
		}
		return null;
	}

	/** A slot finished appearing or unlocking: it (and any other waiting one) activates. */
	public void onSlotChanged() {
		for (int i = 0; i < towerSlots.size(); i++) {
			TowerSlot slot = (TowerSlot) towerSlots.get(i);
			if (slot.step == 0 || slot.step == 1) {
				slot.step = 2;
			}
		}
		onTowerLocked();
	}

	/** Flags the lanes of locked towers anew after a lock changed; Wolf.onBlocked counts the slot. */
	public void onTowerLocked() {
		// The flags are rebuilt from scratch, so a lane whose tower unlocked loses its flag; steps
		// 6, 7 and 9 all count as locked, the shake included.
		for (int i = 0; i < laneFlags.length; i++) {
			laneFlags[i] = false;
		}
		for (int i = 0; i < towerSlots.size(); i++) {
			TowerSlot slot = (TowerSlot) towerSlots.get(i);
			if (slot.step == 6 || slot.step == 7 || slot.step == 9) {
				laneFlags[slot.gridPos.x] = true;
			}
		}
	}

	/** A tap fires a ready tower (step 3); on a locked one (step 7) it plays the no-move shake. */
	public void touchAt(com.badlogic.gdx.math.Vector3 point, GameScreen gscreen) {
		for (int i = 0; i < towerSlots.size(); i++) {
			TowerSlot slot = (TowerSlot) towerSlots.get(i);
			// Every slot under the point is handled; a slot in any other step ignores the tap.
			if (!slot.bounds.contains(point.x, point.y)) {
				continue;
			}
			if (slot.step == 3) {
				slot.step = 4;
				fire(slot);
			} else if (slot.step == 7) {
				slot.lockNoMoveAnim.reset();
				// The shake animation starts again from frame 0 each time a locked tower is
				// tapped.
				slot.step = 9;
			}
		}
	}

	// The shell starts at the top edge of the tower's cell, in its lane.
	private void fire(TowerSlot slot) {
		float x = slot.position.x;
		// Half of a 66-high cell above the centre.
		float y = slot.position.y - 33.0F;
		IceShard shell;
		if (slot.stage == 2) {
			shell = new Cannon(x, y, context, slot.stage, slot.gridPos.x, screen);
		} else if (slot.stage == 3) {
			shell = new IceShard(x, y, 30.0F, 31.0F, slot.stage, slot.gridPos.x);
			shell.kind = 2;
			// The frozen shell carries its damage in its rotation field.
			shell.rotation = iceDamage[SaveData.weaponLevel[2] - 1];
		} else {
			shell = new ToxicShellProjectile(x, y, context, slot.stage, slot.gridPos.x, screen);
		}
		traps.add(shell);
	}

	/** Reloads fired towers and moves flying shells; spent shells and those off the top go. */
	public void update(float delta) {
		for (int i = 0; i < towerSlots.size(); i++) {
			TowerSlot slot = (TowerSlot) towerSlots.get(i);
			if (slot.step == 5) {
				slot.step = 2;
			}
		}
		// The loop walks backwards so that removing a shell does not skip the next one.
		for (int i = traps.size() - 1; i >= 0; i--) {
			IceShard shell = (IceShard) traps.get(i);
			if (shell.state == 0) {
				// Velocity is given per 1/60 s, and scaling it by delta * 60 keeps the speed the
				// same at other frame times.
				shell.position.x += shell.velocity.x * delta * 60.0F;
				shell.position.y += shell.velocity.y * delta * 60.0F;
				shell.bounds.set(shell.position.x, shell.position.y, shell.width, shell.height);
				// A shell past y -50 has left the top of the field; it is marked spent and removed
				// in this same pass.
				if (shell.position.y < -50.0F) {
					shell.state = 2;
				}
			}
			if (shell.state == 2) {
				traps.remove(i);
			}
		}
	}

	/** Draws each slot's animation for its step (TowerSlot.draw draws nothing), then the shells. */
	public void render(float delta) {
		for (int i = 0; i < towerSlots.size(); i++) {
			TowerSlot slot = (TowerSlot) towerSlots.get(i);
			float x = slot.position.x;
			float y = slot.position.y;
			switch (slot.step) {
				case 0:
					slot.appearAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
				case 2:
					slot.activationAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
				case 4:
					slot.fireAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
				case 6:
					slot.lockAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
				case 7:
					// The lock animation is drawn without advancing, so a locked tower holds its
					// current frame.
					slot.lockAnim.drawFrame(x, y, batch, slot.texture);
					break;
				case 8:
					slot.unlockingAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
				case 9:
					slot.lockNoMoveAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
				default:
					slot.readyAnim.draw(delta, x, y, batch, 0.0F, 0.0F, slot.texture);
					break;
			}
		}
		for (int i = 0; i < traps.size(); i++) {
			((IceShard) traps.get(i)).draw(delta, batch);
		}
	}
}

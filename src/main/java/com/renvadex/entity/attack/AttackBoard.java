/*
 * Runs the prop bar in a fixed order for each touch. onTouchDown picks an idle icon with charges,
 * onTouchDrag moves it, onTouchUp marks it released, and the next update drops it and sends idle
 * icons back to their home x. Dropped attacks become strikes in physicalAttacks or magicAttacks
 * until their animation ends; a block goes into LevelScreen's lists and occupied grid. Each prop
 * that acts here spends one charge, which is written back to SaveData.propNum.
 */
package com.renvadex.entity.attack;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.game.screen.GameScreen;
import com.renvadex.entity.Block;
import com.renvadex.entity.LevelScreen;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;
import com.renvadex.save.TextRenderer;

import java.util.ArrayList;

/**
 * The prop bar at the top of the field: the props equipped in SaveData.packageProp, each with its
 * charges from SaveData.propNum. A prop is dragged onto the field and acts where it is dropped.
 */
public final class AttackBoard {
	/** The coin count at the top right, where picked coins fly; 70 high so a coin always lands. */
	public static Rectangle coinTarget = new Rectangle(300.0F, 5.0F, 100.0F, 70.0F);
	public ArrayList physicalAttacks = new ArrayList();
	public ArrayList magicAttacks = new ArrayList();
	public Slot[] slots = new Slot[4];
	private Context context;
	private GameScreen screen;
	private LevelScreen level;

	/** One prop of the bar; attack is the icon that is dragged. */
	public static final class Slot {
		public int kind;
		public int charges;
		public Attack attack;
		/**
		 * Set by onTouchUp: the icon then stops following the finger and waits for update to drop
		 * it.
		 */
		boolean released;
		float homeX;
	}

	public AttackBoard(Context context, GameScreen screen, LevelScreen level) {
		this.context = context;
		this.screen = screen;
		this.level = level;
		reset();
	}

	public void reset() {
		physicalAttacks.clear();
		magicAttacks.clear();
		loadProps();
	}

	/** The bar shows the props equipped in SaveData and their charges, as the shop left them. */
	public void loadProps() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = null;
			if (SaveData.packageProp[i] > 0) {
				slots[i] = new Slot();
				slots[i].kind = SaveData.packageProp[i];
				slots[i].charges = SaveData.propNum[slots[i].kind - 1];
				// The home x is 45, 115, 185 or 255 for slots 0 to 3, all at y 40.
				slots[i].homeX = 45.0F + 70.0F * i;
				slots[i].attack = new Attack(slots[i].kind, slots[i].homeX, 40.0F);
			}
		}
	}

	// A collected coin reached the coin count.
	public void onCoinLanded() {
		SaveData.coinNum++;
		CoinCounter.coins++;
		CoinCounter.levelCoins++;
		CoinCounter.score += 5;
	}

	public void onTouchDown(com.badlogic.gdx.math.Vector3 point, GameScreen gscreen) {
		for (int i = 0; i < slots.length; i++) {
			// Only the first matching slot is picked up, so one finger drags one prop.
			if (slots[i] != null && slots[i].charges > 0 && slots[i].attack.state == 1 && slots[i].attack.bounds.contains(point.x, point.y)) {
				slots[i].attack.state = 2;
				slots[i].released = false;
				drag(slots[i].attack, point);
				return;
			}
		}
	}

	public void onTouchDrag(com.badlogic.gdx.math.Vector3 point) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].attack.state == 2 && !slots[i].released) {
				drag(slots[i].attack, point);
			}
		}
	}

	// The icon rides 20 right of and below the finger, whose x is kept on the seven lanes.
	private static void drag(Attack attack, com.badlogic.gdx.math.Vector3 point) {
		// Example: a finger at x 500 puts the icon at 494; after onTouchUp takes off the 20, a
		// drop x is at most 474, which gives column (474-6)/67 = 6.98, so 6.
		attack.position.set(Math.max(6.0F, Math.min(474.0F, point.x)) + 20.0F, point.y + 20.0F);
		attack.tick();
	}

	/**
	 * Releasing puts the prop back on the finger's point; it stays dragged (state 2) until the next
	 * update, so the release does not also tap the tower grid.
	 */
	public void onTouchUp(com.badlogic.gdx.math.Vector3 point) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].attack.state == 2 && !slots[i].released) {
				slots[i].released = true;
				slots[i].attack.position.set(slots[i].attack.position.x - 20.0F, slots[i].attack.position.y - 20.0F);
				slots[i].attack.tick();
			}
		}
	}

	/**
	 * Ends the strikes of the last update, then drops released props: box repair and tower unlock
	 * go to state 4 for LevelScreen; an attack strikes and a block is placed here. Idle icons go
	 * home.
	 */
	public void update(float delta) {
		// Because settling comes before dropping, a strike added below is not touched until the
		// next update, when its active flag is cleared.
		settle(physicalAttacks);
		settle(magicAttacks);
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				continue;
			}
			Attack attack = slots[i].attack;
			if (attack.state == 2 && slots[i].released) {
				// Box repair (2) and tower unlock (3) stay at state 4 for LevelScreen, and drop
				// spends no charge for them; other props go to state 1 and return home in this
				// same pass.
				attack.state = slots[i].kind == 2 || slots[i].kind == 3 ? 4 : 1;
				drop(slots[i], attack.position.x, attack.position.y);
			}
			if (attack.state == 1) {
				attack.position.set(slots[i].homeX, 40.0F);
				attack.tick();
			}
		}
	}

	private static void settle(ArrayList strikes) {
		for (int i = strikes.size() - 1; i >= 0; i--) {
			Attack strike = (Attack) strikes.get(i);
			strike.active = false;
			// A strike whose animation ended is back at state 1 and leaves the list.
			if (strike.state != 4) {
				strikes.remove(i);
			}
		}
	}

	// Attacks act only below the prop bar; a block needs a free cell of the field grid.
	private void drop(Slot slot, float x, float y) {
		// Example: a drop at (200, 300) gives column 194/67, so 2, and row 133/50, so 2.
		int row = (int) ((y - 167.0F) / 50.0F);
		int col = (int) ((x - 6.0F) / 67.0F);
		// The 80 limit keeps a drop on the bar itself from striking; a prop that does not act
		// keeps its charge.
		if (slot.kind == 1 && y > 80.0F) {
			physicalAttacks.add(new PhysicalAttack(x, y, context, screen));
		} else if (slot.kind == 5 && y > 80.0F) {
			magicAttacks.add(new MagicAttack(x, y, context, screen));
		} else if (slot.kind == 4 && y >= 167.0F && row < 6 && !level.occupied[row][col]) {
			Block block = new Block(row, col, context, screen);
			level.entities.add(block);
			level.blocks.add(block);
			level.occupied[row][col] = true;
		} else {
			return;
		}
		slot.charges--;
		// The count goes into SaveData at once, and loadProps reads it from there for the next
		// level.
		SaveData.propNum[slot.kind - 1] = slot.charges;
	}

	/** The strikes, then each prop icon (a square of the main texture) with its charges. */
	public void draw(float delta, SpriteBatch batch) {
		for (int i = 0; i < physicalAttacks.size(); i++) {
			((Attack) physicalAttacks.get(i)).draw(delta, batch);
		}
		for (int i = 0; i < magicAttacks.size(); i++) {
			((Attack) magicAttacks.get(i)).draw(delta, batch);
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				Attack attack = slots[i].attack;
				// The icon is the 60 x 60 square at x 60 * kind in row 0 of the main texture,
				// drawn whatever the icon's state.
				batch.draw(screen.mainTexture, attack.position.x - 30.0F, attack.position.y - 30.0F, 60.0F, 60.0F, 60 * slots[i].kind, 0, 60, 60);
				TextRenderer.setFont(screen.digitFont, 10);
				TextRenderer.layoutCost(1, 14, 20);
				TextRenderer.drawCost(batch, slots[i].charges, attack.position.x, attack.position.y + 10.0F);
				TextRenderer.reset();
			}
		}
	}
}

/*
 * Shows a grid of six slots in two rows of three, with a coin counter and a back button, on a
 * 480x800 y-down camera. enter resets the selection, builds the buttons and restarts a 20-update
 * fade-in. update renders, and while introPlaying is true it darkens the scene and both touch
 * handlers ignore input. A slot is chosen by pressing and releasing on the same slot: touchDown
 * records selectedIndex and queues a click sound, and touchUp sends message 10 to 15 for that slot
 * and clears the selection. pause either shows screen 2 or sends message 6 and goes back,
 * depending on the mode passed to enter.
 */
package com.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.renvadex.TITIRenvaDex;
import com.game.app.GameApp;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.renvadex.save.TextRenderer;

public final class MonsterSelectScreen extends BaseScreen {
	public MonsterSelectScreen(GameApp game) {
		this.game = game;

		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(true, 480, 800);
		this.camera.position.set(240.0f, 400.0f, 0.0f);

		batch = new SpriteBatch();

		leftBounds = new Rectangle(13.0f, 170.0f, 148.0f, 62.0f);
		rightBounds = new Rectangle(168.0f, 170.0f, 148.0f, 62.0f);

		// two rows of three slots
		for (int i = 0; i < 6; ++i) {
			// Worked example: slot 4 is column 1, row 1, so x = 155 + 20 = 175 and y = 200 + 250 =
			// 450. Each slot is 130x188, which leaves 25 px between columns and 12 px between
			// rows, so slots never overlap.
			slotBounds[i] = new Rectangle((i % 3) * 155 + 20, (i / 3) * 200 + 250, 130.0f, 188.0f);
		}

		state = 0;
	}

	/**
	 * state 0 shows and accepts the slot grid. In state 1 no slots are drawn and every touch
	 * except back is ignored.
	 */
	public final void toggleState() {
		if (state == 0) {
			state = 1;
		}
		else {
			state = 0;
		}
	}

	@Override
	public final void update(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(16384);

		camera.update();
		// The projection is refreshed every frame, so the batch always uses the current camera.
		batch.setProjectionMatrix(camera.combined);

		batch.disableBlending();
		batch.begin();
		batch.draw(background, 0.0f, 0.0f, 480.0f, 800.0f, 2, 2, 480, 800);
		batch.end();
		batch.begin();
		batch.enableBlending();

		TextRenderer.setFont(okButtonImage, 12);
		batch.draw(titleImage, 0.0f, 0.0f, titleImage.getRegionWidth(), titleImage.getRegionHeight());
		backButton.draw(batch);

		batch.draw(goldIcon, 290.0f, 20.0f, goldIcon.getRegionWidth(), goldIcon.getRegionHeight());
		batch.draw(coinIcon, 270.0f, 9.0f, coinIcon.getRegionWidth(), coinIcon.getRegionHeight());
		TextRenderer.beginNumber(SaveData.coinNum, 80, 32);
		// right-aligned coin count
		TextRenderer.drawCost(batch, SaveData.coinNum, (418 - (String.valueOf(SaveData.coinNum).length()) * (TextRenderer.glyphWidth)), 43 - (TextRenderer.glyphHeight / 2));

		// The diamond icon, the panels and all slot content are drawn only in state 0.
		if (state == 0) {
			batch.draw(diamondIcon, 427.0f, 20.0f, diamondIcon.getRegionWidth(), diamondIcon.getRegionHeight());
			batch.draw(panelTop, 11.0f, 223.0f, panelTop.getRegionWidth(), panelTop.getRegionHeight());
			batch.draw(panelMiddle, 11.0f, 145.0f, panelMiddle.getRegionWidth(), panelMiddle.getRegionHeight());

			TextureRegion monsterIcon = null;

			for (int i = 0; i < 6; ++i) {
				// The slot background sits 5 px right of and below the slot rectangle's corner.
				batch.draw(slotBackground, 5 + slotBounds[i].x, 5 + slotBounds[i].y, slotBackground.getRegionWidth(), slotBackground.getRegionHeight());

				// The regions for each slot are separate fields rather than an array, so adding a
				// slot means adding a case here and in the label switch below.
				switch (i) {
				case 0:
					monsterIcon = monsterIcon0;
					break;

				case 1:
					monsterIcon = monsterIcon1;
					break;

				case 2:
					monsterIcon = monsterIcon2;
					break;

				case 3:
					monsterIcon = monsterIcon3;
					break;

				case 4:
					monsterIcon = monsterIcon4;
					break;

				case 5:
					monsterIcon = monsterIcon5;
					break;
				}

				// the pressed slot is drawn enlarged
				if (selectedIndex == i) {
					// The enlarged frame is 10 px wider and 6 px taller and starts 5 px further
					// left and 3 px higher than the normal one (x - 1 versus x + 4, -8 versus -5),
					// so it grows evenly around the same centre. The icon gets the same +10/+6 and
					// stays centred. The normal frame's bottom edge sits 5 px above the slot's
					// bottom edge.
					batch.draw(selectionFrame, slotBounds[i].x - 1, slotBounds[i].y + slotBounds[i].height - selectionFrame.getRegionHeight() - 8.0f, selectionFrame.getRegionWidth() + 10, selectionFrame.getRegionHeight() + 6);
					batch.draw(monsterIcon, slotBounds[i].x - 1 + (selectionFrame.getRegionWidth() + 10) / 2 - monsterIcon.getRegionWidth() / 2 - 5.0f, slotBounds[i].y + slotBounds[i].height - selectionFrame.getRegionHeight() - 8.0f + (selectionFrame.getRegionHeight() + 6) / 2 - monsterIcon.getRegionHeight() / 2 - 3.0f, monsterIcon.getRegionWidth() + 10, monsterIcon.getRegionHeight() + 6);
				}
				else {
					batch.draw(selectionFrame, 4 + slotBounds[i].x, slotBounds[i].y + slotBounds[i].height - selectionFrame.getRegionHeight() - 5.0f, selectionFrame.getRegionWidth(), selectionFrame.getRegionHeight());
					batch.draw(monsterIcon, 4 + slotBounds[i].x + selectionFrame.getRegionWidth() / 2 - monsterIcon.getRegionWidth() / 2, slotBounds[i].y + slotBounds[i].height - selectionFrame.getRegionHeight() - 5.0f + selectionFrame.getRegionHeight() / 2 - monsterIcon.getRegionHeight() / 2, monsterIcon.getRegionWidth(), monsterIcon.getRegionHeight());
				}

				// Draws the label and a fixed number for each slot: 12, 18, 24, 30, 80 or 150. The
				// number's x offset from the slot centre is half of layoutCost's first argument in
				// glyph widths (4 gives 2, 5 gives 2.5, 6 gives 3), and its y is 80 px below the
				// slot's top edge.
				switch (i) {
				case 0:
					batch.draw(label0, slotBounds[0].x + slotBounds[0].width / 2 - label0.getRegionWidth() / 2, 5 + slotBounds[0].y + slotBackground.getRegionHeight() / 2 - label0.getRegionHeight() / 2, label0.getRegionWidth(), label0.getRegionHeight());
					TextRenderer.layoutCost(4, 110, 32);
					TextRenderer.drawCost(batch, 12, (slotBounds[0].x + slotBounds[0].width / 2) - (2 * TextRenderer.glyphWidth), 80 + slotBounds[0].y);
					break;

				case 1:
					batch.draw(label1, slotBounds[1].x + slotBounds[1].width / 2 - label1.getRegionWidth() / 2, 5 + slotBounds[1].y + slotBackground.getRegionHeight() / 2 - label1.getRegionHeight() / 2, label1.getRegionWidth(), label1.getRegionHeight());
					TextRenderer.layoutCost(4, 110, 32);
					TextRenderer.drawCost(batch, 18, (slotBounds[1].x + slotBounds[1].width / 2) - (2 * TextRenderer.glyphWidth), 80 + slotBounds[1].y);
					break;

				case 2:
					batch.draw(label2, slotBounds[2].x + slotBounds[2].width / 2 - label2.getRegionWidth() / 2, 5 + slotBounds[2].y + slotBackground.getRegionHeight() / 2 - label2.getRegionHeight() / 2, label2.getRegionWidth(), label2.getRegionHeight());
					TextRenderer.layoutCost(5, 110, 32);
					TextRenderer.drawCost(batch, 24, (slotBounds[2].x + slotBounds[2].width / 2) - (2.5f * (TextRenderer.glyphWidth)), 80 + slotBounds[2].y);
					break;

				case 3:
					batch.draw(label3, slotBounds[3].x + slotBounds[3].width / 2 - label3.getRegionWidth() / 2, 5 + slotBounds[3].y + slotBackground.getRegionHeight() / 2 - label3.getRegionHeight() / 2, label3.getRegionWidth(), label3.getRegionHeight());
					TextRenderer.layoutCost(5, 110, 32);
					TextRenderer.drawCost(batch, 30, (slotBounds[3].x + slotBounds[3].width / 2) - (2.5f * (TextRenderer.glyphWidth)), 80 + slotBounds[3].y);
					break;

				case 4:
					batch.draw(label4, slotBounds[4].x + slotBounds[4].width / 2 - label4.getRegionWidth() / 2, 5 + slotBounds[4].y + slotBackground.getRegionHeight() / 2 - label4.getRegionHeight() / 2, label4.getRegionWidth(), label4.getRegionHeight());
					TextRenderer.layoutCost(5, 110, 32);
					TextRenderer.drawCost(batch, 80, (slotBounds[4].x + slotBounds[4].width / 2) - (2.5f * (TextRenderer.glyphWidth)), 80 + slotBounds[4].y);
					break;

				case 5:
					batch.draw(label6, slotBounds[5].x + slotBounds[5].width / 2 - label6.getRegionWidth() / 2, 5 + slotBounds[5].y + slotBackground.getRegionHeight() / 2 - label6.getRegionHeight() / 2, label6.getRegionWidth(), label6.getRegionHeight());
					TextRenderer.layoutCost(6, 110, 32);
					TextRenderer.drawCost(batch, 150, (slotBounds[5].x + slotBounds[5].width / 2) - (3.0f * (TextRenderer.glyphWidth)), 80 + slotBounds[5].y);
					break;
				}

				// The overlay sits 40 px right of and 5 px below the slot's corner.
				batch.draw(slotOverlay, 40 + slotBounds[i].x, 5 + slotBounds[i].y, slotOverlay.getRegionWidth(), slotOverlay.getRegionHeight());
			}
		}

		batch.end();

		// fade-in overlay during the first frames
		if (introPlaying) {
			// This uses the same curve as the main menu: alpha 0.965 on update 1 down to 0.3 on
			// update 20. introPlaying clears on the 21st update after enter, which is what unlocks
			// both touch handlers.
			if (introFrame < introFrames) {
				++introFrame;
				float fade = 1.0f - 0.7f * introFrame / introFrames;

				gl = Gdx.gl;
				gl.glEnable(3042);
				gl.glBlendFunc(1, 771);
				camera.update();
				shapeRenderer.setProjectionMatrix(camera.combined);
				shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.FilledRectangle);
				shapeRenderer.setColor(0.0f, 0.0f, 0.0f, fade);
				shapeRenderer.filledRect(0.0f, 0.0f, 480.0f, 800.0f);
				shapeRenderer.end();
			}
			else {
				introPlaying = false;
			}

			// Nested under introPlaying, so message 5 is sent once, on the first update after
			// enter.
			if (introFrame == 1) {
				TITIRenvaDex.instance.messageHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Must run before the first update or touch, because it creates backButton, which both of them
	 * dereference. mode is read only by pause.
	 */
	public final void enter(int params) {
		state = 0;
		pressed = false;
		selected = false;
		selectedIndex = -1;
		mode = params;
		backButton = new MenuButton(7, 45.0f, 40.0f, 80.0f, 58.0f, backIcon, this);
		nextButton = new MenuButton(20, 450.0f, 43.0f, 61.0f, 60.0f, nextIcon, this);
		prevButton = new MenuButton(21, 445.0f, 43.0f, 54.0f, 54.0f, nextIcon, this);
		introPlaying = true;
		introFrame = 0;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer) {
		boolean inside = false;
		camera.unproject(touchPoint.set(x, y, 0.0f));
		// Every press first clears the old selection, so a press that misses all slots leaves
		// nothing for touchUp to fire.
		selectedIndex = -1;
		
		if (!introPlaying) {
			// Back is checked first in every state.
			if (backButton.press(touchPoint.x, touchPoint.y)) {
				inside = false;
			}
			else if (state == 0) {
				for (int i = 0; i < 6; ++i) {
					// The first slot containing the point wins. The method returns false at once
					// after queuing a click sound stamped with the current time, so BaseScreen
					// never sees slot presses.
					if (slotBounds[i].contains(touchPoint.x, touchPoint.y)) {
						selectedIndex = i;
						SoundManager.events.addLast(new SoundEvent("sound/button.ogg", System.currentTimeMillis()));
						return inside;
					}
				}

				// Only presses that miss back and every slot reach BaseScreen.
				inside = super.touchDown(x, y, pointer);
			}
			else if (state == 1) {
				// State 1 swallows every press other than back.
				inside = false;
			}
			else {
				inside = super.touchDown(x, y, pointer);
			}
		}

		return inside;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		boolean inside = false;
		camera.unproject(dragPoint.set(x, y, 0.0f));

		// A release during the intro only clears the selection.
		if (introPlaying) {
			pressed = false;
			selected = false;
			selectedIndex = -1;
		}
		else if (backButton.click(dragPoint.x, dragPoint.y)) {
			pressed = false;
			selected = false;
			selectedIndex = -1;
		}
		else if (state == 0) {
			// a slot fires only when released on the slot it was pressed on
			for (int i = 0; i < 6; ++i) {
				// Slots don't overlap, so at most one contains the point and the loop stops there.
				// Example: pressing and releasing on slot 2 sends 12, while pressing on slot 2 and
				// releasing on slot 3 sends nothing.
				if (slotBounds[i].contains(dragPoint.x, dragPoint.y)) {
					if (selectedIndex == i) {
						switch (i) {
						case 0:
							TITIRenvaDex.instance.messageHandler.sendEmptyMessage(10);
							break;

						case 1:
							TITIRenvaDex.instance.messageHandler.sendEmptyMessage(11);
							break;

						case 2:
							TITIRenvaDex.instance.messageHandler.sendEmptyMessage(12);
							break;

						case 3:
							TITIRenvaDex.instance.messageHandler.sendEmptyMessage(13);
							break;

						case 4:
							TITIRenvaDex.instance.messageHandler.sendEmptyMessage(14);
							break;

						case 5:
							TITIRenvaDex.instance.messageHandler.sendEmptyMessage(15);
							break;
						}
					}

					break;
				}
			}

			// The selection is cleared whether or not a slot fired, so the enlarged drawing ends
			// on release.
			pressed = false;
			selected = false;
			selectedIndex = -1;
			inside = false;
		}
		else if (state == 1) {
			inside = false;
		}
		else {
			inside = super.touchUp(x, y, pointer, button);
		}

		return inside;
	}

	@Override
	public final void pause() {
		// mode comes from enter: 1 shows screen 2, and any other value sends message 6 and then
		// goes back.
		if (mode == 1) {
			game.showScreen(2);
		}
		else {
			TITIRenvaDex.instance.messageHandler.sendEmptyMessage(6);
			game.goBack();
		}
	}

	private MenuButton backButton;

	private MenuButton nextButton;

	private MenuButton prevButton;

	public com.badlogic.gdx.graphics.Texture background;

	public TextureAtlas atlas;

	public TextureRegion titleImage;

	public TextureRegion panelTop;

	public TextureRegion okButtonImage;

	public TextureRegion goldIcon;

	public TextureRegion panelMiddle;

	public TextureRegion gemIcon;

	public TextureRegion selectionFrame; 

	public TextureRegion slotBackground;

	public TextureRegion label4;

	public TextureRegion label6;

	public TextureRegion label3;

	public TextureRegion label2;

	public TextureRegion label1;

	public TextureRegion label0;

	public TextureRegion backIcon;

	public TextureRegion coinIcon;

	public TextureRegion diamondIcon;

	public TextureRegion nextIcon;

	public TextureRegion slotOverlay;

	public TextureRegion monsterIcon0;

	public TextureRegion monsterIcon1;

	public TextureRegion monsterIcon2;

	public TextureRegion monsterIcon3;

	public TextureRegion monsterIcon4;

	public TextureRegion monsterIcon5;

	/**
	 * 0 shows the slot grid and 1 hides it; enter resets it to 0 and toggleState flips it.
	 */
	private int state;

	private Rectangle leftBounds;

	private Rectangle rightBounds;

	/**
	 * Hit areas and layout anchors for the six slots, filled by the constructor in row-major
	 * order.
	 */
	private Rectangle[] slotBounds = new Rectangle[6];

	private boolean pressed;

	private boolean selected;

	private Vector3 touchPoint = new Vector3();

	private Vector3 dragPoint = new Vector3();

	private int mode;

	/**
	 * Starts true and is set again by enter; while true, presses are ignored and releases only
	 * clear the selection.
	 */
	private boolean introPlaying = true;

	/**
	 * Fade length counted in update calls, not seconds.
	 */
	private int introFrames = 20;

	private int introFrame = 0;

	private float fadeSpeed = 0.3f;

	public ShapeRenderer shapeRenderer = new ShapeRenderer();

	/**
	 * -1 means no slot. touchDown sets it, update reads it to enlarge that slot, and touchUp
	 * compares it with the release slot.
	 */
	private int selectedIndex;
}

/*
 * Builds the menu buttons and slides them in from the right. reset creates the buttons, parks
 * every x at 500 and restarts the stagger clock. Each update eases the x values toward their
 * targets, with later buttons starting after set delays, and then pushes the positions to the
 * buttons through moveBy. draw and the two touch handlers walk the same button list.
 * LevelScreen.tutorialMode replaces button 11 with button 19 and moves buttons 3 and 4 up to
 * button 11's row.
 */
package com.game.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.renvadex.entity.LevelScreen;
import com.shared.state.AppState;
import com.analytics.sdk.Analytics;

import java.util.ArrayList;

public final class MenuStage extends ScreenComponent {
	/**
	 * Resting slot for each button, passed to moveBy. threeSlotY and fourSlotY are static and
	 * rewritten by reset, so the tutorial choice is shared by every instance until the next reset.
	 */
	private static float zeroSlotX = 98.0f;
	private static float zeroSlotY = 224.0f;
	private static float oneSlotX = 98.0f;
	private static float oneSlotY = 328.0f;
	private static float twoSlotX = 98.0f;
	private static float twoSlotY = 426.0f;
	private static float elevenSlotX = 98.0f;
	private static float elevenSlotY = 528.0f;
	private static float threeSlotX = 37.0f;
	private static float threeSlotY = 629.0f;
	private static float fourSlotX = 159.0f;
	private static float fourSlotY = 629.0f;
	private static float nineteenSlotX = 55.0f;
	private static float nineteenSlotY = 620.0f;

	private MenuButton buttonOne;
	private MenuButton buttonTwo;
	private MenuButton buttonEleven;
	private MenuButton buttonThree;
	private MenuButton buttonFour;
	private MenuButton buttonNineteen;
	private MenuButton buttonZero;
	private ArrayList buttons;
	/**
	 * The x that buttons 0, 1, 2 and 11 and the shared 3/4 position ease toward; button 19 eases
	 * to nineteenRestX instead.
	 */
	private float targetX;
	private float elapsedTime;
	private float zeroX;
	private float oneX;
	private float twoX;
	private float elevenX;
	private float threeX;
	/**
	 * Set to 0 in the constructor and in reset and not changed elsewhere; it is passed as the
	 * second moveBy argument for every button.
	 */
	private float startY;
	private float nineteenRestX;
	private float nineteenX;
	private GameScreen screen;

	public MenuStage(GameScreen screen) {
		super();
		this.buttons = new ArrayList();
		this.targetX = 142.0f;
		this.elapsedTime = 0.0f;
		this.zeroX = 480.0f;
		this.oneX = 480.0f;
		this.twoX = 480.0f;
		this.elevenX = 480.0f;
		this.threeX = 480.0f;
		this.startY = 0.0f;
		this.nineteenRestX = 340.0f;
		this.nineteenX = 500.0f;
		this.screen = screen;
	}

	/**
	 * buttonFour reuses threeX, so buttons 3 and 4 slide together. The tutorial branch here must
	 * match the one taken in reset, which creates only one of button 19 and button 11.
	 */
	private void layoutButtons() {
		this.buttonZero.moveBy(this.zeroX, this.startY, zeroSlotX, zeroSlotY);
		this.buttonOne.moveBy(this.oneX, this.startY, oneSlotX, oneSlotY);
		this.buttonTwo.moveBy(this.twoX, this.startY, twoSlotX, twoSlotY);
		this.buttonThree.moveBy(this.threeX, this.startY, threeSlotX, threeSlotY);
		this.buttonFour.moveBy(this.threeX, this.startY, fourSlotX, fourSlotY);
		if (LevelScreen.tutorialMode) {
			buttonNineteen.moveBy(nineteenX, startY, nineteenSlotX, nineteenSlotY);
		}
		else {
			buttonEleven.moveBy(elevenX, startY, elevenSlotX, elevenSlotY);
		}
	}

	/**
	 * Must run before update, draw or touch handling, because the buttons are created only here.
	 * It puts every x back at 500, zeroes the stagger clock and rebuilds the list in the order
	 * that onTouchDown searches.
	 */
	public final void reset() {
		// a menu button was released since the last reset
		if (AppState.menuTouchState == 111) {
			AppState.menuTouchState = 0;
			Analytics.onMenuShown();
		}
		this.elapsedTime = 0.0f;
		zeroX = 500f;
		oneX = 500f;
		twoX = 500f;
		elevenX = 500f;
		threeX = 500f;
		startY = 0f;
		buttons.clear();

		buttonZero = new MenuButton(0, zeroSlotX, zeroSlotY, 211.0f, 85.0f, screen.buttonZeroImage, screen);
		buttons.add(buttonZero);

		buttonOne = new MenuButton(1, oneSlotX, oneSlotY, 211.0f, 85.0f, screen.buttonOneImage, screen);
		buttons.add(buttonOne);

		buttonTwo = new MenuButton(2, twoSlotX, twoSlotY, 211.0f, 85.0f, screen.buttonTwoImage, screen);
		buttons.add(buttonTwo);

		buttonThree = new MenuButton(3, screen.buttonThreeImage, screen.buttonThreeAltImage, threeSlotX, threeSlotY, 85.0f, 85.0f, screen);
		buttons.add(buttonThree);

		buttonFour = new MenuButton(4, screen.buttonFourImage, screen.buttonFourAltImage, fourSlotX, fourSlotY, 85.0f, 85.0f, screen);
		buttons.add(buttonFour);

		if (LevelScreen.tutorialMode) {
			buttonNineteen = new MenuButton(19, nineteenSlotX, nineteenSlotY, 120.0f, 127.0f, screen.buttonNineteenImage, screen);
			buttons.add(buttonNineteen);
			// In tutorial mode buttons 3 and 4 take button 11's row at y 528; otherwise they go
			// back to 629.
			threeSlotY = elevenSlotY;
			fourSlotY = elevenSlotY;
			nineteenX = 500f;
		}
		else {
			buttonEleven = new MenuButton(11, elevenSlotX, elevenSlotY, 211.0f, 85.0f, screen.buttonElevenImage, screen);
			buttons.add(buttonEleven);
			threeSlotY = 629f;
			fourSlotY = 629f;
		}
	}

	@Override
	public final void update(float delta) {
		// Each position is multiplied by 0.92 per update until one more step would pass its
		// target, and then it snaps to the target. From 500 toward 142 the steps run 460, 423.2, …
		// about 143.2 after 15 steps, reaching 142 on the 16th. A button starts moving only once
		// elapsedTime reaches its delay.
		if (LevelScreen.tutorialMode) {
			// elapsedTime stops growing once it reaches 1.0, which is past the largest delay of
			// 0.8.
			if (this.elapsedTime < 1.0f) {
				this.elapsedTime += delta;
			}
			if (this.zeroX * 0.92f > this.targetX) {
				this.zeroX *= 0.92f;
			} else {
				this.zeroX = this.targetX;
			}
			if (this.elapsedTime >= 0.2f) {
				if (this.oneX * 0.92f > this.targetX) {
					this.oneX *= 0.92f;
				} else {
					this.oneX = this.targetX;
				}
			}
			if (this.elapsedTime >= 0.4f) {
				if (this.twoX * 0.92f > this.targetX) {
					this.twoX *= 0.92f;
				} else {
					this.twoX = this.targetX;
				}
			}
			if (this.elapsedTime >= 0.6f) {
				if (this.threeX * 0.92f > this.targetX) {
					this.threeX *= 0.92f;
				} else {
					this.threeX = this.targetX;
				}
			}
			if (this.elapsedTime >= 0.8f) {
				// Button 19 starts last, at 0.8 seconds, and comes to rest at 340.
				if (this.nineteenX * 0.92f > this.nineteenRestX) {
					this.nineteenX *= 0.92f;
				} else {
					this.nineteenX = this.nineteenRestX;
				}
			}
			this.layoutButtons();
		} else {
			// Outside tutorial mode the delays are 0.1 seconds apart, from 0.1 for button 1 up to
			// 0.4 for buttons 3 and 4.
			if (this.elapsedTime < 1.0f) {
				this.elapsedTime += delta;
			}
			if (this.zeroX * 0.92f > this.targetX) {
				this.zeroX *= 0.92f;
			} else {
				this.zeroX = this.targetX;
			}
			if (this.elapsedTime >= 0.1f) {
				if (this.oneX * 0.92f > this.targetX) {
					this.oneX *= 0.92f;
				} else {
					this.oneX = this.targetX;
				}
			}
			if (this.elapsedTime >= 0.2f) {
				if (this.twoX * 0.92f > this.targetX) {
					this.twoX *= 0.92f;
				} else {
					this.twoX = this.targetX;
				}
			}
			if (this.elapsedTime >= 0.3f) {
				if (this.elevenX * 0.92f > this.targetX) {
					this.elevenX *= 0.92f;
				} else {
					this.elevenX = this.targetX;
				}
			}
			if (this.elapsedTime >= 0.4f) {
				if (this.threeX * 0.92f > this.targetX) {
					this.threeX *= 0.92f;
				} else {
					this.threeX = this.targetX;
				}
			}
			this.layoutButtons();
		}
	}

	@Override
	public final void draw(float delta, SpriteBatch batch) {
		for (int i = 0; i < this.buttons.size(); ++i) {
			((MenuButton)this.buttons.get(i)).draw(batch);
		}
		super.draw(delta, batch);
	}

	@Override
	public final void onTouchUp(Vector3 touch) {
		// Every button gets click with the touch point; the loop does not stop at a hit.
		for (int i = 0; i < this.buttons.size(); ++i) {
			((MenuButton)this.buttons.get(i)).click(touch.x, touch.y);
		}
		super.onTouchUp(touch);
	}

	@Override
	public final void onTouchDown(Vector3 touch, GameScreen screen) {
		// Set on every touch-down, hit or not; the next reset clears it and reports the menu as
		// shown.
		AppState.menuTouchState = 111;
		// Stops at the first button whose press returns true and marks the screen touched, so
		// buttons later in the list are not pressed.
		for (int i = 0; i < this.buttons.size(); ++i) {
			if (((MenuButton)this.buttons.get(i)).press(touch.x, touch.y)) {
				screen.touched = true;
				break;
			}
		}
		super.onTouchDown(touch, screen);
	}
}

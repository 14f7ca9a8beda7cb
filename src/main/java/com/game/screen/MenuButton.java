/*
 * A touch button that draws a texture around its center, drawn larger while pressed, and that runs
 * an action picked by an integer type. A touch goes through press, which marks the button pressed
 * and queues a click sound, and then through click, which runs the action only if the button was
 * pressed and the release point is still inside the bounds. hitTest asks about a pressed button
 * without changing it. Types 3 and 4 draw an on or off texture from the shared SaveData sound and
 * music flags, and all sounds go through the static SoundManager.events queue.
 */
package com.game.screen;

import com.badlogic.gdx.math.Rectangle;
import com.renvadex.TITIRenvaDex;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;

public final class MenuButton {

	/**
	 * Picks three things: the sound queued in press, the action run in click, and whether draw
	 * uses the on/off pair (3 and 4) or the single texture.
	 */
	private int type;
	/**
	 * The first two constructors set pressedTexture to the same region as texture, so a pressed
	 * button differs only in drawn size unless a caller reassigns this public field.
	 */
	public com.badlogic.gdx.graphics.g2d.TextureRegion texture, pressedTexture;
	/**
	 * centerX and centerY are where the image is drawn; width and height size only the touch
	 * bounds, not the image.
	 */
	float centerX, centerY, width, height;
	/**
	 * Only the third constructor sets these, and draw reads them only for types 3 and 4.
	 */
	private com.badlogic.gdx.graphics.g2d.TextureRegion onTexture, offTexture;
	/**
	 * Drawn sizes come from the texture region, not from width and height; the pressed sizes are
	 * 110 percent, cut down to int.
	 */
	int textureWidth, textureHeight, pressedWidth, pressedHeight;

	private BaseScreen owner;

	/**
	 * 1 means idle and 0 means pressed; draw renders nothing for any other value.
	 */
	int state;

	/**
	 * Touch area, in the same coordinates as the points given to press, click and hitTest.
	 */
	Rectangle bounds;

	public MenuButton(int type, float centerX, float centerY, float width,
			float height, com.badlogic.gdx.graphics.g2d.TextureRegion texture,
			BaseScreen owner) {
		this.type = type;
		this.owner = owner;
		this.texture = texture;
		this.pressedTexture = texture;
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
		this.textureWidth = texture.getRegionWidth();
		this.textureHeight = texture.getRegionHeight();
		// The cast truncates: a 45-pixel region gives 49.5, stored as 49.
		this.pressedWidth = (int) (this.textureWidth * 1.1f);
		this.pressedHeight = (int) (this.textureHeight * 1.1f);
		// Starting idle means click does nothing until a press has hit the bounds.
		this.state = 1;
		// Bounds are centered: center (240, 400) with size 100x60 gives a rectangle whose corner
		// is (190, 370).
		bounds = new Rectangle(centerX - (width / 2), centerY - (height / 2), width,
				height);
	}

	// bounds are placed at (boundsX, boundsY) instead of around the center
	public MenuButton(float centerX, float centerY, float boundsX,
			float boundsY, float width, float height,
			com.badlogic.gdx.graphics.g2d.TextureRegion texture, BaseScreen owner) {
		// Type 10 has no case in press or click, so this button queues no sound and runs no
		// action. press and click still return true on a hit.
		this.type = 10;
		this.owner = owner;
		this.texture = texture;
		this.pressedTexture = texture;
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
		this.textureWidth = texture.getRegionWidth();
		this.textureHeight = texture.getRegionHeight();
		this.pressedWidth = (int) (this.textureWidth * 1.1f);
		this.pressedHeight = (int) (this.textureHeight * 1.1f);
		this.state = 1;
		bounds = new Rectangle(boundsX, boundsY, width, height);
	}

	public MenuButton(int type, com.badlogic.gdx.graphics.g2d.TextureRegion onTexture,
			com.badlogic.gdx.graphics.g2d.TextureRegion offTexture, float centerX, float centerY,
			float width, float height, BaseScreen owner) {
		// Only types 3 and 4 are accepted; any other type leaves every field at its Java default,
		// including a null bounds.
		if (type == 3 || type == 4) {
			this.type = type;
			this.owner = owner;
			this.onTexture = onTexture;
			this.offTexture = offTexture;
			this.centerX = centerX;
			this.centerY = centerY;
			this.width = width;
			this.height = height;
			// The size comes from onTexture alone, so offTexture is drawn at the same size.
			this.textureWidth = onTexture.getRegionWidth();
			this.textureHeight = onTexture.getRegionHeight();
			this.pressedWidth = (int) (this.textureWidth * 1.1f);
			this.pressedHeight = (int) (this.textureHeight * 1.1f);
			this.state = 1;
			bounds = new Rectangle(centerX - (width / 2), centerY - (height / 2),
					width, height);
		}
	}

	public final void reset() {
		this.state = 1;
	}

	/**
	 * Sets an absolute center from a screen offset plus the camera position rather than moving
	 * relative to the old center. It rebuilds the bounds centered on the new point, which replaces
	 * any offset bounds made by the second constructor.
	 */
	public final void moveBy(float x, float y, float cameraX, float cameraY) {
		centerX = x + cameraX;
		centerY = y + cameraY;

		bounds.set(centerX - (width / 2), centerY - (height / 2), width, height);

	}

	/**
	 * Half sizes use int division, so a 55-pixel pressed width is offset by 27, not 27.5.
	 */
	public final void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		switch (state) {

		case 0:

			// The global flag is read every frame, so the icon follows the setting even when it is
			// changed by another button or screen.
			if (type == 3) {
				if (SaveData.soundOn) {
					batch.draw(onTexture, centerX - (pressedWidth / 2),
							centerY - (pressedHeight / 2), pressedWidth,
							pressedHeight);
				} else {
					batch.draw(offTexture, centerX - (pressedWidth / 2),
							centerY - (pressedHeight / 2), pressedWidth,
							pressedHeight);
				}
			} else if (type == 4) {
				if (SaveData.musicOn) {
					batch.draw(onTexture, centerX - (pressedWidth / 2),
							centerY - (pressedHeight / 2), pressedWidth,
							pressedHeight);
				} else {
					batch.draw(offTexture, centerX - (pressedWidth / 2),
							centerY - (pressedHeight / 2), pressedWidth,
							pressedHeight);
				}
			} else {
				batch.draw(pressedTexture, centerX - (pressedWidth / 2),
						centerY - (pressedHeight / 2),
						pressedWidth, pressedHeight);
			}

			break;

		case 1:

			if (type == 3) {
				if (SaveData.soundOn) {
					batch.draw(onTexture, centerX - (textureWidth / 2),
							centerY - (textureHeight / 2), textureWidth,
							textureHeight);
				} else {
					batch.draw(offTexture, centerX - (textureWidth / 2),
							centerY - (textureHeight / 2), textureWidth,
							textureHeight);
				}
			} else if (type == 4) {
				if (SaveData.musicOn) {
					batch.draw(onTexture, centerX - (textureWidth / 2),
							centerY - (textureHeight / 2), textureWidth,
							textureHeight);
				} else {
					batch.draw(offTexture, centerX - (textureWidth / 2),
							centerY - (textureHeight / 2), textureWidth,
							textureHeight);
				}
			} else {
				batch.draw(texture, centerX - (textureWidth / 2),
						centerY - (textureHeight / 2), textureWidth,
						textureHeight);
			}

			break;
		}
	}

	/**
	 * On a hit, the button enters the pressed state, a sound is queued with the current time, and
	 * true is returned. A miss leaves state unchanged and returns false.
	 */
	public final boolean press(float x, float y) {

		boolean returnVal = false;

		if (bounds.contains(x, y)) {
			state = 0;

			returnVal = true;
			
			// Types 8 and 9 use the shop sound and the other listed types use the plain button
			// sound; types with no case, such as 10, queue nothing.
			switch (type) {
			case 0:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 1:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 2:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 3:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 4:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 5:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 6:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 7:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 8:
				SoundManager.events.addLast(new SoundEvent(
						"sound/button_shop.ogg", System.currentTimeMillis()));
				break;
			case 9:
				SoundManager.events.addLast(new SoundEvent(
						"sound/button_shop.ogg", System.currentTimeMillis()));
				break;
			case 11:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 12:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 13:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 14:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 15:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 16:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 17:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 18:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 19:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 20:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 21:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 22:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 23:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 24:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			case 25:
				SoundManager.events.addLast(new SoundEvent("sound/button.ogg",
						System.currentTimeMillis()));
				break;
			}
		}

		return returnVal;
	}

	/**
	 * Needs an earlier successful press and a release inside the bounds. Every path resets state
	 * to 1, so releasing outside the bounds cancels the press without running the action.
	 */
	public final boolean click(float x, float y) {

		if (state == 0) {
			if (bounds.contains(x, y)) {

				switch (type) {
				case 0:
					GameScreen.openSettings();
					break;
				// Types 1, 2, 5, 11 and 12 cast owner to GameScreen, type 14 to MainMenuScreen,
				// types 16 to 18 to GameLogic (the shop), and types 22, 23 and 25 to GameScreen. Any other
				// owner throws ClassCastException.
				case 1:
					((GameScreen) owner).startGame();
					break;
				case 2:
					((GameScreen) owner).restartLevel();
					break;
				case 3:
					// Only the flag flips; draw shows the other texture on the next frame.
					SaveData.soundOn = !SaveData.soundOn;
					break;
				case 4:
					// Only on the main menu does this start or stop the menu background music; on
					// other screens just the flag changes.
					if (owner instanceof MainMenuScreen) {
						if (SaveData.musicOn) {
							SoundManager.stopMusic("sound/mainmenu_bg.ogg");
							// The music stops before the flag is cleared, and when enabling, the
							// flag is set before playMusic is called.
							SaveData.musicOn = false;
						} else {
							SaveData.musicOn = true;
							SoundManager.playMusic("sound/mainmenu_bg.ogg");
						}
					} else {
						SaveData.musicOn = !SaveData.musicOn;
					}
					break;
				case 5:
					((GameScreen) owner).nextLevel();
					break;
				case 6:
					// On the main menu, message 6 is sent before showScreen(1) is called.
					if (owner instanceof MainMenuScreen) {

						MainMenuScreen screen = (MainMenuScreen) owner;
						TITIRenvaDex.instance.messageHandler
								.sendEmptyMessage(6);
						screen.game.showScreen(1);

					} else if (owner instanceof GameScreen) {
						((GameScreen) owner).openShop();
					}
					break;
				case 7:
					// The owner's class decides between reset, going back or pausing; any other
					// owner runs nothing but still counts as a click.
					if (owner instanceof GameScreen) {
						((GameScreen) owner).resetLevel();
					} else if (owner instanceof GameLogic) {
						((GameLogic) owner).goBack();
					} else if (owner instanceof HelpScreen) {
						((HelpScreen) owner).goBack();
					} else if (owner instanceof MonsterSelectScreen) {
						((MonsterSelectScreen) owner).pause();
					}

					break;
				case 11:
					((GameScreen) owner).levelSelect();
					break;
				case 12:
					((GameScreen) owner).quitGame();
					break;
				case 13:
					// message id handled by the activity's handler
					TITIRenvaDex.instance.messageHandler
							.sendEmptyMessage(4);
					break;
				case 14:

					((MainMenuScreen) owner).game.showScreen(3);
					break;
				case 15:
					// message id handled by the activity's handler
					TITIRenvaDex.instance.messageHandler
							.sendEmptyMessage(3);
					break;
				case 16:
					GameLogic screen = (GameLogic) owner;
					screen.showCoinPacks();
					break;
				case 17:

					GameLogic screen2 = (GameLogic) owner;
					screen2.showItemsPage();

					break;
				case 18:

					GameLogic screen3 = (GameLogic) owner;
					screen3.showWeaponsPage();
					break;
				case 19:// hints in shop screen, not level select screen
					if (owner instanceof GameLogic) {
						// nothing happens in the shop
					} else if (owner instanceof GameScreen) {
						((GameScreen) owner).toggleHints();
					}
					break;
				case 20:// upgrade in shop, toggle state in monster select
					if (owner instanceof MonsterSelectScreen) {
						((MonsterSelectScreen) owner).toggleState();
					} else if (owner instanceof GameLogic) {
						((GameLogic) owner).upgrade();
					} else if (owner instanceof GameScreen) {
						((GameScreen) owner).spawnWave();
					}
					break;
				// Runs the same branches as type 20.
				case 21:
					if (owner instanceof MonsterSelectScreen) {
						((MonsterSelectScreen) owner).toggleState();
					} else if (owner instanceof GameLogic) {
						((GameLogic) owner).upgrade();
					} else if (owner instanceof GameScreen) {
						((GameScreen) owner).spawnWave();
					}
					break;
				case 22:
					((GameScreen) owner).upgradeWeapon();
					break;
				case 23:
					((GameScreen) owner).sellWeapon();
					break;
				case 25:
					((GameScreen) owner).showResults();
					break;
				}
				
				// Reached after any type, including types with no case, so the button always
				// returns to idle after a successful click.
				state = 1;
				return true;

			}
		}
		// Reached when there was no prior press or the release fell outside the bounds.
		state = 1;
		return false;
	}

	/**
	 * Reports whether a pressed button is under the point, for example while a finger drags, and
	 * never changes state.
	 */
	public final boolean hitTest(float x, float y) {
		if (state == 0) {
			return (bounds.contains(x, y));
		}
		return false;
	}
}

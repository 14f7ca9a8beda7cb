/*
 * Runs the shop screen: a five-item carousel of props, a detail panel with price and buy button,
 * and four package slots holding equipped props. init must run first, because every other method
 * reads selectedItem. Input arrives as touchDown, then any number of touchDrag calls, then
 * touchUp; touchDown records each item's drag start, which touchDrag offsets. After a tap
 * (selectItem) or a drag release (touchUp), render animates a decelerating scroll that centres the
 * chosen item. Purchases, equipped slots, the selected prop and tutorial flags all go through the
 * static SaveData fields.
 */
package com.ralrorel.nxdxzp.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.game.screen.MenuButton;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.renvadex.save.TextRenderer;

public final class ShopScreen{
	private ShopItem selectedItem;
	private MenuButton primaryButton;
	private MenuButton secondaryButton;
	private float panelX = 0f, panelY = 800.0f-695.0f;
	private float iconOffsetX = 15.0f, iconOffsetY = 0.0f;
	private float frameOffsetX = 18.0f, frameOffsetY = 24.0f;
	private float coinX = 360.0f, coinY = 18.0f;
	private float slotX = 297.0f, slotY = 165.0f;
	private float previewX = 143.0f, previewY = 220.0f;
	private float bigIconX = 138.0f, bigIconY = 311.0f;
	private float badgeX = 134.0f, badgeY = 225.0f+350.0f;
	private float badge2X = 290.0f, badge2Y = 225.0f+350.0f;
	private float buttonOffsetX = 375.0f, buttonOffsetY = 118.0f;
	/**
	 * Index k holds the prop with id k+1, as built in init; other methods rely on this to turn a
	 * SaveData id into an index with id-1.
	 */
	private ShopItem[] items = new ShopItem[5];
	private boolean purchased = false;
	private float flashTimer = 0.0f;
	/**
	 * Starting value of scrollDistance; the snap animation's total travel is scrollRange minus
	 * scrollLimit, which equals |centerOffset|.
	 */
	private float scrollRange = 500.0f;
	/**
	 * Signed horizontal distance from the target item's centre to x = 240; positive means the item
	 * sits right of centre, so the row must move left.
	 */
	private float centerOffset;
	private float scrollDistance = 0.0f;
	/**
	 * scrollDistance stops shrinking once it reaches this value, so the row stops after moving
	 * exactly |centerOffset|.
	 */
	private float scrollLimit = 0.0f;
	private boolean scrollRight = false;
	public float pulseTimer = 0.0f;
	/**
	 * Length in seconds of one tutorial hand cycle: slide (0 to 0.5), hold (0.5 to 0.8), pressed
	 * (0.8 to 1.1).
	 */
	private float pulseDuration = 1.1f;
	private boolean scrollPending = false;;
	private Rectangle dragArea;
	private float dragStartOffset = 0.0f;
	
	private boolean scrolling;
	private boolean tapped = false;
	private boolean locked = false;
	private int selectedIndex = 0;
	private GameLogic game;
	public ShopScreen(GameLogic game){
		// Drags only scroll the carousel when the press started inside this 480 by 110 band at y
		// 505 to 615.
		this.dragArea = new Rectangle(0f,505.0f,480.0f,110.0f);
		this.game = game;
	}
	
	// Draws the item equipped in the given package slot together with its remaining count
	private void drawLevelBadge(SpriteBatch batch,float x,float y,int width,int height, int tier){
		// Ids 1 to 5 pick that prop's texture array, and index 5 of it is drawn; 0 marks an empty
		// slot and draws nothing.
		switch(SaveData.packageProp[tier]){
			case 1: batch.draw(game.prop1Textures[5], x, y, width, height); break;
			case 2: batch.draw(game.prop2Textures[5], x, y, width, height); break;
			case 3: batch.draw(game.prop3Textures[5], x, y, width, height); break;
			case 4: batch.draw(game.prop4Textures[5], x, y, width, height); break;
			case 5: batch.draw(game.prop5Textures[5], x, y, width, height); break;
		}
		if(SaveData.packageProp[tier]>0&&SaveData.packageProp[tier]<items.length+1){
			TextRenderer.setFont(game.smallNumberFont, 10);
			// The width passed is the digit count plus one; for example, a count of 12 passes 3.
			TextRenderer.layoutCost(String.valueOf(SaveData.propNum[SaveData.packageProp[tier]-1]).length()+1,40,30);
			TextRenderer.drawCost(batch,SaveData.propNum[SaveData.packageProp[tier]-1],x+width-40,y+height-15);
			TextRenderer.reset();
		}
	}

	public final void init(){

		// Both buttons share one position; render, touchDown and touchUp pick between them by
		// whether selectedItem is locked.
		secondaryButton = new MenuButton(24,panelX+buttonOffsetX,panelY+buttonOffsetY,162.0f,65.0f,game.lockedButtonImage,game);
		primaryButton = new MenuButton(9,panelX+buttonOffsetX,panelY+buttonOffsetY,162.0f,65.0f,game.buyButtonImage,game);

		items[0] = new ShopItem(game,1,3,game.prop1Textures);
		items[1] = new ShopItem(game,2,5,game.prop2Textures);
		items[2] = new ShopItem(game,3,3,game.prop3Textures);
		items[3] = new ShopItem(game,4,5,game.prop4Textures);
		items[4] = new ShopItem(game,5,8,game.prop5Textures);
		
		for(int i = 0;i < items.length;i++)
			items[i].locked = SaveData.propLocked[items[i].id - 1];
		
		// There is no break, so if several items report selected, the last one wins.
		for(int i = 0;i < items.length;i++)
				if(items[i].selected == true){
					selectedItem = items[i];
				}
		// Every non-zero slot id marks its item as equipped, so the equip buttons match the saved
		// package.
		for(int i = 0;i < SaveData.packageProp.length;i++){
					if(SaveData.packageProp[i]!=0)
						items[SaveData.packageProp[i]-1].equipped = true;
		}
		pulseTimer = 0.0f;
	}
	
	public final void touchUp(float x,float y){
		// A drag just ended: start snapping the selected item back to the centre
		if(scrollPending){
			// Uses selectedWidth because the selected item is drawn with its selected texture. For
			// example, a centre at x = 320 gives centerOffset 80, so the row scrolls left by 80.
			centerOffset = items[SaveData.selectedProp-1].posX + items[SaveData.selectedProp-1].selectedWidth / 2 - 240.0f;
			if(centerOffset > 0.0f) 
				scrollRight = true;
			else 
				scrollRight = false;
			
			this.scrollDistance = this.scrollRange;
			this.scrollLimit = this.scrollRange - Math.abs(centerOffset);
			
			for(int i = 0;i < items.length;i++)
				items[i].scrollStartX = items[i].posX;
			scrolling = true;
			scrollPending = false;
			dragStartOffset = 0.0f;
		}
		// While a locked item is selected, a release only clears the other button's pressed state
		// and buys nothing.
		if(selectedItem.locked)
			secondaryButton.reset();
		else{
			if(primaryButton.hitTest(x,y)){
				if(selectedItem.locked == false){
					int coins = GameLogic.getCoins();
					coins -= selectedItem.price;
					// Coins are only saved when the balance stays at zero or above; otherwise just
					// the notEnoughCoins flag is set, for other code to show.
					if(coins >= 0){
						GameLogic.setCoins(coins);
						SaveData.propNum[selectedItem.id - 1]++;
						purchased = true;
					}
					else game.notEnoughCoins = true;
				}
			// Any hit on the buy button ends the buy tutorial step, even when the purchase failed,
			// and restarts the hand animation.
			SaveData.helpButtons[GameLogic.HELP_BUY] = false;
			pulseTimer = 0.0f;
			}
			primaryButton.reset();
		}
				// Only the item at SaveData.selectedProp-1 reacts to the equip and unequip
				// buttons; every other item is skipped.
				for(int i = 0; i < items.length; i++){
					if(i != SaveData.selectedProp-1) 
						continue;
					if(items[i].equipped == true){
						if(items[i].unequipButton.hitTest(x,y)){
							ShopItem item = items[i];
							item.equipped = false;
							int tier = -1;
							// Frees the first slot holding this id; if no slot holds it, the item
							// is still marked unequipped.
							for(int t = 0;t < SaveData.packageProp.length;t++){
								if(SaveData.packageProp[t] == item.id){
									tier = t;
									break;
								}
							}
							if(tier >= 0)
								SaveData.packageProp[tier] = 0;
						}
					}
					else{
						if(items[i].equipButton.hitTest(x,y)){
							ShopItem item = items[i];
							item.equipped = true;
							int emptySlot = -1;

							for(int t = 0;t < SaveData.packageProp.length;t++){
								if(SaveData.packageProp[t] == 0){
									emptySlot = t;
									break;
								}
							}
							// Package full: the item in the first slot is replaced
							if(emptySlot >= 0){
								SaveData.packageProp[emptySlot] = item.id;
							} else {
								// Example: with the package {2,4,1,3}, equipping prop 5 makes it
								// {5,4,1,3} and marks items[1] (prop 2) unequipped.
								items[SaveData.packageProp[0]-1].equipped = false;
								SaveData.packageProp[0] = item.id;
							}
							SaveData.helpButtons[GameLogic.HELP_EQUIP] = false;
							pulseTimer = 0.0f;
						}
					}
					// Both buttons are reset after every release, so a press never stays active
					// into the next touch.
					items[i].unequipButton.reset();
					items[i].equipButton.reset();
				}
	} 

	public final void touchDrag(float x,Vector3 downPoint){
		// Tests where the press began, not the current point, so a drag started on the carousel
		// keeps scrolling even when the finger leaves the band.
		if(dragArea.contains(downPoint.x, downPoint.y)){
			// Stops any running snap animation, so the finger alone positions the row.
			scrolling = false;
			tapped = false;
			// scrollPending makes the next touchUp snap the selected item back to centre.
			scrollPending = true;
			// Items are placed at dragStartX, recorded in touchDown, plus this offset.
			// Repeated calls during one drag therefore do not add up.
			this.dragStartOffset = x - downPoint.x;

			for(int i = 0;i < items.length;i++){
				items[i].posX = items[i].dragStartX + this.dragStartOffset;
				items[i].update();
				if(items[i].selected)
					selectedItem = items[i];
			}
		}
	}

	public final void render(SpriteBatch batch,float delta){
		// Decelerating scroll of the carousel towards the centred item
		if(scrolling == true){
			// Each frame scrollDistance drops by 2%, so the step size shrinks and the motion
			// slows. Example: with centerOffset 160, the limit is 340, and the distance goes 500,
			// 490, 480.2 and so on until it is clamped to 340; the offset then ends at exactly
			// 160.
			if (this.scrollLimit >= 0.98f * this.scrollDistance){
				this.scrollDistance = this.scrollLimit;
				scrolling = false;
			}
			else{
				this.scrollDistance = 0.98f * this.scrollDistance;
			}
			float offset = this.scrollRange - this.scrollDistance;
			for(int i = 0;i < items.length;i++){
				if(scrollRight)
					items[i].posX = items[i].scrollStartX - offset;
				else 
					items[i].posX = items[i].scrollStartX + offset;
				items[i].update();
				// The item updated into column 2 becomes selectedItem, which drives the panel
				// drawn below.
				if(items[i].column == 2)
					selectedItem = items[i];
			}
		}
		if(selectedItem.locked)
			secondaryButton.draw(batch);
		else
			primaryButton.draw(batch);
		
		batch.draw(game.previewFrame,panelX+frameOffsetX,panelY+frameOffsetY,game.previewFrame.getRegionWidth(),game.previewFrame.getRegionHeight());
		batch.draw(game.panelBackground,panelX+iconOffsetX,panelY+iconOffsetY,game.panelBackground.getRegionWidth(),game.panelBackground.getRegionHeight());
		
		batch.draw(game.headerLeft,badgeX,badgeY,game.headerLeft.getRegionWidth(),game.headerLeft.getRegionHeight());
		batch.draw(game.headerRight,badge2X,badge2Y,game.headerRight.getRegionWidth(),game.headerRight.getRegionHeight());
		
		int bWidth = game.slotFrame.getRegionWidth();
		int bHeight = game.slotFrame.getRegionHeight();
		
		// The four slot frames form a 2 by 2 grid 85 px apart horizontally and 83 px vertically;
		// package slots 0 to 3 map to bottom-left, bottom-right, top-left and top-right.
		batch.draw(game.slotFrame,panelX+slotX,panelY+slotY,bWidth,bHeight);
		batch.draw(game.slotFrame,panelX+slotX+85.0f,panelY+slotY,bWidth,bHeight);
		batch.draw(game.slotFrame,panelX+slotX,panelY+slotY+83.0f,bWidth,bHeight);
		batch.draw(game.slotFrame,panelX+slotX+85.0f,panelY+slotY+83.0f,bWidth,bHeight);
		
		drawLevelBadge(batch,panelX+slotX,panelY+slotY,bWidth,bHeight,0);
		drawLevelBadge(batch,panelX+slotX+85.0f,panelY+slotY,bWidth,bHeight,1);
		drawLevelBadge(batch,panelX+slotX,panelY+slotY+83.0f,bWidth,bHeight,2);
		drawLevelBadge(batch,panelX+slotX+85.0f,panelY+slotY+83.0f,bWidth,bHeight,3);
		
		batch.draw(selectedItem.frameIcon,panelX+frameOffsetX+11.0f,panelY+frameOffsetY+11.0f,selectedItem.frameIcon.getRegionWidth(),selectedItem.frameIcon.getRegionHeight());
		batch.draw(game.coinIcon,panelX+coinX,panelY+coinY,game.coinIcon.getRegionWidth(),game.coinIcon.getRegionHeight());
		TextRenderer.setFont(game.numberFont, 10);
		TextRenderer.beginNumber(selectedItem.price,60,30);
		TextRenderer.drawCost(batch,selectedItem.price,panelX+coinX+30.0f,panelY+coinY+30.0f);
		TextRenderer.reset();
		batch.draw(selectedItem.titleImage,panelX+previewX-selectedItem.titleImage.getRegionWidth()/2,panelY+previewY-selectedItem.titleImage.getRegionHeight()/2,selectedItem.titleImage.getRegionWidth(),selectedItem.titleImage.getRegionHeight());
		batch.draw(selectedItem.detailImage,panelX+bigIconX-selectedItem.detailImage.getRegionWidth()/2,panelY+bigIconY-selectedItem.detailImage.getRegionHeight()/2,selectedItem.detailImage.getRegionWidth(),selectedItem.detailImage.getRegionHeight());

		for(int i = 0;i < items.length;i++){
			if(items[i].selected){
				// Briefly enlarge the selected item after a purchase
				if(purchased){
					// After a purchase, the selected item is drawn 5 px larger on each side for
					// 0.15 s. Then the flag and timer are cleared, so the next purchase flashes
					// again.
					flashTimer += delta;
					if(flashTimer < 0.15f){
						batch.draw(items[i].selectedTexture,items[i].posX-5.0f,items[i].posY-5.0f,items[i].selectedWidth+10.0f,items[i].selectedHeight+10.0f);
					} else {
						purchased = false;
						flashTimer = 0.0f;
						batch.draw(items[i].selectedTexture,items[i].posX,items[i].posY,items[i].selectedWidth,items[i].selectedHeight);
					}
				} else {
					batch.draw(items[i].selectedTexture,items[i].posX,items[i].posY,items[i].selectedWidth,items[i].selectedHeight);
				}
			}
			else 
				batch.draw(items[i].normalTexture,items[i].posX,items[i].posY,items[i].normalWidth,items[i].normalHeight);
			// Locked items show only the lock icon; unlocked ones show their owned count, and the
			// selected one also shows its equip or unequip button.
			if(items[i].locked)
				batch.draw(game.lockIcon,items[i].lockX-game.lockIcon.getRegionWidth()/2,items[i].lockY,game.lockIcon.getRegionWidth(),game.lockIcon.getRegionHeight());
			else{
				TextRenderer.setFont(game.numberFont, 10);
				TextRenderer.layoutCost(String.valueOf(SaveData.propNum[items[i].id-1]).length()+1,40,32);
				TextRenderer.drawCost(batch,SaveData.propNum[items[i].id-1],items[i].posX+items[i].normalWidth-40.0f,items[i].posY+items[i].normalHeight-10.0f);
				TextRenderer.reset();
				if(items[i].selected){
					if(items[i].equipped)
						items[i].unequipButton.draw(batch);
					else
						items[i].equipButton.draw(batch);
				}
			}
		}
				
		// Tutorial hand pointing at the next step, only while no dialog is shown
		if(game.dialogShown == false && game.popupShown == false && game.notEnoughCoins == false && game.overlayShown == false){
			// Tutorial steps are shown in order: swipe, then buy, then equip. Each shows only
			// while its SaveData.helpButtons flag is still set.
			if(SaveData.helpButtons[GameLogic.HELP_SWIPE]){
				// When the timer would pass pulseDuration it restarts at 0.5, not 0, so the slide
				// plays only once; after that the hand alternates between holding and pressed.
				if (pulseTimer + delta <= pulseDuration) pulseTimer += delta; 
        		else pulseTimer = 0.5f;
        		// The hand slides left from x 240 to 90; for example, at pulseTimer 0.25 it is
        		// drawn at x = 240 - 75 = 165.
        		if(pulseTimer <= 0.5f)
        			batch.draw(game.tutorialHand, 240.0f - 150.0f * (pulseTimer / 0.5f), 670.0f, game.tutorialHand.getRegionWidth(), game.tutorialHand.getRegionHeight());
				else if(pulseTimer <= 0.8f)
					batch.draw(game.tutorialHand, 90.0f, 670.0f, game.tutorialHand.getRegionWidth(), game.tutorialHand.getRegionHeight());
				else if(pulseTimer <= pulseDuration)
					batch.draw(game.tutorialHandPressed, 90.0f, 670.0f, game.tutorialHandPressed.getRegionWidth(), game.tutorialHandPressed.getRegionHeight());
			} else if(SaveData.helpButtons[GameLogic.HELP_BUY]){
				// The buy hint only shows when the centred item is unlocked and the saved coin
				// count can pay its price.
				if(items[SaveData.selectedProp-1].locked == false && SaveData.coinNum >= selectedItem.price){
					
					if (pulseTimer + delta <= pulseDuration) pulseTimer += delta; 
		    		else pulseTimer = 0.5f;
					
					if(pulseTimer <= 0.5f)
						batch.draw(game.tutorialHand, 370.0f, 90.0f + 120.0f * (pulseTimer / 0.5f), game.tutorialHand.getRegionWidth(), game.tutorialHand.getRegionHeight());
					else if(pulseTimer <= 0.8f)
						batch.draw(game.tutorialHand, 370.0f, 210.0f, game.tutorialHand.getRegionWidth(), game.tutorialHand.getRegionHeight());
					else
						batch.draw(game.tutorialHandPressed, 370.0f, 210.0f, game.tutorialHandPressed.getRegionWidth(), game.tutorialHandPressed.getRegionHeight());
				}
			} else if(SaveData.helpButtons[GameLogic.HELP_EQUIP] && items[SaveData.selectedProp-1].locked == false && items[SaveData.selectedProp-1].equipped == false){
				if(pulseTimer + delta <= pulseDuration) pulseTimer += delta; 
	    		else pulseTimer = 0.5f;
				
				// The equip hand slides from x 350 to 230 over the first 0.5 s.
				if(pulseTimer <= 0.5f)
					batch.draw(game.tutorialHand, 350.0f - 120.0f * (pulseTimer / 0.5f), 455.0f, game.tutorialHand.getRegionWidth(), game.tutorialHand.getRegionHeight());
				else if(pulseTimer <= 0.8f)
					batch.draw(game.tutorialHand, 230.0f, 455.0f, game.tutorialHand.getRegionWidth(), game.tutorialHand.getRegionHeight());
				else
					batch.draw(game.tutorialHandPressed, 230.0f, 455.0f, game.tutorialHandPressed.getRegionWidth(), game.tutorialHandPressed.getRegionHeight());
			}
		}
	}

	public final void touchDown(float x,float y){
		if(selectedItem.locked)
			secondaryButton.press(x,y);
		else
			primaryButton.press(x,y);

		// The press test runs on every unlocked item's equip or unequip button, and a shop click
		// sound is queued with the current time whenever a press registers.
		for(int i = 0;i < items.length;i++){
			if(items[i].locked == false){
				if(items[i].equipped){
					if(items[i].unequipButton.press(x,y))
						SoundManager.events.addLast(new SoundEvent("sound/button_shop.ogg",System.currentTimeMillis()));
				}			
				else{
					if(items[i].equipButton.press(x,y))
						SoundManager.events.addLast(new SoundEvent("sound/button_shop.ogg",System.currentTimeMillis()));
				}
			}
			// Saves each item's position when a touch begins; touchDrag places items at this value
			// plus the finger's offset.
			items[i].dragStartX = items[i].posX;
		}
	}

	public final void selectItem(float x,float y) {
		for(int i = 0; i < items.length; i++){
			if(items[i].bounds.contains(x, y)){			
				// Ids are 1-based, so selectedIndex-1 indexes items. Tapping the already selected
				// item starts no scroll.
				selectedIndex = items[i].id;
				if(selectedIndex != SaveData.selectedProp){
					tapped = false;

					scrolling = true;
				
					
					// Uses normalWidth because the tapped item is not yet selected. Example: a
					// centre at x = 400 gives centerOffset 160 and scrollRight, so render moves
					// every item 160 px left.
					centerOffset = items[selectedIndex-1].posX + items[selectedIndex-1].normalWidth / 2 - 240.0f;
					
					if(centerOffset > 0.0f) 
						scrollRight = true;
					else 
						scrollRight = false;
					
					this.scrollDistance = this.scrollRange;
					this.scrollLimit = this.scrollRange - Math.abs(centerOffset);
						
					for(int j = 0;j < items.length;j++)
						items[j].scrollStartX = items[j].posX;
				}
				// Stops at the first item whose bounds hold the point.
				break;
			}
		}
	}
}

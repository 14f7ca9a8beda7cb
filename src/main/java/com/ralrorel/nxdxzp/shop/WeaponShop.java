/*
 * Shows the weapon page: render draws the chosen weapon's preview, its level and its next upgrade
 * cost, then the five carousel pictures. touchDown, touchDrag and touchUp move every item together
 * and finally centre one. upgrade spends coins on the weapon that SaveData.selectedWeapon names.
 * touchDown must come before touchDrag, because drags are measured from the positions and finger x
 * it records.
 */
package com.ralrorel.nxdxzp.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.renvadex.save.SaveData;

/**
 * The weapon page of the shop: a carousel of CarouselItem that chooses SaveData.selectedWeapon,
 * and the upgrade of the chosen weapon through the levels 1 to 4 the towers read.
 */
public final class WeaponShop{
	// costs[level-1] coins raise a weapon from that level to the next
	private static final int[] COSTS = {10, 20, 40};
	private CarouselItem[] items = new CarouselItem[5];
	private GameLogic game;
	private float downX;
	private boolean dragging;

	public WeaponShop(GameLogic game){
		this.game = game;
		// items[i] is weapon i+1, which upgrade relies on
		for(int i = 0;i < items.length;i++)
			items[i] = new CarouselItem(game,i + 1,COSTS,game.weaponTextures[i]);
	}

	public final void render(SpriteBatch batch){
		batch.draw(game.panelBackground,15.0f,105.0f,game.panelBackground.getRegionWidth(),game.panelBackground.getRegionHeight());
		batch.draw(game.previewFrame,18.0f,129.0f,game.previewFrame.getRegionWidth(),game.previewFrame.getRegionHeight());
		CarouselItem item = items[SaveData.selectedWeapon - 1];
		batch.draw(item.mainIcon,29.0f,140.0f,item.mainIcon.getRegionWidth(),item.mainIcon.getRegionHeight());
		batch.draw(item.overlayIcon,143.0f - item.overlayIcon.getRegionWidth() / 2,325.0f - item.overlayIcon.getRegionHeight() / 2,item.overlayIcon.getRegionWidth(),item.overlayIcon.getRegionHeight());
		batch.draw(item.cornerIcon,138.0f - item.cornerIcon.getRegionWidth() / 2,416.0f - item.cornerIcon.getRegionHeight() / 2,item.cornerIcon.getRegionWidth(),item.cornerIcon.getRegionHeight());
		// Levels run from 1 to 4, so level - 1 indexes the cost table; at level 2 the cost shown
		// is 20.
		int level = SaveData.weaponLevel[SaveData.selectedWeapon - 1];
		batch.draw(game.levelLabel,297.0f,280.0f,game.levelLabel.getRegionWidth(),game.levelLabel.getRegionHeight());
		game.drawNumber(batch,level,400.0f,310.0f);
		// At level 4 there is nothing left to pay for
		if(level < 4){
			batch.draw(game.coinIcon,360.0f,123.0f,game.coinIcon.getRegionWidth(),game.coinIcon.getRegionHeight());
			game.drawNumber(batch,item.costs[level - 1],390.0f,153.0f);
		}
		for(int i = 0;i < items.length;i++){
			if(items[i].selected)
				batch.draw(items[i].selectedTexture,items[i].posX,items[i].posY,items[i].selectedWidth,items[i].selectedHeight);
			else
				batch.draw(items[i].normalTexture,items[i].posX,items[i].posY,items[i].normalWidth,items[i].normalHeight);
		}
	}

	/** Finger down: only one on the carousel band (y 490 to 630) moves the carousel. */
	public final void touchDown(float x,float y){
		dragging = y >= 490.0f && y <= 630.0f;
		downX = x;
		for(int i = 0;i < items.length;i++)
			items[i].startX = items[i].posX;
	}

	public final void touchDrag(float x){
		if(dragging)
			for(int i = 0;i < items.length;i++){
				// Each drag sets the position from the start position plus the whole finger
				// travel, so repeated drag events add up no error.
				items[i].posX = items[i].startX + x - downX;
				items[i].update();
			}
	}

	/** Finger up: a tap chooses the item under it, a swipe the one it left in the middle; either is centred. */
	public final void touchUp(float x,float y,boolean swiped){
		if(!dragging)
			return;
		// A swipe, or a tap outside every item, keeps the current weapon as the target.
		CarouselItem target = items[SaveData.selectedWeapon - 1];
		for(int i = 0;i < items.length;i++)
			if(!swiped && items[i].bounds.contains(x,y))
				target = items[i];
		// Shifting all items by the same offset puts the target's selected-size picture centred at
		// x 240, the middle column: a target at posX 380 with selectedWidth 100 moves by
		// 240-50-380 = -190.
		float offset = 240.0f - target.selectedWidth / 2 - target.posX;
		for(int i = 0;i < items.length;i++){
			items[i].posX += offset;
			items[i].update();
		}
	}

	/** Raises the chosen weapon one level for its cost; refused at level 4 or without the coins. */
	public final void upgrade(){
		int weapon = SaveData.selectedWeapon - 1;
		int level = SaveData.weaponLevel[weapon];
		if(level >= 4)
			return;
		// Example: 25 coins at level 1 pay costs[0] = 10, leaving 15 coins and level 2; with 5
		// coins the result is -5, so only notEnoughCoins is set and neither the level nor the
		// coins change.
		int coins = GameLogic.getCoins() - items[weapon].costs[level - 1];
		if(coins < 0)
			game.notEnoughCoins = true;
		else{
			SaveData.weaponLevel[weapon]++;
			GameLogic.setCoins(coins);
		}
	}
}

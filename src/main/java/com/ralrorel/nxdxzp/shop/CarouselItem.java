package com.ralrorel.nxdxzp.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.game.screen.BaseScreen;
import com.renvadex.save.SaveData;

public final class CarouselItem{
	int slotIndex;
	int slotId;
	int[] costs;
	boolean selected = false;
	private boolean visible = false;
	private boolean locked = false;
	private float clipWidth = 125.0f, clipHeight = 152.5f;
	Rectangle bounds = new Rectangle();
	private BaseScreen controller;
	int level;
	int price;
	int cost;
	TextureRegion mainIcon,overlayIcon,cornerIcon,normalTexture,selectedTexture;
	int column;
	float posX, posY;
	float startX;
	int normalWidth,normalHeight,selectedWidth,selectedHeight;
	float slotState;
		
	CarouselItem(BaseScreen controller,int slotId,int[] costs,TextureRegion[] itemAssets){
		this.controller = controller;
		this.slotId = slotId;
		this.costs = costs;
		mainIcon = itemAssets[0];
		overlayIcon = itemAssets[1];
		cornerIcon = itemAssets[2];
		normalTexture = itemAssets[3];
		selectedTexture = itemAssets[4];
		normalWidth = normalTexture.getRegionWidth();
		normalHeight = normalTexture.getRegionHeight();
		selectedWidth = selectedTexture.getRegionWidth();
		selectedHeight = selectedTexture.getRegionHeight();
		int selected = SaveData.selectedWeapon;

		// Place the items so that the currently selected one lands in the middle column
		if(selected-1>2)
			column = ((5+slotId-selected)+2)%5;
		else if(selected-1==2)
			column = slotId-1;
		else if(selected-1<2)
			column = (2+slotId-selected)%5;

		if(slotId==selected){
			// Columns are 160 px wide starting at x=-160, so column 2 is centred at x=240 and
			// column 0 lies left of x=0.
			posX = column*160-160 + 160/2 - selectedWidth/2; 
			posY = 560-selectedHeight/2;			
			this.selected = true;
		}
		else{
			posX = column*160-160 + 160/2.0f - normalWidth/2;

			posY = 560-normalHeight/2;		
		}
		startX = posX;
		bounds.set(column*160 - 160,490.0f,160.0f,140.0f);
	}
	public final void update(){
		// Wrap around so the carousel loops endlessly
		if(this.posX + normalWidth / 2 >= 640){
			// The five columns span 800 px, from -160 to 640, so wrapping moves an item by that
			// width. Both tests use the item's centre, so a wrapped item never meets the other one.
			this.posX = this.posX - 160.0f - 640.0f;
		} else if(this.posX + normalWidth / 2 < -160){
			this.posX += 800.0f;
		}
		// The column comes from the item's centre, so a centre of 250 gives (250+160)/160 = 2.
		if(this.posX + normalWidth / 2 < -160)
			this.column = 4;
		else if(this.posX + normalWidth / 2 > 640)
			this.column = 0;
		else
			this.column = (int)((this.posX + normalWidth / 2 + 160)  / 160);
		
		// The item in column 2 becomes the saved selectedWeapon.
		if(this.column == 2){
			SaveData.selectedWeapon = this.slotId;
			selected = true;
		} else {
			selected = false;
		}
		bounds.set(this.column*160 - 160,490.0f,160.0f,140.0f);
	}
}

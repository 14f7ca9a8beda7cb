/*
 * Places one prop on the shop's five-column carousel. The constructor sets its column from its
 * offset to SaveData.selectedProp. Each update wraps it across the 800 px span, takes its column
 * from its centre, and makes it the selected prop whenever that column is the middle one. The
 * equip and unequip buttons and the lock point follow the item's centre.
 */
package com.ralrorel.nxdxzp.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.game.screen.MenuButton;
import com.ralrorel.nxdxzp.screen.GameLogic;
import com.renvadex.save.SaveData;

/**
 * One prop of the shop carousel. It is laid out and wraps as CarouselItem does, but the item in
 * the middle column becomes SaveData.selectedProp.
 */
final class ShopItem{
	int id;
	int price;
	boolean locked = false;
	boolean selected = false;
	boolean equipped = false;
	Rectangle bounds = new Rectangle();
	TextureRegion frameIcon,titleImage,detailImage,normalTexture,selectedTexture;
	MenuButton equipButton,unequipButton;
	int column;
	float posX, posY;
	float scrollStartX, dragStartX;
	float lockX, lockY;
	int normalWidth,normalHeight,selectedWidth,selectedHeight;

	/**
	 * itemAssets holds the preview icon, title, detail, carousel image, selected carousel image
	 * and the package-slot icon (index 5, which ShopScreen reads from GameLogic itself).
	 */
	ShopItem(GameLogic game,int id,int price,TextureRegion[] itemAssets){
		this.id = id;
		this.price = price;
		frameIcon = itemAssets[0];
		titleImage = itemAssets[1];
		detailImage = itemAssets[2];
		normalTexture = itemAssets[3];
		selectedTexture = itemAssets[4];
		normalWidth = normalTexture.getRegionWidth();
		normalHeight = normalTexture.getRegionHeight();
		selectedWidth = selectedTexture.getRegionWidth();
		selectedHeight = selectedTexture.getRegionHeight();
		// Type 10 buttons queue no sound (ShopScreen queues the shop sound itself); update places them.
		equipButton = new MenuButton(0.0f,0.0f,0.0f,0.0f,120.0f,44.0f,game.equipImage,game);
		unequipButton = new MenuButton(0.0f,0.0f,0.0f,0.0f,120.0f,44.0f,game.unequipImage,game);
		// The same columns as CarouselItem's: the selected item lands in the middle column 2.
		column = (id - SaveData.selectedProp + 7) % 5;
		// Column c is centred at x c*160-80, which is 240 for column 2; half the drawn width is
		// taken off so the picture is centred there.
		posX = column*160-160 + 80 - (id == SaveData.selectedProp ? selectedWidth : normalWidth)/2;
		update();
	}

	final void update(){
		// The five columns span 800 px, from -160 to 640, so wrapping moves an item by that width.
		// Both tests use the item's centre, so a wrapped item never meets the other one.
		if(posX + normalWidth / 2 >= 640)
			posX -= 800.0f;
		else if(posX + normalWidth / 2 < -160)
			posX += 800.0f;
		// A centre at 240 gives (240+160)/160 = 2.5, truncated to column 2; a centre still off the
		// span after one wrap gets column 4 or 0.
		if(posX + normalWidth / 2 < -160)
			column = 4;
		else if(posX + normalWidth / 2 > 640)
			column = 0;
		else
			column = (int)((posX + normalWidth / 2 + 160) / 160);

		selected = column == 2;
		if(selected)
			SaveData.selectedProp = id;
		// Either picture size is centred on y 560; bounds is the whole 160 x 140 cell of the
		// column, not the picture.
		posY = 560 - (selected ? selectedHeight : normalHeight) / 2;
		bounds.set(column*160 - 160,490.0f,160.0f,140.0f);
		// The lock and the equip buttons sit on the item's centre line, the buttons below it.
		lockX = posX + (selected ? selectedWidth : normalWidth) / 2;
		lockY = posY + 10.0f;
		equipButton.moveBy(lockX,462.0f,0.0f,0.0f);
		unequipButton.moveBy(lockX,462.0f,0.0f,0.0f);
	}
}

/*
 * Draws a one-frame toxic flag sprite for one Monster while that monster's burning flag is set.
 * The sprite is placed at the monster's x, half its height below its y, and uses its iconTexture.
 * Monster.draw calls draw only when isHidden returns false, and update does nothing.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;

public final class ToxicFlagEffect implements Renderable
{
    FrameAnimation sprite;
    
    private Monster monster;
    
    ToxicFlagEffect(Monster monster, Context context)
    {
        this.monster = monster;
        this.sprite = new FrameAnimation(1, R.drawable.toxic_flag, context, this);
    }
    
    // Drawn above the monster's head while it is burning.
    public final void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch)
    {
        if (this.monster.burning)
        {
            FrameAnimation animation = this.sprite;
            float x = this.monster.position.x;
            float y = this.monster.position.y;
            float halfHeight = this.monster.height / 2.0F;
            com.badlogic.gdx.graphics.Texture icon = this.monster.iconTexture;
            animation.draw(delta, x, y - halfHeight, batch, 0.0F, 0.0F, icon);
        }
    }
    
    @Override
    public final void update()
    {
    }
}

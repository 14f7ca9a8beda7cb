/*
 * Builds a projectile, an IceShard of 37 by 48, whose rotation field is filled from a table
 * indexed by SaveData.weaponLevel[1], and offers a static chance roll tied to that same level.
 * draw shows the shell region in state 0 and the boom animation in state 1, and trigger queues the
 * shell sound before passing the monster to IceShard.trigger. lastHitLevel and random are static,
 * so every Cannon shares them until reset replaces them.
 */
package com.renvadex.entity;

import android.content.Context;

import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.game.screen.GameScreen;

import java.util.Random;

public final class Cannon
        extends IceShard {
    public static int lastHitLevel = 0;
    /**
     * One entry per level from 1 to 4; for example, level 2 reads 50.0.
     */
    private static float[] damageTable = new float[]{45.0F, 50.0F, 55.0F, 60.0F};
    private static Random random = new Random();

    Cannon(float x, float y, Context context, int type, int index, GameScreen screen) {
        super(x, y, 37.0F, 48.0F, type, index);
        this.kind = 0;
        // Level 1 maps to index 0, so weaponLevel[1] must lie in 1 to 4 or this lookup throws
        // ArrayIndexOutOfBoundsException.
        this.rotation = damageTable[(-1 + SaveData.weaponLevel[1])];
        new StringBuilder().append("level = ").append(SaveData.weaponLevel[1]).toString();
        new StringBuilder().append("damage = ").append(this.rotation).toString();
        this.type = type;
        this.index = index;
        this.texture = screen.spriteTexture;
        this.region = screen.shellTexture;
        this.animation = new FrameAnimation(4, R.drawable.cannon_boom, context, this);
    }

    // Chance of a hit grows with the cannon's level.
    public static boolean rollChance() {
        int i;
        boolean j = false;
        if (SaveData.weaponLevel[1] == 1) {
            i = 33;
        } else if (SaveData.weaponLevel[1] == 2) {
            i = 50;
        } else if (SaveData.weaponLevel[1] == 3) {
            i = 70;
        } else if (SaveData.weaponLevel[1] == 4) {
            i = 100;
        } else {
            i = 0;
        }
        // 1 + nextInt(100) is uniform over 1 to 100, so the roll succeeds for exactly i of the 100
        // values: 33% at level 1, 100% at level 4, and never for any other level. A success stores
        // the level negated, so level 3 leaves lastHitLevel at -3.
        if (1 + random.nextInt(100) <= i) {
            lastHitLevel = 0 - SaveData.weaponLevel[1];
            j = true;
        }
        return j;
    }

    /**
     * Clears the last hit and replaces the generator.
     */
    public static void reset() {
        lastHitLevel = 0;
        random = new Random();
    }

    @Override
    public final void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        switch (this.state) {
            case 0:
                batch.draw(this.region, this.position.x - this.width / 2.0F, this.position.y - this.height / 2.0F, this.width, this.height);
                break;
            case 1:
                // The boom is drawn 20 units below the centre, while the shell in state 0 is
                // centred on position.
                this.animation.draw(delta, this.position.x, this.position.y - 20.0F, batch, 0.0F, 0.0F, this.texture);
                break;
            default:
                break;
        }
    }

    @Override
    public final void trigger(Monster monster) {
        SoundManager.events.addLast(new SoundEvent("sound/shell.ogg", System.currentTimeMillis()));
        super.trigger(monster);
    }
}

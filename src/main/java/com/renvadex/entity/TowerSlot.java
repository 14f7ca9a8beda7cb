/*
 * Represents one 67 by 66 cell of a grid, with its centre derived from column and row, and a step
 * sequence that update advances whenever an animation ends. reset places the slot and must run
 * before update reaches step 0 or 8, because those steps call board.onSlotChanged and the
 * constructor leaves board null. Monster.unlockTowers treats steps 6, 7 and 9 as locked and moves
 * them to 8.
 */
package com.renvadex.entity;

import android.content.Context;
import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.game.screen.GameScreen;

public class TowerSlot
        extends Actor
        implements Renderable {
    com.badlogic.gdx.graphics.Texture texture;
    FrameAnimation appearAnim;
    FrameAnimation activationAnim;
    FrameAnimation readyAnim;
    FrameAnimation fireAnim;
    IceShard target;
    int stage = 0;
    boolean placed = false;
    int col = 0;
    /**
     * update moves steps 2, 4, 6 and 10 one step on, step 8 back to 1 and step 9 to 7; every other
     * step stays put.
     */
    int step = 0;
    Point gridPos;
    int index;
    FrameAnimation lockAnim;
    FrameAnimation unlockingAnim;
    FrameAnimation lockNoMoveAnim;
    com.badlogic.gdx.graphics.Texture tileTexture;
    com.badlogic.gdx.graphics.Texture tileTextureAlt;
    com.badlogic.gdx.graphics.Texture tileTextureHigh;
    private Board board;

    TowerSlot(Context context, GameScreen screen) {
        this.width = 67.0F;
        this.height = 66.0F;
        // Places the slot at cell (0, 0), whose centre is x 6 + 33.5 = 39.5 and y 775 - 33 = 742.
        this.position = new Vector2(6.0F + this.width * 0.0F + this.width / 2.0F, 775.0F - (this.height * 0.0F + this.height / 2.0F));
        this.gridPos = new Point(0, 0);
        this.bounds = new com.badlogic.gdx.math.Rectangle(this.position.x - this.width / 2.0F, this.position.y - this.height / 2.0F, this.width, this.height);
        this.velocity = new Vector2(0.0F, 0.0F);
        this.col = 0;
        this.step = 0;
        this.index = this.step;
        this.lockAnim = new FrameAnimation(4, R.drawable.lock, context, this);
        this.unlockingAnim = new FrameAnimation(4, R.drawable.unlocking, context, this);
        this.lockNoMoveAnim = new FrameAnimation(4, R.drawable.locknomove, context, this);
        this.tileTexture = screen.spriteTexture;
        this.tileTextureAlt = screen.spriteTexture;
        this.tileTextureHigh = screen.spriteTexture;
        this.board = null;
    }

    // Called when the current animation ends; moves the slot to its next step.
    @Override
    public final void update() {
        switch (this.step) {
            case 0:
                // Step 0 rewinds the appear animation and notifies the board, but step itself is
                // not changed here.
                this.appearAnim.reset();
                this.board.onSlotChanged();
                return;

            case 2:
                this.activationAnim.reset();
                this.step = 3;
                return;

            case 4:
                this.fireAnim.reset();
                this.step = 5;
                return;

            case 6:
                this.step = 7;
                this.lockAnim.reset();
                return;

            // Unlocking has finished: the slot returns to step 1 and the board is notified.
            case 8:
                this.step = 1;
                this.unlockingAnim.reset();
                this.board.onSlotChanged();
                return;

            case 9:
                this.step = 7;
                return;

            case 10:
                this.step = 11;
                return;
            case 1:
            case 3:
            case 5:
            case 7:
        }

    }

    @Override
    public final void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
    }

    public boolean isFinished(float delta) {
        return false;
    }

    public void reset(int column, int row, Board board, GameScreen screen) {
        this.placed = false;
        // Columns grow to the right from x 6 and rows grow downward from y 775, so column 2, row 1
        // gives centre (173.5, 676).
        this.position.set(6.0F + column * this.width + this.width / 2.0F, 775.0F - (row * this.height + this.height / 2.0F));
        this.gridPos.set(column, row);
        // bounds is rebuilt around the new centre, so it stays the width by height box centred on
        // position.
        this.bounds.set(this.position.x - this.width / 2.0F, this.position.y - this.height / 2.0F, this.width, this.height);
        this.velocity.set(0.0F, 0.0F);
        // Each reuse restarts at step 0 with no target and with the lock animations rewound.
        this.col = 0;
        this.step = 0;
        this.index = this.step;
        this.lockAnim.reset();
        this.unlockingAnim.reset();
        this.lockNoMoveAnim.reset();
        this.board = board;
        this.target = null;
    }
}

/*
 * Drives an enemy through integer states. draw plays the animation for the current state, update
 * runs when an animation ends and picks the next state, and takeDamage, updateBurn and die lower
 * hp or kill by moving to state 2. State 4 marks a hit in progress: takeDamage saves the prior
 * state in prevState, and drawState later restores it through setState or holds a still frame
 * while stunned or frozen. Sounds are queued on SoundManager.events, kills are reported to
 * LevelScreen.sharedCache, and a kill sets every IceShard in nearby and adjacent to state 2. reset
 * restores the flags so one instance can be reused.
 */
package com.renvadex.entity;

import com.badlogic.gdx.math.Vector2;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.entity.attack.Attack;
import com.renvadex.entity.attack.MagicAttack;
import com.renvadex.entity.attack.PhysicalAttack;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.game.screen.GameScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class Monster
        extends Actor
        implements Renderable {
    /**
     * TowerSlots that unlockTowers walks. Only slots at step 6, 7 or 9 are changed, and reset
     * empties the list.
     */
    public LinkedList towers;
    int state;
    /**
     * State to return to after a hit. takeDamage writes it only when state is not already 4, so a
     * second hit during the hit display keeps the first saved state.
     */
    int prevState;
    /**
     * Set to 1 by the constructor and reset, and decremented on every kill path: takeDamage,
     * updateBurn and die.
     */
    int lifeCount;
    Path path;
    int lane;
    boolean slowed;
    float obstacleDamage;
    float reach;
    IceShard attacker;
    int tier;
    /**
     * IceShards set to state 2 and dropped when the monster dies. adjacent is also released when a
     * burn ends.
     */
    ArrayList nearby;
    ArrayList adjacent;
    IceShard lastAttacker;
    com.badlogic.gdx.graphics.Texture texture;
    boolean stunned;
    boolean frozen;
    float stunTimer;
    float frozenTimer;
    boolean shattered;
    boolean iceVisible;
    FreezeEffect iceEffect;
    float burnTimer;
    boolean burning;
    ToxicFlagEffect flagEffect;
    /**
     * Compared against 5 seconds in update for the tier 2 lock, and set back to 0 by reset.
     */
    float aliveTime;
    boolean marked;
    int markCount;
    int monsterType;
    Overlay extraEffect;
    /**
     * Lowered by takeDamage and updateBurn. A value at or below 0 counts as a kill, and reset does
     * not restore it.
     */
    float hp;
    private int spawnDelay;
    Random random;
    private boolean warned;
    boolean exploded;
    private boolean flagged;
    com.badlogic.gdx.graphics.Texture bodyTexture;
    com.badlogic.gdx.graphics.Texture shadowTexture;
    com.badlogic.gdx.graphics.Texture iconTexture;
    FrameAnimation idleAnim;
    FrameAnimation deathAnim;
    FrameAnimation walkAnim;
    FrameAnimation attackAnim;
    FrameAnimation hitAnim;
    FrameAnimation stopAnim;
    FrameAnimation recoverAnim;
    FrameAnimation lockedAnim;
    FrameAnimation specialAnim;
    Board board;

    Monster(Board board) {
        this.stunned = false;
        this.frozen = false;
        this.stunTimer = 0.0F;
        this.frozenTimer = 0.0F;
        this.shattered = false;
        this.iceVisible = false;
        this.slowed = false;
        this.burnTimer = 0.0F;
        this.burning = false;
        this.marked = false;
        this.markCount = 0;
        this.warned = false;
        this.exploded = false;
        this.flagged = false;
        this.random = new Random();
        this.lifeCount = 1;
        this.aliveTime = 0.0F;
        this.spawnDelay = 0;
        this.nearby = new ArrayList();
        this.adjacent = new ArrayList();
        this.towers = new LinkedList();
        this.position = new Vector2(39.5F, 130.0F);
        this.state = 0;
        this.board = board;
    }

    /**
     * Sets every IceShard in both lists to state 2 and empties the lists, so a later kill path
     * finds nothing left to release.
     */
    private void releaseAttackers() {

        Iterator _targets = this.nearby.iterator();
        while (_targets.hasNext()) {
            IceShard _target = (IceShard) _targets.next();
            _target.state = 2;
        }
        this.nearby.clear();
        Iterator _targets2 = this.adjacent.iterator();
        while (_targets2.hasNext()) {
            IceShard _target = (IceShard) _targets2.next();
            _target.state = 2;
        }
        this.adjacent.clear();
    }

    private void stopMoving() {
        this.velocity.set(0.0F, 0.0F);
    }

    // Called when the current animation ends.
    @Override
    public void update() {
        // lock starts at 1 and is cleared whenever the tier 2 conditions fail. Because warned
        // stays true until reset, state 5 is entered at most once per life.
        int lock = 1;
        switch (this.state) {
            case 0:
                // Tier 2 monsters lock slots once, after living more than 5 seconds.
                if (this.tier == 2) {
                    // lockedSlots below 3 caps locking across the board: with 3 slots already
                    // locked, no further monster starts a lock.
                    if (this.aliveTime > 5.0F && this.state == 0 && Board.lockedSlots < 3.0F && !this.warned) {
                        this.warned = true;
                    } else {
                        lock = 0;
                    }
                    if (lock != 0) {
                        this.state = 5;
                        SoundManager.events.addLast(new SoundEvent("sound/wolf_v3_locking.ogg", System.currentTimeMillis()));
                    }
                }
                break;
            case 2:
                // The death animation has ended. A tier 1 Mummy whose lifeCount is still non-zero
                // after the kill's decrement rewinds the death animation and returns with 150 hp
                // through recovery state 10. This requires a starting count above 1; any other
                // monster settles in state 3.
                if (this.lifeCount != 0 && this instanceof Mummy && this.tier == 1) {
                    this.deathAnim.reset();
                    this.hp = 150.0F;
                    this.state = 10;
                    SoundManager.events.addLast(new SoundEvent("sound/mummy_v2_recovering.ogg", System.currentTimeMillis()));
                    break;
                }
                this.state = 3;
                break;
            case 5:
                this.state = 0;
                onStart();
                break;
            // The stop animation has ended, so the monster holds still in hit state 7.
            case 6:
                this.state = 7;
                stopMoving();
                break;
            // The hit animation has ended. It is rewound and control falls through to case 10, so
            // both hit and recovery return to state 0 through onStart.
            case 7:
                this.hitAnim.reset();
            case 10:
                this.state = 0;
                onStart();
                break;
            default:
                break;
        }
    }

    public void clearMarks() {

        this.marked = false;
        this.markCount = 0;
    }

    public void drawOverlay(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {

    }

    // Draws the monster while it is being struck, frozen or stunned.
    public void drawState(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        // When the monster is neither stunned nor frozen, the prior state's animation is advanced
        // once and setState restores that state at once, so a plain hit leaves state 4 on the next
        // draw. setState maps 1 to 0, so a walking monster resumes as idle.
        if ((!this.stunned) && (!this.frozen)) {
            switch (this.prevState) {
                case 0:
                    this.idleAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 1:
                    this.walkAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 5:
                    this.attackAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 6:
                    this.stopAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 7:
                    this.hitAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 8:
                    this.lockedAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 9:
                    this.specialAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                case 10:
                    this.recoverAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                    break;
                default:
                    break;
            }
            setState(this.prevState);
            return;
        }

        // A stun holds a still frame and counts stunTimer down by delta. Once the timer is below
        // zero, the stun ends and, unless the monster is still frozen, changeState returns it to
        // prevState.
        if (this.stunned) {
            drawStill(batch);
            this.stunTimer -= delta;
            if (this.stunTimer < 0.0F) {
                this.stunned = false;
                if (!this.frozen) {
                    changeState(this.prevState);
                }
            }
        }
        // Freezing counts frozenTimer down the same way. When it expires, the ice is hidden and
        // shattered is set, but state stays 4, so the next draw takes the first branch and
        // restores prevState. For example, frozenTimer 0.05 with delta 0.1 ends the freeze this
        // frame.
        if (this.frozen) {
            drawStill(batch);
            if (this.iceVisible) {
                this.iceEffect.drawIce(batch);
            }
            this.frozenTimer -= delta;
            if (this.frozenTimer < 0.0F) {
                this.iceVisible = false;
                this.frozen = false;
                this.shattered = true;
                SoundManager.events.addLast(new SoundEvent("sound/iceshell_dis.ogg", System.currentTimeMillis()));
            }
        }
    }

    /**
     * Draws the current frame without advancing it, for the same states as drawState. State 1 goes
     * to drawOverlay, which draws nothing in this class.
     */
    private void drawStill(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        switch (this.prevState) {
            case 0:
                this.idleAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            case 1:
                drawOverlay(batch);
                break;
            case 5:
                this.attackAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            case 6:
                this.stopAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            case 7:
                this.hitAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            case 8:
                this.lockedAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            case 9:
                this.specialAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            case 10:
                this.recoverAnim.drawFrame(this.position.x, this.position.y, batch, this.bodyTexture);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike setState, this only stops motion while frozen and ignores newState, keeps state 1
     * only for a tier 0 Mummy, and accepts state 2.
     */
    public final void changeState(int newState) {
        if (this.frozen) {
            stopMoving();
            return;
        }
        switch (newState) {
            case 0:
                this.state = 0;
                onStart();
                break;
            case 1:
                // Only a tier 0 Mummy keeps walking state 1, and it is still stopped; any other
                // monster goes to idle.
                if (this.tier == 0 && this instanceof Mummy) {
                    this.state = 1;
                    stopMoving();
                    break;
                }
                this.state = 0;
                onStart();
                break;
            case 2:
                this.state = 2;
                stopMoving();
                break;
            case 4:
                this.state = 0;
                onStart();
                break;
            case 5:
                this.state = 5;
                stopMoving();
                break;
            case 6:
                this.state = 6;
                stopMoving();
                break;
            case 7:
                this.state = 7;
                stopMoving();
                break;
            case 8:
                this.state = 8;
                stopMoving();
                break;
            case 9:
                this.state = 9;
                onEnd();
                break;
            case 10:
                this.state = 10;
                stopMoving();
                break;
            default:
                break;
        }
    }

    /**
     * draw passes 0 and skips the flag and the burn tick when this returns true; in this class it
     * always returns false.
     */
    public boolean isHidden(float delta) {
        return false;
    }

    /**
     * Kills without dealing damage. It queues the death sound for the type and tier, decrements
     * lifeCount, reports the killer and position, enters state 2 and releases attackers. Unlike a
     * kill in takeDamage, it does not call unlockTowers.
     */
    public final void die(IceShard killer) {
        switch (this.monsterType) {
            default:
                break;
            case 0:
                if (this.tier == 2) {
                    SoundManager.events.addLast(new SoundEvent("sound/wolf_v3_dying.ogg", System.currentTimeMillis()));
                    break;
                }
                SoundManager.events.addLast(new SoundEvent("sound/wolf_v1_v2_dying.ogg", System.currentTimeMillis()));
                break;
            case 1:
                SoundManager.events.addLast(new SoundEvent("sound/mummy_v1_v2_dying.ogg", System.currentTimeMillis()));
                break;
            case 2:
                SoundManager.events.addLast(new SoundEvent("sound/vampire_v1_v2_dying.ogg", System.currentTimeMillis()));
                break;
        }
        this.lifeCount -= 1;
        LevelScreen.sharedCache.onKill(killer, this.position.x, this.position.y);
        this.state = 2;
        if (this.frozen) {
            this.shattered = true;
            SoundManager.events.addLast(new SoundEvent("sound/iceshell_dis.ogg", System.currentTimeMillis()));
        }
        this.slowed = false;
        this.burning = false;
        releaseAttackers();
    }

    @Override
    public void draw(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {

        // State 4, a hit in progress, is drawn by drawState; states with no case here draw no
        // body.
        switch (this.state) {
            case 0:
                this.idleAnim.draw(delta, this.position.x, this.position.y, batch, 1.5F, 0.0F, this.bodyTexture);
                break;
            case 1:
                this.walkAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                break;
            case 2:
                this.deathAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.8F, this.bodyTexture);
                break;
            case 4:
                drawState(delta, batch);
                break;
            case 6:
                this.stopAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                break;
            case 7:
                this.hitAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                break;
            case 8:
                this.lockedAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                break;
            case 9:
                this.specialAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                break;
            case 10:
                this.recoverAnim.draw(delta, this.position.x, this.position.y, batch, 0.0F, 0.0F, this.bodyTexture);
                break;
            default:
                break;
        }
        // extraEffect is drawn only for monsterType 2 at tier 1, so it must be set for those
        // monsters. iceEffect is drawn for every monster, and flagEffect for every monster that is
        // not hidden.
        if ((this.monsterType == 2) && (this.tier == 1)) {
            this.extraEffect.draw(delta, batch);
        }
        this.iceEffect.draw(delta, batch);
        if (!isHidden(0.0F)) {
            this.flagEffect.draw(delta, batch);
            // Burn damage advances only here, once per draw, so a monster that is hidden or not
            // drawn does not burn.
            updateBurn(delta);
        }
    }

    public void onBlocked(float delta, Board board) {}
    /**
     * Enters walking state 1 and stores the path; delta is not read.
     */
    public void setPath(float delta, Path path) {
        this.state = 1;
        this.path = path;
    }
    /**
     * Maps a state back after a hit without checking frozen. States 0, 1 and 4 become idle 0
     * through onStart, 9 calls onEnd, and unlisted values such as 2 and 3 leave state unchanged.
     */
    public final void setState(int newState) {
        switch (newState) {
            default:
                return;
            case 0:
                this.state = 0;
                onStart();
                return;
            case 1:
                this.state = 0;
                onStart();
                return;
            case 4:
                this.state = 0;
                onStart();
                return;
            case 5:
                this.state = 5;
                stopMoving();
                return;
            case 6:
                this.state = 6;
                stopMoving();
                return;
            case 7:
                this.state = 7;
                stopMoving();
                return;
            case 8:
                this.state = 8;
                stopMoving();
                return;
            case 9:
                this.state = 9;
                onEnd();
                return;
            case 10:
                this.state = 10;
                stopMoving();
                return;
        }
    }

    /**
     * Clears every status flag and timer, sets lifeCount to 1, empties towers and releases
     * attackers. hp, position, tier and the animations are left to the caller, and none of the
     * three parameters is read.
     */
    public void reset(int index, Board board, GameScreen screen) {
        this.state = 0;
        this.prevState = this.state;
        this.stunned = false;
        this.frozen = false;
        this.stunTimer = 0.0F;
        this.frozenTimer = 0.0F;
        this.shattered = false;
        this.iceVisible = false;
        this.slowed = false;
        this.burnTimer = 0.0F;
        this.burning = false;
        this.marked = false;
        this.markCount = 0;
        this.warned = false;
        this.exploded = false;
        this.flagged = false;
        this.lifeCount = 1;
        this.aliveTime = 0.0F;
        this.towers.clear();
        releaseAttackers();
    }

    public final void takeDamage(Attack incoming) {
        // A monster killed earlier in this frame is already dying and takes no more hits.
        if (this.state == 2) {
            return;
        }
        if (this.state != 4) {
            this.prevState = this.state;
        }
        this.state = 4;
        // Only attack types 1 and 5 change hp; any other type still enters state 4. A frozen
        // monster takes 10% more, and monsterType 0 at tier 1 with a saved state of 9 takes half.
        // For example, 40 damage costs 40 normally, 44 when frozen, 20 in state 9, or 22 with
        // both.
        switch (incoming.type) {
            case 1:
                PhysicalAttack _attack = (PhysicalAttack) incoming;
                if (this.frozen) {
                    if ((this.monsterType == 0) && (this.tier == 1) && (this.prevState == 9)) {
                        this.hp -= _attack.damage * 0.55F;
                    } else {
                        this.hp -= _attack.damage * 1.1F;
                    }
                } else if ((this.monsterType == 0) && (this.tier == 1) && (this.prevState == 9)) {
                    this.hp -= _attack.damage * 0.5F;
                } else {
                    this.hp -= _attack.damage;
                }

                // At or below 0 hp, the kill runs the same steps as die, but it reports the Attack
                // itself to onKill instead of an IceShard.
                if (this.hp <= 0.0F) {

                    switch (this.monsterType) {
                        case 0:
                            if (this.tier == 2) {
                                SoundManager.events.addLast(new SoundEvent("sound/wolf_v3_dying.ogg", System.currentTimeMillis()));
                                break;
                            }
                            SoundManager.events.addLast(new SoundEvent("sound/wolf_v1_v2_dying.ogg", System.currentTimeMillis()));
                            break;
                        case 1:
                            SoundManager.events.addLast(new SoundEvent("sound/mummy_v1_v2_dying.ogg", System.currentTimeMillis()));
                            break;
                        case 2:
                            SoundManager.events.addLast(new SoundEvent("sound/vampire_v1_v2_dying.ogg", System.currentTimeMillis()));
                            break;
                        default:
                            break;
                    }
                    this.lifeCount += -1;
                    LevelScreen.sharedCache.onKill(incoming, this.position.x, this.position.y);
                    this.state = 2;
                    if (this.frozen) {
                        this.shattered = true;
                        SoundManager.events.addLast(new SoundEvent("sound/iceshell_dis.ogg", System.currentTimeMillis()));
                    }
                    this.slowed = false;
                    this.burning = false;
                    releaseAttackers();
                }
                break;

            case 5:
                MagicAttack _magic = (MagicAttack) incoming;
                if (this.frozen) {
                    if ((this.monsterType == 0) && (this.tier == 1) && (this.prevState == 9)) {
                        this.hp -= _magic.damage * 0.55F;
                    } else {
                        this.hp -= _magic.damage * 1.1F;
                    }
                } else if ((this.monsterType == 0) && (this.tier == 1) && (this.prevState == 9)) {
                    this.hp -= _magic.damage * 0.5F;
                } else {
                    this.hp -= _magic.damage;
                }
                if (this.hp <= 0.0F) {
                    switch (this.monsterType) {
                        case 0:
                            if (this.tier == 2) {
                                SoundManager.events.addLast(new SoundEvent("sound/wolf_v3_dying.ogg", System.currentTimeMillis()));
                                break;
                            }
                            SoundManager.events.addLast(new SoundEvent("sound/wolf_v1_v2_dying.ogg", System.currentTimeMillis()));
                            break;
                        case 1:
                            SoundManager.events.addLast(new SoundEvent("sound/mummy_v1_v2_dying.ogg", System.currentTimeMillis()));
                            break;
                        case 2:
                            SoundManager.events.addLast(new SoundEvent("sound/vampire_v1_v2_dying.ogg", System.currentTimeMillis()));
                            break;
                        default:
                            break;
                    }
                    this.lifeCount += -1;
                    LevelScreen.sharedCache.onKill(incoming, this.position.x, this.position.y);
                    this.state = 2;
                    if (this.frozen) {
                        this.shattered = true;
                        SoundManager.events.addLast(new SoundEvent("sound/iceshell_dis.ogg", System.currentTimeMillis()));
                    }
                    this.slowed = false;
                    this.burning = false;
                    releaseAttackers();
                }
                break;

            default:
                break;
        }
        // Towers are unlocked only when this call made the kill, because a monster already in
        // state 2 returned at the top.
        if (this.state == 2) {
            unlockTowers();
        }
    }

    /**
     * While burning, drains 20 hp per 3 seconds of delta and counts burnTimer down; for example,
     * delta 0.15 removes 1 hp.
     */
    public final void updateBurn(float delta) {
    if (this.burning) {
        this.burnTimer -= delta;
        this.hp -= 20.0F * (delta / 3.0F);
        if (this.hp <= 0.0F) {
            switch (this.monsterType) {
                default:
                    break;
                case 0:
                    if (this.tier == 2) {
                        SoundManager.events.addLast(new SoundEvent("sound/wolf_v3_dying.ogg", System.currentTimeMillis()));
                        break;
                    }
                    SoundManager.events.addLast(new SoundEvent("sound/wolf_v1_v2_dying.ogg", System.currentTimeMillis()));
                    break;
                case 1:
                    SoundManager.events.addLast(new SoundEvent("sound/mummy_v1_v2_dying.ogg", System.currentTimeMillis()));
                    break;
                case 2:
                    SoundManager.events.addLast(new SoundEvent("sound/vampire_v1_v2_dying.ogg", System.currentTimeMillis()));
                    break;
            }
            // A burn kill is credited to lastAttacker and unlocks towers. burnTimer is set to
            // zero, so the expiry block below also runs in the same call.
            LevelScreen.sharedCache.onKill(this.lastAttacker, this.position.x, this.position.y);
            unlockTowers();
            this.lifeCount += -1;
            this.state = 2;
            if (this.frozen) {
                this.shattered = true;
                SoundManager.events.addLast(new SoundEvent("sound/iceshell_dis.ogg", System.currentTimeMillis()));
            }
            this.burning = false;
            this.slowed = false;
            releaseAttackers();
            Iterator iterator = this.adjacent.iterator();
            while (iterator.hasNext()) {
                ((IceShard)iterator.next()).state = 2;
            }
            this.adjacent.clear();
            this.burnTimer = 0.0F;
        }
        // When the burn runs out, only adjacent shards are released; nearby keeps its entries.
        if (this.burnTimer <= 0.0F) {
            this.burning = false;
            Iterator iterator = this.adjacent.iterator();
            while (iterator.hasNext()) {
                ((IceShard)iterator.next()).state = 2;
            }
            this.adjacent.clear();
        }
    }
  }


/**
 * Hook run whenever the state returns to idle 0; empty in this class.
 */
public void onStart() {
}

/**
 * Hook run on entering state 9; empty in this class.
 */
public void onEnd() {
}

/**
 * Moves each slot at step 6, 7 or 9 to step 8, where TowerSlot.update later returns it to step 1,
 * and decrements Board.lockedSlots for each such move. The unlocking sound is queued even when no
 * slot changed.
 */
public final void unlockTowers()

      {
    Iterator iterator = this.towers.iterator();
    while (iterator.hasNext()) {
      TowerSlot towerSlot = (TowerSlot)iterator.next();
      if ((towerSlot.step != 7) && (towerSlot.step != 9) && (towerSlot.step != 6)) continue;
      towerSlot.step = 8;
      Board.lockedSlots--;
    }
    SoundManager.events.addLast(new SoundEvent("sound/unlocking.ogg", System.currentTimeMillis()));
  }
}

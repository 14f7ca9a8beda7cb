/*
 * Runs one play session of either a tutorial or a loaded level. It owns the entity list (monsters,
 * coins and blocks), seven box columns, a 6 by 7 grid of occupied cells, and hands work to Board
 * (map), AttackBoard (board), Level or Tutorial. Each update advances the script, re-sorts
 * entities into draw order, applies item-slot effects, resolves monster contact with columns,
 * blocks, traps and attacks, then moves or removes entities before the map and board update.
 * Rendering draws columns, entities, counters, lane icons, map, slot flashes and board in that
 * order. Touches go to coins first, then the attack board, then the map.
 */
package com.renvadex.entity;

import android.content.Context;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renvadex.app.R;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.entity.attack.AttackBoard;
import com.renvadex.entity.attack.MagicAttack;
import com.renvadex.entity.attack.PhysicalAttack;
import com.renvadex.game.level.data.Level;
import com.renvadex.game.level.data.LevelLoader;
import com.renvadex.game.level.data.Tutorial;
import com.renvadex.save.CoinCounter;
import com.renvadex.game.save.Collisions;
import com.renvadex.game.save.LevelProgress;
import com.renvadex.save.SaveData;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.game.screen.GameScreen;
import com.game.screen.WorldInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

public final class LevelScreen {
	/**
	 * Static switch read by the constructor, update, restart and updateEntities: true drives the
	 * session from Tutorial, false loads a Level through LevelLoader; reset() sets it back to
	 * true.
	 */
	public static boolean tutorialMode = true;

    /**
     * Position in sortedEntities while the sorted order is copied back into the entity list.
     */
    private int sortIndex;
    /**
     * Result of entities.toArray(entityBuffer); with 200 or fewer entities it is the buffer
     * itself, with more, List.toArray returns a new array.
     */
    private Actor[] sortedEntities;
    private Random random;
    /**
     * One BoxBlock per lane index 0 to 6; lane indices computed from x positions elsewhere index
     * straight into this array.
     */
    private BoxBlock[] columns;
    /**
     * Scratch reference to the monster being processed in the current loop; it does not own the
     * monster and restart nulls it.
     */
    private Monster player;
    private Coin coin;
    private DepthComparator depthComparator;
    private Rectangle bounds;
    public int finishedCount;
    /**
     * Rows by columns, [6][7]; cleared by resetState and when a block is destroyed or reaches
     * state 2 on contact.
     */
    public boolean[][] occupied;
    /**
     * Blocks also present in entities; scanned for monster contact and for stunned monsters
     * landing.
     */
    public LinkedList blocks;
    /**
     * Reused target for toArray so sorting does not allocate while at most 200 entities exist.
     */
    private Actor[] entityBuffer;
    private com.badlogic.gdx.utils.Sort sorter;
    private float elapsed;

    /**
     * Shared by both flash animations created at the end of the constructor.
     */
    private Renderable listener;
    private FrameAnimation flashBox;
    private FrameAnimation flashWeapon;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private Context context; 
    public GameScreen config;
    public Board map;
    private HudRenderer renderer;
    public AttackBoard board;
    public Tutorial tutorial;
    public Level level;
    public LinkedList entities;
    /**
     * Static, so the most recently built LevelScreen replaces it; restart resets it and render
     * draws it every frame.
     */
    public static CoinCounter sharedCache;

    /**
     * Collaborators and the column array are built before resetState, because resetState writes
     * into every column and passes this to LevelProgress; the tutorial or level is loaded only
     * after that, since both receive this.
     */
    public LevelScreen(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, Context context, String fileKey, GameScreen config) {
        this.depthComparator = new DepthComparator(this);
        this.random = new Random();
        this.elapsed = 0.0f;
        this.columns = new BoxBlock[7];
        this.bounds = new Rectangle(0.0f, 0.0f, 100.0f, 50.0f);
        this.finishedCount = 0;
        this.occupied = new boolean[6][7];
        this.blocks = new LinkedList();
        this.entityBuffer = new Actor[200];
        this.sorter = new com.badlogic.gdx.utils.Sort();
        this.config = config;
        // Assigned to the static field, so any earlier session's counter is dropped here.
        LevelScreen.sharedCache = new CoinCounter(this.config);
        this.context = context;
        this.batch = batch;
        this.board = new AttackBoard(context, this.config, this);
        this.map = new Board(this.batch, context, this.config);
        this.entities = new LinkedList();
        this.renderer = new HudRenderer(context);
        for (int i = 0; i < this.columns.length; i = i + 1) {
        	this.columns[i] = new BoxBlock(i, context, this.config);
        }
        // Runs after all seven columns exist; otherwise the column loop inside would dereference
        // nulls.
        this.resetState();
        // Only one of tutorial and level is set here; the other stays null, and later code chooses
        // between them by tutorialMode.
        if (LevelScreen.tutorialMode) {
            this.tutorial = new Tutorial(this);
            this.tutorial.load();
            this.tutorial.begin();
        }
        else {
            // The level is read by fileKey and the map grid is built from its layout before any
            // update runs.
            this.level = LevelLoader.load(fileKey, this, context);
            this.map.build(this.level.layout);
        }
        // Created last because render needs the two flash animations, and they take this listener.
        this.listener = new BoardListener(this);
        this.flashBox = new FrameAnimation(1, R.drawable.flashbox, context, this.listener);
        this.flashWeapon = new FrameAnimation(1, R.drawable.flashweapon, context, this.listener);
    }
    
    /**
     * Static reset for the next session: drops the shared coin counter and returns to tutorial
     * mode.
     */
    public static void reset() {
    	LevelScreen.sharedCache = null;
    	LevelScreen.tutorialMode = true;
    }
    
    /**
     * Puts each column back in state 4 with fillLevel 200, the value at which slot kind 2 no
     * longer acts on it, then empties the grid and the block list and attaches LevelProgress to
     * this session.
     */
    private void resetState() {
    	for (int i = 0; i < this.columns.length; i = i + 1) {
    		this.columns[i].state = 4;
    		this.columns[i].fillLevel = 200.0f;
    		this.columns[i].texture = this.config.boxTexture;
    	}
    	for (int i = 0; i < 6; i = i + 1) {
    		for (int j = 0; j < 7; j = j + 1) {
    			this.occupied[i][j] = false;
    		}
    	}
    	this.blocks.clear();
    	LevelProgress.attach(this);
    }
    
    /**
     * Ends a stun or trap hit by handing the state saved in prevState to changeState.
     */
    private static void sendBack(final Monster monster) {
    	monster.changeState(monster.prevState);
    }
    
    /**
     * Walks the entity list backwards by index so removing the current element does not shift the
     * ones still to be visited.
     */
    private void updateEntities(float delta) {
    	for (int i = this.entities.size() - 1; i >= 0; i = i - 1) {
    		final Actor actor = (Actor)this.entities.get(i);
    		if (actor instanceof Monster) {
    			this.player = (Monster)actor;
    			//Monster got past the boxes: the game is lost
                if (this.player.position.y > 500.0f) {
                	if (GameScreen.gameState != 4) {
                		this.config.music.stop();
	                	GameScreen.setGameState(4);
	                    SoundManager.play("sound/game_failed.ogg");
					}
                }
                else {
                	switch (this.player.state) {
	                    case 0:
	                    	// Movement is velocity times delta times 60, so velocity is per 1/60
	                    	// s. In tutorial steps 1 to 6 y is capped at 300: at y 299.8 with
	                    	// velocity 0.5 and delta 1/60 the next value 300.3 is clamped to 300.
	                    	if (this.config.tutorialActive && this.config.tutorialStep > 0 && this.config.tutorialStep <= 6) {
                    			if (this.player.position.y + this.player.velocity.y * delta * 60.0f > 300.0f) {
                    				this.player.position.y = 300.0f;
            					}
                    			else {
                    				final Monster player2 = this.player;
                    				player2.position.y += this.player.velocity.y * delta * 60.0f;
            					}
            				}
                    		else {
                    			// Outside the tutorial cap the monster moves freely, and a y above
                    			// 800 is set back to 200.
                    			final Monster player3 = this.player;
                    			player3.position.y += this.player.velocity.y * delta * 60.0f;
                    			if (this.player.position.y > 800.0f) {
                    				this.player.position.y = 200.0f;
            					}
                    		}
	                        // Bounds run from position minus width and height up to position; a
	                        // monster at (140, 300) sized 40 by 50 gets the rectangle starting at
	                        // (100, 250).
	                        this.player.bounds.set(this.player.position.x - this.player.width, this.player.position.y - this.player.height, this.player.width, this.player.height);
	                        break;
	                        
	                    // A finished monster goes back to MonsterPool and leaves the list; the
	                    // backwards loop keeps this removal from skipping anything.
	                    case 3:
	                    	MonsterPool.recycleMonster(this.player);
	                        this.entities.remove(actor);
	                        ++this.finishedCount;
	                        if (LevelScreen.tutorialMode) {
                                // Equality means the win screen opens only on the exact count, not
                                // on every later finish.
                                if (this.finishedCount == Tutorial.tutorialCount) {
                                    this.config.showWin();
                                }
    						}
                            else {
                                if (this.level.targetCount == this.finishedCount) {
                                    // The world's unlock counter rises only when the current level
                                    // is the highest unlocked one and at most 15: with
                                    // unlockLevels 5, winning level 5 makes it 6, winning level 3
                                    // leaves it at 5.
                                    if (GameScreen.level <= 15 && GameScreen.level == SaveData.unlockLevels[WorldInfo.index]) {
                                        final int[] unlockLevels = SaveData.unlockLevels;
                                        final int worldIndex = WorldInfo.index;
                                        ++unlockLevels[worldIndex];
                                    }
                                    //Unlock the next scene after its last level
                                    if (WorldInfo.index <= 1) {
                                        if (GameScreen.level == 16 && !SaveData.stateScene[WorldInfo.index + 1]) {
                                            SaveData.stateScene[WorldInfo.index + 1] = true;
                                            SaveData.unlockLevels[WorldInfo.index + 1] = 1;
                                        }
									}
                                    else if (WorldInfo.index == 2 && GameScreen.level == 16) {
                                        SaveData.stateScene[3] = true;
									}
                                    this.config.cleared = true;
								}
							}
                            break;
                            
	                    // Only stunned monsters move in state 4; others stay in place until
	                    // something else changes their state.
	                    case 4:
	                        if (this.player.stunned) {
	                        	//stunned bounce back
	                            final float b = this.player.position.y;
	                            final float n = b + this.player.velocity.y * delta * 60.0f;
	                            if (n > 130.0f) {
	                                boolean landed = false;
	                                for (final Object item : this.blocks) {
	                                    final Path block = (Block) item;
	                                    // A block catches the monster when it is not in state 2 or
	                                    // 3, shares the lane, and the step crosses its center line
	                                    // y + height/2. Block y 300 and height 50 give a line at
	                                    // 325: from y 330 to 320 the monster lands at 325.
	                                    if (block.state != 2 && block.state != 3 && this.player.position.y > block.position.y + block.height / 2.0f && n < block.position.y + block.height / 2.0f && (int)((this.player.position.x - 6.0f) / 67.0f) == (int)((block.position.x - 6.0f) / 67.0f)) {
	                                        this.player.position.y = block.height / 2.0f + block.position.y;
	                                        landed = true;
	                                        break;
	    									}
	    								}
	                                // Landing restores the previous state; otherwise the monster
	                                // keeps moving and its velocity loses 2 percent each frame.
	                                if (landed) {
	                                    LevelScreen.sendBack(this.player);
	    								}
	                                else {
	                                    this.player.position.y = n;
	                                    final Monster player4 = this.player;
	                                    player4.velocity.y *= 0.98f;
	    								}
	    							}
	                            else {
	                                // A step that would end at or below 130 stops at 130 and also
	                                // restores the previous state.
	                                this.player.position.y = 130.0f;
	                                LevelScreen.sendBack(this.player);
	    						}
	    					}
	                        this.player.bounds.set(this.player.position.x - this.player.width, this.player.position.y - this.player.height, this.player.width, this.player.height);
	                        break;
	                        
	                    case 5:
	                    	// Blocked monsters are handled by Monster.onBlocked, which gets the
	                    	// map.
	                    	this.player.onBlocked(delta, this.map);
	                        break;
	                        
	                    // Same motion as state 0 without the tutorial cap, with the same reset to
	                    // 200 above 800.
	                    case 9:
	                        final Monster player5 = this.player;
	                        player5.position.y += this.player.velocity.y * delta * 60.0f;
	                        if (this.player.position.y > 800.0f) {
	                            this.player.position.y = 200.0f;
	    					}
	                        this.player.bounds.set(this.player.position.x - this.player.width, this.player.position.y - this.player.height, this.player.width, this.player.height);
	                        break;
	    				}
				}
			}
    		else if (actor instanceof Coin) {
                this.coin = (Coin)actor;
                switch (this.coin.state) {
                    case 0:
                        // In the tutorial the designated coin's timer does not advance, so it
                        // never fades or expires.
                        if (this.config.tutorialActive && this.coin.equals(this.config.tutorialCoin)) {
                            this.coin.timer += 0.0f;
    					}
                        else {
                            this.coin.timer += delta;
    					}
                        this.coin.alpha = 1.0f;
                        // After COLLECT_RANGE_X seconds the coin blinks COLLECT_RANGE_Y times,
                        // each blink BOB_AMPLITUDE long, alpha falling from 1.0 to 0.3. With
                        // values 5, 3 and 1, timer 5.25 picks i = 1 and alpha (6 - 5.25) * 0.7 +
                        // 0.3 = 0.825; at 6.0 alpha jumps back to 1.0.
                        if (this.coin.timer >= Coin.COLLECT_RANGE_X) {
                            for (int i2 = 1; i2 <= Coin.COLLECT_RANGE_Y; ++i2) {
                                if (this.coin.timer < Coin.COLLECT_RANGE_X + i2 * Coin.BOB_AMPLITUDE) {
                                    this.coin.alpha = (Coin.COLLECT_RANGE_X + i2 * Coin.BOB_AMPLITUDE - this.coin.timer) / Coin.BOB_AMPLITUDE * 0.7f + 0.3f;
                                    break;
								}
							}
						}
                        // With those example values the coin ends at timer 8; state 4 removes it
                        // on a later pass.
                        if (this.coin.timer >= Coin.COLLECT_RANGE_X + Coin.COLLECT_RANGE_Y * Coin.BOB_AMPLITUDE) {
                            this.coin.state = 4;
    					}
                        break;
                        
                    //State = collected
                    case 3:
                        // A tapped coin flies toward AttackBoard.coinTarget until fallAndLand
                        // reports arrival, then the board is told and the coin ends.
                        if (this.coin.collected && this.coin.fallAndLand(AttackBoard.coinTarget, delta)) {
                            this.coin.state = 4;
                            this.board.onCoinLanded();
    					}
                        break;
                        
                    //State = end
                    case 4:
                        this.entities.remove(actor);
                        break;
					}
			}
    		else if (actor instanceof Block) {
                // A destroyed block leaves both lists and frees its grid cell through its own row
                // and col.
                final Block block = (Block)actor;
                switch (block.state) {
                	//State = destroyed
                    case 3:
                        this.entities.remove(actor);
                        this.blocks.remove(block);
                        this.occupied[block.row][block.col] = false;
                        break;
					}
			}
		}
    }
	
    
	public final void update(float delta) {
    	// The tutorial runs whenever the game is not paused; a level also halts while win, lose,
    	// shop or help overlays are open. The sorting, contact and entity steps below run either
    	// way.
    	if (LevelScreen.tutorialMode) {
            if (!this.config.paused) {
            	this.tutorial.update(delta, this.context);
			}
		}
        else if (!this.config.paused && !this.config.winOpen && !this.config.loseOpen && !this.config.shopOpen && !this.config.helpOpen) {
        	this.level.update(delta, this.context);
		}
        //Sort entities into drawing order
        this.sortedEntities = (Actor[])this.entities.toArray(this.entityBuffer);
        this.sorter.sort(this.sortedEntities, this.depthComparator, 0, this.entities.size());
        this.sortIndex = 0;
        // Writing the sorted array back through the iterator keeps the list in draw order for
        // render.
        final ListIterator iterator = this.entities.listIterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.set(this.sortedEntities[this.sortIndex++]);
		}
        // Item slots act once per drop: an attack in state 4 is set to state 1 at once, so a later
        // frame does not apply it again.
        for (int j = 0; j < this.board.slots.length; ++j) {
            if (this.board.slots[j] != null) {
            	switch (this.board.slots[j].kind) {
                    case 2:
                        if (this.board.slots[j].attack.state == 4) {
                            this.board.slots[j].attack.state = 1;
                            // Lane from x as (x - 6) / 67 truncated: x 140 gives lane 2. The
                            // column is restored only if the item overlaps it, charges remain and
                            // fillLevel is below 200; the new charge count is mirrored into
                            // SaveData.propNum[1].
                            final int n2 = (int)((this.board.slots[j].attack.position.x - 6.0f) / 67.0f);
                            if (Collisions.overlaps(this.board.slots[j].attack.bounds, this.columns[n2].bounds) && this.board.slots[j].charges > 0 && this.columns[n2].fillLevel < 200.0f) {
                                --this.board.slots[j].charges;
                                SaveData.propNum[1] = this.board.slots[j].charges;
                                this.columns[n2].state = 7;
                                SoundManager.events.addLast(new SoundEvent("sound/box_recovering.ogg", System.currentTimeMillis()));
                            }
                        }
                        break;
                    case 3:
                        if (this.board.slots[j].attack.state == 4) {
                            this.board.slots[j].attack.state = 1;
                            final int n3 = (int)((this.board.slots[j].attack.position.x - 6.0f) / 67.0f);
                            // Grid cell from the drop point: column (x - 6) / 67 and row (775 - y)
                            // / 66, so (207, 643) gives column 3, row 2.
                            final int n4 = (int)((775.0f - this.board.slots[j].attack.position.y) / 66.0f);
                            final TowerSlot slot = this.map.slotAt(n3, n4);
                            // Only slots at step 7 or 9 can be unlocked. Each unlock spends one
                            // charge, moves the slot to step 8 and lowers Board.lockedSlots.
                            if (slot != null && (slot.step == 7 || slot.step == 9) && this.board.slots[j].charges > 0) {
                                --this.board.slots[j].charges;
                                SaveData.propNum[2] = this.board.slots[j].charges;
                                slot.step = 8;
                                --Board.lockedSlots;
                                SoundManager.events.addLast(new SoundEvent("sound/unlocking.ogg", System.currentTimeMillis()));
							}
						}
						break;
					}
			}
		}
        // Per-monster contact pass. onEnd and onStart are called every frame a monster is in state
        // 9 or 0.
        for (final Actor actor : (LinkedList<Actor>) this.entities) {
            if (actor instanceof Monster) {
                this.player = (Monster)actor;
                if (this.player.state == 9) {
                    this.player.onEnd();
				}
                if (this.player.state == 0) {
                    this.player.onStart();
				}
                // States 2 and 3 skip every check below; states 10 and 7 skip columns and blocks
                // but still meet traps and attacks.
                if (this.player.state != 2 && this.player.state != 3) {
                    if (this.player.state != 10 && this.player.state != 7) {
                        // Only the first column in the monster's lane whose top edge, y -
                        // height/2, lies below the monster's front, y + reach, is used; the loop
                        // breaks on it even when a frozen monster is not pathed.
                        for (int n5 = 0; n5 < this.columns.length; ++n5) {
                            final Monster player = this.player;
                            final Path column = this.columns[n5];
                            if (column.state != 2 && column.state != 3 && player.position.y + player.reach > column.position.y - column.height / 2.0f && (int)((player.position.x - 6.0f) / 67.0f) == (int)((column.position.x - 6.0f) / 67.0f)) {
                                if (!player.frozen) {
                                    player.setPath(delta, column);
                                    column.onContact(player);
                                }
                                break;
                            }
                        }
                        // A block counts only when the monster is still below its y; the first
                        // match ends the scan.
                        for (final Object item : this.blocks) {
                            final Path block = (Block) item;
                            final Monster player = this.player;
                            if (block.state != 2 && block.state != 3 && player.position.y < block.position.y && player.position.y <= block.position.y && player.position.y + player.reach > block.position.y - block.height / 2.0f && (int)((player.position.x - 6.0f) / 67.0f) == (int)((block.position.x - 6.0f) / 67.0f)) {
                                if (!player.frozen) {
                                    player.setPath(delta, block);
                                    block.onContact(player);
                                    if (block.state == 2) {
                                        // A block that reaches state 2 on contact frees its cell
                                        // from its position: block at y 267, x 140 frees
                                        // occupied[2][2].
                                        this.occupied[(int)(block.position.y - 167.0f) / 50][(int)(block.position.x - 6.0f) / 67] = false;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    //Traps
                    for (final IceShard iceShar : (ArrayList<IceShard>) this.map.traps) {
                        // A trap fires when armed (state 0), the monster is visible and not in
                        // state 2, the monster's top minus 30 passes the trap's bounds y, and both
                        // share a lane.
                        if (iceShar.state == 0 && this.player.state != 2 && !this.player.isHidden(delta) && this.player.bounds.height + this.player.bounds.y - 30.0f > iceShar.bounds.y && (int)((this.player.position.x - 6.0f) / 67.0f) == (int)((iceShar.position.x - 6.0f) / 67.0f)) {
                            iceShar.trigger(this.player);
                            final Monster player = this.player;
                            // prevState is saved only on the first hit, so repeated hits still
                            // return the monster to its state before any trap.
                            if (player.state != 4) {
                                player.prevState = player.state;
                            }
                            player.state = 4;
                            switch (iceShar.kind) {
                                case 0:
                                    // Damage rule shared by kinds 0, 1, 3 and 4: frozen monsters
                                    // take 1.1x the trap's rotation value, others 1x. A type 0,
                                    // tier 1 monster whose previous state was 9 takes half of
                                    // that. With rotation 10 this gives 11, 5.5, 10 or 5.
                                    if (player.frozen) {
                                        if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                            final Monster monster = player;
                                            monster.hp -= 0.55f * iceShar.rotation;
    									}
                                        else {
                                            final Monster monster2 = player;
                                            monster2.hp -= 1.1f * iceShar.rotation;
    									}
    								}
                                    else if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                        final Monster monster3 = player;
                                        monster3.hp -= 0.5f * iceShar.rotation;
                                        final StringBuilder sb = new StringBuilder();
                                        final float rotation = iceShar.rotation;
                                        final StringBuilder sb2 = new StringBuilder();
                                        final float hp = player.hp;
    								}
                                    else {
                                        final Monster monster4 = player;
                                        monster4.hp -= iceShar.rotation;
    								}
                                    // A killing hit breaks out before the stun roll.
                                    if (player.hp <= 0.0f) {
                                    	//Monster is dead
                                        player.die(iceShar);
                                        break;
    								}
                                    // On survival a Cannon roll may stun for 1 s with vertical
                                    // velocity Cannon.lastHitLevel, which drives the bounce
                                    // handled in updateEntities state 4.
                                    if (Cannon.rollChance()) {
                                        player.stunTimer = 1.0f;
                                        player.stunned = true;
                                        player.velocity.set(0.0f, Cannon.lastHitLevel);
                                        break;
    								}
                                    break;
                                // Same damage rule as kind 0 with no stun roll.
                                case 1:
                                    if (player.frozen) {
                                        if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                            final Monster monster5 = player;
                                            monster5.hp -= 0.55f * iceShar.rotation;
    									}
                                        else {
                                            final Monster monster6 = player;
                                            monster6.hp -= 1.1f * iceShar.rotation;
    									}
    								}
                                    else if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                        final Monster monster7 = player;
                                        monster7.hp -= 0.5f * iceShar.rotation;
    								}
                                    else {
                                        final Monster monster8 = player;
                                        monster8.hp -= iceShar.rotation;
    								}
                                    if (player.hp <= 0.0f) {
                                    	//Monster is dead
                                        player.die(iceShar);
    								}
                                    break;
                                case 2:
                                    // Freezing also stops the monster, records the trap as
                                    // attacker and adds it to nearby.
                                    player.velocity.set(0.0f, 0.0f);
                                    // Kind 2 deals no damage and only freezes. Duration is 2 s
                                    // plus 1 s per level of weaponLevel[2], so level 3 freezes for
                                    // 5 s.
                                    player.frozenTimer = 2.0f + 1.0f * SaveData.weaponLevel[2];
                                    player.frozen = true;
                                    player.slowed = true;
                                    player.attacker = iceShar;
                                    player.nearby.add(iceShar);
                                    break;
                                // Same damage rule, but the trap is stored in lastAttacker before
                                // the death check.
                                case 3:
                                    if (player.frozen) {
                                        if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                            final Monster monster9 = player;
                                            monster9.hp -= 0.55f * iceShar.rotation;
    									}
                                        else {
                                            final Monster monster10 = player;
                                            monster10.hp -= 1.1f * iceShar.rotation;
    									}
    								}
                                    else if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                        final Monster monster11 = player;
                                        monster11.hp -= 0.5f * iceShar.rotation;
    								}
                                    else {
                                        final Monster monster12 = player;
                                        monster12.hp -= iceShar.rotation;
    								}
                                    player.lastAttacker = iceShar;
                                    if (player.hp <= 0.0f) {
                                    	//Monster is dead
                                        player.die(iceShar);
                                        break;
    								}
                                    // On survival a roll may set burning for 3 s; the trap is cast
                                    // to ToxicShellProjectile and marked finished, so kind 3 traps
                                    // must be that type, or the cast throws.
                                    if (ToxicShellProjectile.rollChance()) {
                                        player.burnTimer = 3.0f;
                                        player.burning = true;
                                        ((ToxicShellProjectile)iceShar).finished = true;
                                        player.adjacent.add(iceShar);
                                        break;
    								}
                                    break;
                                // Same damage rule as kind 1.
                                case 4:
                                    if (player.frozen) {
                                        if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                            final Monster monster13 = player;
                                            monster13.hp -= 0.55f * iceShar.rotation;
    									}
                                        else {
                                            final Monster monster14 = player;
                                            monster14.hp -= 1.1f * iceShar.rotation;
    									}
    								}
                                    else if (player.monsterType == 0 && player.tier == 1 && player.prevState == 9) {
                                        final Monster monster15 = player;
                                        monster15.hp -= 0.5f * iceShar.rotation;
    								}
                                    else {
                                        final Monster monster16 = player;
                                        monster16.hp -= iceShar.rotation;
    								}
                                    if (player.hp <= 0.0f) {
                                    	//Monster is dead
                                        player.die(iceShar);
    								}
                                    break;
    							}
                            // A monster that ends the hit in state 2 calls unlockTowers.
                            if (player.state == 2) {
                                player.unlockTowers();
    						}
    					}
    				}
                    //The attacks
                    for (int index = 0; index < this.board.physicalAttacks.size(); ++index) {
                        final PhysicalAttack physicalAttack = (PhysicalAttack)this.board.physicalAttacks.get(index);
                        if (physicalAttack.state == 4) {
                            final int n6 = (int)((physicalAttack.position.x - 6.0f) / 67.0f);
                            final int n7 = (int)((this.player.position.x - 6.0f) / 67.0f);
                            if (!this.player.isHidden(delta) && Collisions.overlaps(this.player.bounds, physicalAttack.bounds) && n6 == n7 && physicalAttack.active) {
                                this.player.takeDamage(physicalAttack);
    						}
    					}
    				}
                    for (int index2 = 0; index2 < this.board.magicAttacks.size(); ++index2) {
                        final MagicAttack magicAttack = (MagicAttack)this.board.magicAttacks.get(index2);
                        if (magicAttack.state == 4) {
                            // The pre-increment widens the match to lanes n6 - 1 through n6 + 1:
                            // an attack in lane 3 reaches monsters in lanes 2, 3 and 4.
                            int n6 = (int)((magicAttack.position.x - 6.0f) / 67.0f);
                            final int n7 = (int)((this.player.position.x - 6.0f) / 67.0f);
                            //Magic attacks also hit the neighbouring lanes
                            if (!this.player.isHidden(delta) && Collisions.overlaps(this.player.bounds, magicAttack.bounds) && n6 - 1 <= n7 && ++n6 >= n7 && magicAttack.active) {
                                this.player.takeDamage(magicAttack);
    						}
    					}
    				}
                }
			}
		}
        // Contacts are resolved on positions from the last frame; movement and removal follow,
        // then map and board.
        this.updateEntities(delta);
        this.map.update(delta);
        this.board.update(delta);
	}
    
    /**
     * Drags go only to the attack board.
     */
    public final void touchDrag(final com.badlogic.gdx.math.Vector3 point) {
    	this.board.onTouchDrag(point);
    }
    
    public final void touchDown(final com.badlogic.gdx.math.Vector3 point, final GameScreen gscreen) {
        for (final Actor obj : (LinkedList<Actor>) this.entities) {
            // Only the first coin under the point that is neither collected nor ended is taken;
            // the break keeps one touch from taking two overlapping coins.
            if (obj instanceof Coin && !((Coin)obj).collected && obj.bounds.contains(point.x, point.y) && ((Coin)obj).state != 4) {
                // Tapping a coin during tutorial step 3 moves the tutorial to step 4 and restarts
                // its timer.
                if (this.config.tutorialActive && this.config.tutorialStep == 3) {
                    final GameScreen config = this.config;
                    ++config.tutorialStep;
                    this.config.tutorialTimer = 0.0f;
                    this.config.tutorialAdvanced = true;
				}
                gscreen.coinPicked = true;
                ((Coin)obj).collected = true;
                ((Coin)obj).state = 3;
                ((Coin)obj).velocity.set((AttackBoard.coinTarget.x + AttackBoard.coinTarget.width / 2.0f - ((Coin)obj).position.x) / 40.0f, (AttackBoard.coinTarget.y + AttackBoard.coinTarget.height / 2.0f - ((Coin)obj).position.y) / 40.0f);
                SoundManager.events.addLast(new SoundEvent("sound/coin_pickup.ogg", System.currentTimeMillis()));
                break;
			}
		}
        // The board gets every touch, whether or not a coin was taken.
        this.board.onTouchDown(point, gscreen);
    }
    
    /**
     * Drops are placed straight onto the map.
     */
    public final void addDrop(final TowerSlot droplet) {
        this.map.addTower(droplet);
    }
    
    /**
     * New monsters join at the end; the next update sorts them into draw order.
     */
    public final void addPlayer(final Monster monster) {
        this.entities.add(monster);
    }
    
    /**
     * Monsters go back to MonsterPool before the list is cleared; coins and blocks are just
     * dropped.
     */
    public final void restart(final String level) {
    	this.finishedCount = 0;
        for (int i = 0; i < this.entities.size(); ++i) {
            if (this.entities.get(i) instanceof Monster) {
            	MonsterPool.recycleMonster((Monster)this.entities.get(i));
            }
        }
        this.entities.clear();
        this.player = null;
        this.coin = null;
        if (!LevelScreen.tutorialMode) {
        	this.level = LevelLoader.load(level, this, this.context);
        	this.map.build(this.level.layout);
		}
        else {
            // A session built in level mode has no tutorial yet, so one is made here; an existing
            // one is cleared before it reloads.
            if (this.tutorial == null) {
                this.tutorial = new Tutorial(this);
			}
            else {
                this.tutorial.clear();
			}
            this.tutorial.load();
            this.tutorial.begin();
		}
        // resetState runs last, after the new level or tutorial is loaded, so the grid, block list
        // and columns start empty and full.
        LevelScreen.sharedCache.reset();
        this.board.reset();
        this.resetState();
    }
    
    /**
     * Coins are made for all but the last n positions: 5 positions with n 2 give 3 coins, and n at
     * or above the size gives none.
     */
    public final void spawnCoins(final ArrayList arrayList, final int n) {
        for (int i = 0; i < arrayList.size() - n; ++i) {
            final Coin coin = new Coin(((Vector2)arrayList.get(i)).x, ((Vector2)arrayList.get(i)).y, this.context, this.config);
            this.entities.add(coin);
            // While the tutorial is active the first coin made becomes tutorialCoin, whose timer
            // stays frozen in updateEntities.
            if (this.config.tutorialActive && this.config.tutorialCoin == null) {
                this.config.tutorialCoin = coin;
			}
		}
        // The sound depends only on the list being non-empty, so it plays even when n leaves no
        // coin to create.
        if (arrayList.size() > 0) {
            SoundManager.events.addLast(new SoundEvent("sound/coin_appear.ogg", System.currentTimeMillis()));
		}
	}
    
    public final void render(final float n) {
        //Boxes in state 3 are drawn behind the entities
    	for (int i = 0; i < this.columns.length; ++i) {
            if (this.columns[i].state == 3) {
                this.columns[i].draw(n, this.batch);
			}
		}
    	// Entities are drawn from the end of the sorted list back to the start.
    	for (int j = this.entities.size() - 1; j >= 0; --j) {
            ((Actor)this.entities.get(j)).draw(n, batch);
		}
    	for (int i = 0; i < this.columns.length; ++i) {
            if (this.columns[i].state != 3) {
                this.columns[i].draw(n, this.batch);
			}
		}
        LevelScreen.sharedCache.draw(n, this.batch);
        int n2 = 0;
        // Lane icons go above each flagged lane's column; the first gets the real frame time and
        // the rest get 0, so the shared animation advances once per frame.
        for (int j = 0; j < this.map.laneFlags.length; ++j) {
            if (this.map.laneFlags[j]) {
                //Only the first lane icon advances the animation
                if (n2 == 0) {
                    this.renderer.laneIcon.draw(n, this.columns[j].position.x - 2.0f, this.columns[j].position.y - 18.0f, this.batch, 0.0f, 0.0f, this.config.boxTexture);
				}
                else {
                    this.renderer.laneIcon.draw(0.0f, this.columns[j].position.x - 2.0f, this.columns[j].position.y - 18.0f, this.batch, 0.0f, 0.0f, this.config.boxTexture);
    			}
                ++n2;
			}
		}
        this.map.render(n);
        // Slots whose attack is in state 2 get a preview flash; both lookups subtract 20 from the
        // point before computing lane and cell.
        for (int l = 0; l < this.board.slots.length; ++l) {
            if (this.board.slots[l] != null) {
                switch (this.board.slots[l].kind) {
                    case 2:
                        if (this.board.slots[l].attack.state == 2) {
                            // For kind 2 the lane is (x - 26) / 67, so x 227 gives lane 3;
                            // flashBox shows at that column's center only while the item overlaps
                            // it.
                            final int n3 = (int)((this.board.slots[l].attack.position.x - 6.0f - 20.0f) / 67.0f);
                            this.board.slots[l].attack.tick();
                            if (Collisions.overlaps(this.board.slots[l].attack.bounds, this.columns[n3].bounds)) {
                                this.flashBox.draw(n, 10.0f + (this.columns[n3].bounds.x + this.columns[n3].bounds.width / 2.0f), this.columns[n3].bounds.y + this.columns[n3].bounds.height / 2.0f - 2.0f, this.batch, 0.0f, 0.0f, this.config.boxTexture);
							}
    					}
                        break;
                    case 3:
                        if (this.board.slots[l].attack.state == 2) {
                            final int n4 = (int)((this.board.slots[l].attack.position.x - 20.0f - 6.0f) / 67.0f);
                            // For kind 3 the flash is centered on the grid cell: column 3 puts it
                            // at x 3.5 * 67 + 6 + 10 = 250.5, and only slots that exist on the map
                            // show it.
                            final int n5 = (int)((20.0f + (775.0f - this.board.slots[l].attack.position.y)) / 66.0f);
                            if (this.map.slotAt(n4, n5) != null) {
                                this.flashWeapon.draw(n, 10.0f + ((n4 + 0.5f) * 67.0f + 6.0f), 775.0f - (n5 + 0.5f) * 66.0f + 4.0f, this.batch, 0.0f, 0.0f, this.config.boxTexture);
							}
						}
                        break;
					}
			}
		}
        this.board.draw(n, this.batch);
	}
    
	/**
	 * The map gets the touch only when, after the board handled it, no slot's attack is still in
	 * state 2.
	 */
	public final void touchUp(com.badlogic.gdx.math.Vector3 point, GameScreen gscreen) {
        this.board.onTouchUp(point);
        boolean b = true;
        for (int i = 0; i < this.board.slots.length; ++i) {
            if (this.board.slots[i] != null && this.board.slots[i].attack.state == 2) {
                b = false;
			}
		}
        if (b) {
            this.map.touchAt(point, gscreen);
		}
	}
}

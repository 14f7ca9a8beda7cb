/*
 * Shows the end-of-level result panel. reset scores the finished level, saves any better stars or
 * best score, and rebuilds the four buttons, so it must run before update or draw. update(delta)
 * slides the panel from x 500 toward a rest x of 24, and slides the buttons in after staggered
 * delays. draw paints the panel at that offset and, once it has settled, shows the score, the best
 * score or a record badge, and the stars. The star sequence is a small state machine: draw starts
 * it, and the no-argument update advances it each time the star animation reaches its last frame.
 */
package com.game.screen;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.analytics.sdk.Analytics;
import com.renvadex.anim.FrameAnimation;
import com.renvadex.anim.Renderable;
import com.renvadex.save.CoinCounter;
import com.renvadex.save.SaveData;
import com.game.save.ScoreDisplay;
import com.renvadex.save.SoundEvent;
import com.renvadex.save.SoundManager;
import com.renvadex.save.TextRenderer;
import com.renvadex.app.R;

import java.util.ArrayList;

/**
 * Layout values below are offsets added to panelX and panelY at draw time, except recordX, recordY
 * and the digit positions handed to TextRenderer, which are used as they stand.
 */
public final class ResultScreen extends ScreenComponent implements Renderable {
   private float elapsed = 0.0F;
   /**
    * Set by reset to 1, 2 or 3 from the share of the level goal reached; it is never 0.
    */
   private int starCount;
   private float titleX;
   private float titleY;
   private float titleWidth;
   private float titleHeight;
   private float scoreX;
   private float scoreY;
   private float scoreTextX;
   private float scoreTextY;
   private float scoreScale;
   private int digitsX;
   private int digitsY;
   private float bestX;
   private float bestY;
   private float bestWidth;
   private float bestHeight;
   private float bestTextX;
   private float bestTextY;
   private float labelX;
   private float labelY;
   private float labelWidth;
   private float labelHeight;
   private float scoreValueX;
   private float scoreValueY;
   private float buttonOneX;
   private float buttonOneY;
   private float buttonTwoX;
   private float buttonTwoY;
   private float buttonThreeX;
   private float buttonThreeY;
   private float buttonFourX;
   private float buttonFourY;
   private float iconX = 12.0F;
   private float iconY = 5.0F;
   private float iconWidth = 407.0F;
   private float iconHeight = 72.0F;
   private int bestDigitsX = 90;
   private int bestDigitsY = 25;
   /**
    * True when reset stored this run's score as the new best, which swaps the best-score line for
    * the record badge.
    */
   private boolean newRecord;
   private float recordX = 240.0F;
   private float recordY = 340.0F;
   private float badgeX = 0.0F;
   private float badgeY = 44.0F;
   private float badgeWidth = 432.0F;
   private float badgeHeight = 273.0F;
   private float star1X = 58.0F;
   private float star1Y = 94.0F;
   private float starWidth = 75.0F;
   private float starHeight = 72.0F;
   private float star2X = 182.0F;
   private float star2Y = 94.0F;
   private float star3X = 306.0F;
   private float star3Y = 94.0F;
   private float statX = 80.0F;
   private float statY = 186.0F;
   private float statWidth = 119.0F;
   private float statHeight = 43.0F;
   private float spareY;
   private float spareHeight;
   private float panelX;
   private float panelY;
   /**
    * Counts draw calls after the panel settles; reset zeroes it, so the analytics call on the
    * second such draw happens once per result.
    */
   private int bonusTicks;
   /**
    * Horizontal offsets of the button groups: slideOne moves buttons one and two, slideThree moves
    * button three, and slideFour moves button four.
    */
   private float slideOne;
   private float slideThree;
   private float slideFour;
   /**
    * Becomes true when panelX snaps to its rest value of 24, and gates the score, best score and
    * stars in draw.
    */
   private boolean panelSettled;
   private ScoreDisplay scoreDisplay;
   private FrameAnimation recordBadge;
   /**
    * starPending, twoStars and threeStars mark which star is animating, and at most one of them is
    * true at a time; starsReady takes over once the sequence ends.
    */
   private boolean starPending;
   private FrameAnimation starBadge;
   private boolean twoStars;
   private boolean threeStars;
   /**
    * -1 means the star sequence has not started; draw sets it to 0 on the first settled frame and
    * then adds delta until it reaches 0.5.
    */
   private float starTimer;
   private float spareScale;
   private boolean starsReady;
   private MenuButton buttonOne;
   private MenuButton buttonTwo;
   private MenuButton buttonThree;
   private MenuButton buttonFour;
   /**
    * Holds the buttons in the order reset adds them (one, three, two, four), and the touch
    * handlers walk them in this order.
    */
   private ArrayList buttons;

   public ResultScreen(GameScreen screen, Context context) {
      this.buttons = new ArrayList();
      this.panelX = 500.0F;
      this.panelY = 80.0F;
      this.slideOne = 500.0F;
      this.slideThree = 500.0F;
      this.slideFour = 500.0F;
      this.titleX = 0.0F;
      this.titleY = 290.0F;
      this.titleWidth = 116.0F;
      this.titleHeight = 47.0F;
      this.scoreX = 0.0F;
      this.scoreY = 290.0F;
      this.scoreTextX = 200.0F;
      this.scoreTextY = 186.0F;
      this.digitsX = 155;
      this.digitsY = 41;
      this.bestX = 142.0F;
      this.bestY = 230.0F;
      this.bestWidth = 55.0F;
      this.bestHeight = 26.0F;
      this.bestTextX = 201.0F;
      this.bestTextY = 230.0F;
      this.labelX = 295.0F;
      this.labelY = 250.0F;
      this.labelWidth = 37.0F;
      this.labelHeight = 41.0F;
      this.scoreValueX = 336.0F;
      this.scoreValueY = 257.0F;
      this.spareY = 80.0F;
      this.spareHeight = 27.0F;
      this.buttonOneX = 98.0F;
      this.buttonOneY = 395.0F;
      this.buttonTwoX = 334.0F;
      this.buttonTwoY = 395.0F;
      this.buttonThreeX = 218.0F;
      this.buttonThreeY = 495.0F;
      this.buttonFourX = 380.0F;
      this.buttonFourY = 575.0F;
      this.panelSettled = false;
      this.scoreDisplay = new ScoreDisplay();
      this.starPending = false;
      this.twoStars = false;
      this.threeStars = false;
      this.starTimer = -1.0F;
      this.spareScale = 0.4F;
      this.screen = screen;
      this.recordBadge = new FrameAnimation(4, R.drawable.newrecord, context, this);
      this.starBadge = new FrameAnimation(4, R.drawable.star, context, this);
   }

   @Override
   public final void update() {
      // When the star animation reaches its last frame, it is rewound for the next star and the
      // flags step to the next star only as far as starCount allows, then set starsReady. For
      // starCount 2, star one plays, then star two plays with a sound, then starsReady is set.
      if (this.starBadge.getFrame() == this.starBadge.getLastFrame()) {
         this.starBadge.reset();
         if (this.starPending) {
            this.starPending = false;
            if (this.starCount >= 2) {
               this.twoStars = true;
               SoundManager.events.addLast(new SoundEvent("sound/star.ogg", System.currentTimeMillis()));
            } else {
               this.starsReady = true;
            }
         } else if (this.twoStars) {
            this.twoStars = false;
            if (this.starCount == 3) {
               this.threeStars = true;
               SoundManager.events.addLast(new SoundEvent("sound/star.ogg", System.currentTimeMillis()));
            } else {
               this.starsReady = true;
            }
         } else if (this.threeStars) {
            this.threeStars = false;
            this.starsReady = true;
         }
      }

   }

   @Override
   public final void update(float delta) {
      // elapsed stops growing once it reaches 1, which is past the last 0.6 s button delay.
      if (this.elapsed < 1.0F) {
         this.elapsed = this.elapsed + delta;
      }

      // Each call moves the panel 8% closer to zero and snaps it to 24 once the next step would
      // pass that value. From 500 it snaps on the 37th call, since 500 × 0.92^37 ≈ 22.9. The step
      // runs once per call, so the speed depends on how often update runs, not on delta.
      if (this.panelX * 0.92F > 24.0F) {
         this.panelX *= 0.92F;
      } else {
         this.panelX = 24.0F;
         this.panelSettled = true;
      }

      // The button groups start moving 0.2, 0.4 and 0.6 seconds after reset, with the same 0.92
      // decay and rest value as the panel.
      if (this.elapsed > 0.2F) {
         if (this.slideOne * 0.92F > 24.0F) {
            this.slideOne *= 0.92F;
         } else {
            this.slideOne = 24.0F;
         }
      }

      if (this.elapsed > 0.4F) {
         if (this.slideThree * 0.92F > 24.0F) {
            this.slideThree *= 0.92F;
         } else {
            this.slideThree = 24.0F;
         }
      }

      if (this.elapsed > 0.6F) {
         if (this.slideFour * 0.92F > 24.0F) {
            this.slideFour *= 0.92F;
         } else {
            this.slideFour = 24.0F;
         }
      }

      // Buttons one and two share slideOne, so they arrive together.
      this.buttonOne.moveBy(this.slideOne, this.panelY, this.buttonOneX, this.buttonOneY);
      this.buttonThree.moveBy(this.slideThree, this.panelY, this.buttonThreeX, this.buttonThreeY);
      this.buttonTwo.moveBy(this.slideOne, this.panelY, this.buttonTwoX, this.buttonTwoY);
      this.buttonFour.moveBy(this.slideFour, this.panelY, this.buttonFourX, this.buttonFourY);
      super.update(delta);
   }

   @Override
   public final void draw(float delta, SpriteBatch batch) {
      // Panel parts are drawn back to front, each at a fixed offset from panelX and panelY, so
      // they slide in together with the panel.
      batch.draw(this.screen.panelTop, this.panelX + this.badgeX, this.badgeY + this.panelY, this.badgeWidth, this.badgeHeight);
      batch.draw(this.screen.iconTexture, this.panelX + this.iconX, this.iconY + this.panelY, this.iconWidth, this.iconHeight);
      batch.draw(this.screen.starTexture, this.star1X + this.panelX, this.panelY + this.star1Y, this.starWidth, this.starHeight);
      batch.draw(this.screen.starTexture, this.star2X + this.panelX, this.panelY + this.star2Y, this.starWidth, this.starHeight);
      batch.draw(this.screen.starTexture, this.star3X + this.panelX, this.panelY + this.star3Y, this.starWidth, this.starHeight);
      batch.draw(this.screen.labelTexture, this.panelX + this.labelX, this.panelY + this.labelY, this.labelWidth, this.labelHeight);
      TextRenderer.setFont(this.screen.digitFont, 10);
      // Below 1000 coins, beginNumber gets a fixed 1000, otherwise ten times the coin count; the
      // coin count itself is then drawn at the score value position.
      if (SaveData.coinNum < 1000) {
         TextRenderer.beginNumber(1000, 80, 30);
      } else {
         TextRenderer.beginNumber(SaveData.coinNum * 10, 80, 30);
      }

      TextRenderer.drawCost(batch, SaveData.coinNum, this.panelX + this.scoreValueX, this.panelY + this.scoreValueY);
      TextRenderer.reset();
      this.buttonOne.draw(batch);
      this.buttonTwo.draw(batch);
      this.buttonThree.draw(batch);
      this.buttonFour.draw(batch);
      if (this.panelSettled) {
         batch.draw(this.screen.statTexture, this.panelX + this.statX, this.statY + this.panelY, this.statWidth, this.statHeight);
         TextRenderer.setFont(this.screen.coinIcon, 10);
         ++this.bonusTicks;
         if (this.bonusTicks == 2) {
            int finalScore = CoinCounter.score;
            Analytics.onResultShown();
         }

         // Scores below 100000 use the five-digit layout; larger scores pass the score itself to
         // beginNumber.
         if (CoinCounter.score < 100000) {
            TextRenderer.layoutCost(5, this.digitsX, this.digitsY);
         } else {
            TextRenderer.beginNumber(CoinCounter.score, this.digitsX, this.digitsY);
         }

         // Scores shorter than five digits are shifted right by one digit width per missing digit,
         // which right-aligns them. For example, 42 has 2 digits and moves 3 * glyphWidth.
         int digitCount = String.valueOf(CoinCounter.score).length();
         float drawX;
         if (digitCount >= 5) {
            drawX = this.panelX + this.scoreTextX;
         } else {
            drawX = this.panelX + this.scoreTextX + (5 - digitCount) * TextRenderer.glyphWidth;
         }

         // The record badge or best score appears only on frames where drawScore returns true.
         if (this.scoreDisplay.drawScore(CoinCounter.score, drawX, this.panelY + this.scoreTextY, batch, delta, this.scoreScale)) {
            if (this.newRecord) {
               // recordX and recordY are used without the panel offset; the panel has already
               // settled when this runs.
               this.recordBadge.draw(delta, this.recordX, this.recordY, batch, 0.0F, 0.0F, this.screen.starFrames);
            } else {
               batch.draw(this.screen.bestTexture, this.panelX + this.bestX, this.panelY + this.bestY, this.bestWidth, this.bestHeight);
               TextRenderer.setFont(this.screen.bestFont, 10);
               // level - 1 turns the level number into an index. When newRecord is false, reset
               // has left the stored best at or above this run's score.
               if (SaveData.bestScores[WorldInfo.index][GameScreen.level - 1] <= 99999) {
                  TextRenderer.beginNumber(99999, this.bestDigitsX, this.bestDigitsY);
               } else {
                  TextRenderer.beginNumber(SaveData.bestScores[WorldInfo.index][GameScreen.level - 1], this.bestDigitsX, this.bestDigitsY);
               }

               TextRenderer.drawText(batch, String.valueOf(SaveData.bestScores[WorldInfo.index][GameScreen.level - 1]), this.panelX + this.bestTextX, this.panelY + this.bestTextY, 5);
            }
         }

         // The -1 sentinel starts the star sequence once, on the first settled frame: star one
         // begins animating and the first star sound is queued. Later stars get their sounds when
         // the no-argument update moves on.
         if (this.starTimer == -1.0F) {
            this.starTimer = 0.0F;
            this.starPending = true;
            SoundManager.events.addLast(new SoundEvent("sound/star.ogg", System.currentTimeMillis()));
         }

         if (this.starTimer < 0.5D) {
            this.starTimer += delta;
         }

         FrameAnimation animation;
         // While a star plays its animation, the stars before it are drawn as still frames with
         // drawFrame, each centred on its star slot.
         if (this.starPending) {
            animation = this.starBadge;
            drawX = this.panelX + this.star1X + this.starWidth / 2.0F;
            float centerY = this.panelY + this.star1Y + this.starHeight / 2.0F;
            animation.draw(delta, drawX, centerY, batch, 0.0F, 0.0F, this.screen.starFrames);
         }

         if (this.twoStars) {
            this.starBadge.drawFrame(this.panelX + this.star1X + this.starWidth / 2.0F, this.panelY + this.star1Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
            animation = this.starBadge;
            drawX = this.panelX + this.star2X + this.starWidth / 2.0F;
            float centerY = this.panelY + this.star2Y + this.starHeight / 2.0F;
            animation.draw(delta, drawX, centerY, batch, 0.0F, 0.0F, this.screen.starFrames);
         }

         if (this.threeStars) {
            this.starBadge.drawFrame(this.panelX + this.star1X + this.starWidth / 2.0F, this.panelY + this.star1Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
            this.starBadge.drawFrame(this.panelX + this.star2X + this.starWidth / 2.0F, this.panelY + this.star2Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
            animation = this.starBadge;
            drawX = this.panelX + this.star3X + this.starWidth / 2.0F;
            float centerY = this.panelY + this.star3Y + this.starHeight / 2.0F;
            animation.draw(delta, drawX, centerY, batch, 0.0F, 0.0F, this.screen.starFrames);
         }

         // After the sequence ends, the earned stars stay as still frames; the else branch covers
         // starCount 3, since reset only sets 1 to 3.
         if (this.starsReady) {
            if (this.starCount == 1) {
               this.starBadge.drawFrame(this.panelX + this.star1X + this.starWidth / 2.0F, this.panelY + this.star1Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
            } else if (this.starCount == 2) {
               this.starBadge.drawFrame(this.panelX + this.star1X + this.starWidth / 2.0F, this.panelY + this.star1Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
               this.starBadge.drawFrame(this.panelX + this.star2X + this.starWidth / 2.0F, this.panelY + this.star2Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
            } else {
               this.starBadge.drawFrame(this.panelX + this.star1X + this.starWidth / 2.0F, this.panelY + this.star1Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
               this.starBadge.drawFrame(this.panelX + this.star2X + this.starWidth / 2.0F, this.panelY + this.star2Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
               this.starBadge.drawFrame(this.panelX + this.star3X + this.starWidth / 2.0F, this.panelY + this.star3Y + this.starHeight / 2.0F, batch, this.screen.starFrames);
            }
         }

         TextRenderer.reset();
      }

      // The title and the world-level label are drawn on every frame, settled or not, at the
      // positions reset worked out.
      batch.draw(this.screen.titleTexture, this.titleX + this.panelX, this.titleY + this.panelY, this.titleWidth, this.titleHeight);
      TextRenderer.setFont(this.screen.labelFont, 11);
      // World and level label, e.g. "1-3"
      TextRenderer.drawCost(batch, WorldInfo.index + 1, this.panelX + this.scoreX, this.panelY + this.scoreY);
      // The separator and the level number sit one and two glyph widths after the world number, so
      // this layout leaves room for a one-glyph world number.
      TextRenderer.drawSeparator(batch, this.panelX + this.scoreX + TextRenderer.glyphWidth, this.panelY + this.scoreY);
      TextRenderer.drawCost(batch, GameScreen.level, this.panelX + this.scoreX + TextRenderer.glyphWidth * 2, this.panelY + this.scoreY);
      super.draw(delta, batch);
   }

   /**
    * Every button receives the release, because there is no early exit.
    */
   @Override
   public final void onTouchUp(Vector3 touch) {
      int index = 0;

      while(true) {
         if (index >= this.buttons.size()) {
            // The base class gets the release only after every button has had it.
            super.onTouchUp(touch);
            return;
         }

         ((MenuButton)this.buttons.get(index)).click(touch.x, touch.y);
         ++index;
      }
   }

   @Override
   public final void onTouchDown(Vector3 touch, GameScreen gameScreen) {
      int index = 0;

      while(true) {
         if (index >= this.buttons.size()) {
            break;
         }

         // Only the first button that accepts the touch marks the screen as touched. The base
         // class handles the touch in every case.
         if (((MenuButton)this.buttons.get(index)).press(touch.x, touch.y)) {
            gameScreen.touched = true;
            break;
         }

         ++index;
      }

      super.onTouchDown(touch, gameScreen);
   }

   /**
    * Prepares the screen for a new result and must run before update or draw, because it creates
    * the buttons they use. The slide offsets restart at 1000 and 2000, further out than the
    * constructor's 500, so the later buttons arrive well after the panel.
    */
   public final void reset() {
      this.elapsed = 0.0F;
      this.bonusTicks = 0;
      this.panelX = 500.0F;
      this.panelY = 80.0F;
      this.slideOne = 1000.0F;
      this.slideThree = 2000.0F;
      this.slideFour = 2000.0F;
      this.panelSettled = false;
      this.starPending = false;
      this.twoStars = false;
      this.threeStars = false;
      this.starTimer = -1.0F;
      this.recordBadge.reset();
      this.starBadge.reset();
      this.scoreDisplay.reset();
      // The list is cleared before the buttons are rebuilt at the panel's start position, so a
      // repeated reset still leaves exactly four.
      this.buttons.clear();
      this.buttonOne = new MenuButton(1, this.panelX + this.buttonOneX, this.panelY + this.buttonOneY, 211.0F, 85.0F, this.screen.buttonOneTexture, this.screen);
      this.buttons.add(this.buttonOne);
      this.buttonThree = new MenuButton(11, this.panelX + this.buttonThreeX, this.panelY + this.buttonThreeY, 211.0F, 85.0F, this.screen.buttonThreeTexture, this.screen);
      this.buttons.add(this.buttonThree);
      this.buttonTwo = new MenuButton(5, this.panelX + this.buttonTwoX, this.panelY + this.buttonTwoY, 211.0F, 85.0F, this.screen.buttonTwoTexture, this.screen);
      this.buttons.add(this.buttonTwo);
      this.buttonFour = new MenuButton(19, this.panelX + this.buttonFourX, this.panelY + this.buttonFourY, 120.0F, 127.0F, this.screen.buttonFourTexture, this.screen);
      this.buttons.add(this.buttonFour);
      // Stars earned by the share of the level goal reached
      if (CoinCounter.levelKills + CoinCounter.levelCoins >= 0.75F * this.screen.levelInfo.goal.value) {
         this.starCount = 3;
      } else if (CoinCounter.levelKills + CoinCounter.levelCoins >= 0.5F * this.screen.levelInfo.goal.value) {
         this.starCount = 2;
      } else {
         this.starCount = 1;
      }

      // Saved stars only ever rise: earning 3 on a level stored at 1 adds 2 to starNum and stores
      // 3, while a worse run changes nothing.
      if (this.starCount > SaveData.stars[WorldInfo.index][GameScreen.level - 1]) {
         SaveData.starNum += this.starCount - SaveData.stars[WorldInfo.index][GameScreen.level - 1];
         SaveData.stars[WorldInfo.index][GameScreen.level - 1] = this.starCount;
      }

      // Only a strictly higher score counts as a record; a tie leaves newRecord false and the
      // stored best unchanged.
      if (CoinCounter.score > SaveData.bestScores[WorldInfo.index][GameScreen.level - 1]) {
         SaveData.bestScores[WorldInfo.index][GameScreen.level - 1] = CoinCounter.score;
         this.newRecord = true;
      } else {
         this.newRecord = false;
      }

      this.starsReady = false;
      int finalScore = CoinCounter.score;
      // The scale grows by about one per power of ten and is capped at 4. A score of 50 gives 1.5,
      // 500 gives 2.5 and 5000 gives 3.5, and the ranges meet at 100 → 2.0 and 1000 → 3.0.
      if (finalScore >= 0 && finalScore <= 10) {
         this.scoreScale = 1.0F;
      } else if (finalScore <= 100) {
         this.scoreScale = finalScore * 0.1F / 10.0F + 1.0F;
      } else if (finalScore <= 1000) {
         this.scoreScale = finalScore * 0.1F / 100.0F + 2.0F;
      } else if (finalScore <= 10000) {
         this.scoreScale = finalScore * 0.1F / 1000.0F + 3.0F;
      } else {
         this.scoreScale = 4.0F;
      }

      // Centres the title plus the label text on 240, then subtracts 24 because draw adds the
      // settled panelX. The label counts the level's digits plus two glyphs, each an eleventh of
      // the font region, plus 15 of spacing. For a 220-wide region and level 3: (3 × 20 + 15 +
      // 116) / 2 = 95.5, so titleX = 240 − 95.5 − 24 = 120.5 and scoreX = 15 + 120.5 + 116 =
      // 251.5.
      this.titleX = 240.0F - ((String.valueOf(GameScreen.level).length() + 2) * (this.screen.labelFont.getRegionWidth() / 11) + 15 + this.titleWidth) / 2.0F - 24.0F;
      this.scoreX = 15.0F + (this.titleX + this.titleWidth);
   }
}

/*
 * Keeps a fixed roster of 18 slots as parallel arrays: kind, tier, stats, timer and seven trait
 * flags per slot, where kind 0 marks an empty slot. Most per-slot methods act on the slot chosen
 * by current, so callers first set it with selectSlot, findEmptySlot, findOccupiedSlot, nextSlot
 * or previousSlot. They then call assignKind, copySlot, clearSlot, computeValue or drawDetails.
 * assignKind rolls a new occupant from per-level weight and chance tables, and computeValue prices
 * it from its tier and trait flags. encodeState and decodeState turn all slots into a
 * 234-character string and back, and one static random generator serves all instances.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Roster
{
   /**
    * tierEnergyBonus and tierGoldBonus are indexed by tier, 0..3.
    */
   int[] tierEnergyBonus = { 1, 2, 3, 4 };

   /**
    * Both bonus tables are added in assignKind, to energy for kinds 1, 3 and 4 and to gold for
    * kind 2, so even tier 0 gives a bonus of 1.
    */
   int tierGoldBonus[] = { 1, 2, 3, 4 };

   /**
    * Cursor for the per-slot methods; it is 17 after construction, since the constructor clears
    * slots by moving it.
    */
   public int current;

   /**
    * Zero marks an empty slot; the slot finders, nextSlot and previousSlot all test for it.
    */
   public int[] kind;

   /**
    * Set only for kind 6 by assignKind; encodeState leaves it out, so decodeState keeps whatever
    * timer values were already there.
    */
   public int[] timer;

   public int[] gold;

   public int[] energy;

   public int[] strength;

   public int[] food;

   /**
    * Ranges 0..3 and indexes baseCost and both tier bonus tables.
    */
   public int[] tier;

   /**
    * Column j matches row j of traitEffects and column j of traitChance.
    */
   public boolean[][] flags;

   /**
    * Rows are picked by the level argument of assignKind (index 0..4) and columns are kinds 0..6;
    * each row sums to 100, matching the 0..99 roll, so a kind is always chosen.
    */
   private int[][] spawnWeights = {
         { 15, 0, 0, 0, 0, 40, 45 }, // Lvl 1
         { 7, 2, 20, 5, 4, 26, 36 }, // Level 2
         { 5, 5, 20, 15, 5, 20, 30 }, // Level 3
         { 8, 20, 16, 16, 20, 10, 10 }, // Level 4
         { 0, 0, 100, 0, 0, 0, 0 }, // Level 5
   };

   // Per trait: energy/gold bonus, strength bonus, food bonus
   int[][] traitEffects = {
         { -1, 0, 0 },
         { -1, 1, 0 },
         { 1, 0, 4 },
         { 6, -2, 0 },
         { 3, 1, 0 },
         { 5, -1, -4 },
         { 0, 2, 6 }, };

   /**
    * Indexed by the size of a bonus in computeValue; a zero bonus reads entry 0 and changes
    * nothing.
    */
   private static int[] costScale = { 0, 3, 6, 12, 24, 50, 100, 200, 400, 800, 1600,
         4000, 8000, 16000, 32000, 64000 };

   /**
    * Starting price for each tier before trait adjustments.
    */
   private static int[] baseCost = { 0, 50, 200, 800 };

   // Probabilities of each tier according to level
   private int[][] tierChance = { { 100, 0, 0, 0 }, // lvl 1
         { 100, 7, 0, 0 }, // 2
         { 100, 10, 10, 5 }, // 3
         { 100, 20, 15, 15 }, // 4
         { 0, 0, 0, 100 } // 5
   };

   // Probabilities of each trait appearing according to level
   int[][] traitChance = {
         { 50, 3, 0, 0, 0, 0, 0 }, // lvl 1
         { 23, 8, 0, 2, 2, 0, 0 }, // 2
         { 0, 10, 4, 6, 7, 5, 0 }, // 3
         { 0, 7, 9, 20, 20, 20, 0 }, // 4
         { 0, 0, 0, 0, 0, 0, 100 } // 5
   };

   /**
    * Static, so each new Roster replaces the renderer for all instances.
    */
   static GameTextRenderer text = null;

   // Random number generator
   static Random rng = null;

   // ----------------------------------------------------------------------------------

   boolean rollChance(int traitId, int level)
   {
      // True when the table chance beats a 0..99 roll, so a chance of 50 passes on rolls 0..49 and
      // a chance of 0 never passes.
      return (traitChance[level][traitId] > randomPercent());
   }

   // ----------------------------------------------------------------------------------

   public Roster(GameTextRenderer renderer)
   {
      // Created once and then shared by every later instance.
      if (rng == null)
         rng = new Random();

      text = renderer;

      kind = new int[18];
      timer = new int[18];
      gold = new int[18];
      energy = new int[18];
      strength = new int[18];
      food = new int[18];
      tier = new int[18];
      flags = new boolean[18][7]; // 18 slots, 7 trait flags each

      current = 0;
      // clearSlot works on current, so the loop moves the cursor to each slot in turn.
      for (int i = 0; i < 18; i++)
      {
         current = i;
         clearSlot();
      }
   }

   // ----------------------------------------------------------------------------------

   public void clearSlot()
   {
      // Only the slot at current is reset, to empty with all stats and flags zero.
      kind[current] = 0;
      timer[current] = 0;
      gold[current] = 0;
      energy[current] = 0;
      strength[current] = 0;
      food[current] = 0;
      tier[current] = 0;

      for (int i = 0; i < 7; i++)
         flags[current][i] = false;
   }

   // ----------------------------------------------------------------------------------

   public void copySlot(Roster other, int src)
   {
      // Copies slot src of other into this roster's current slot, timer included; other may be
      // this same roster.
      kind[current] = other.kind[src];
      gold[current] = other.gold[src];
      energy[current] = other.energy[src];
      strength[current] = other.strength[src];
      food[current] = other.food[src];
      tier[current] = other.tier[src];
      timer[current] = other.timer[src];

      for (int i = 0; i < 7; i++)
         flags[current][i] = other.flags[src][i];
   }

   // ----------------------------------------------------------------------------------

   private int randomPercent()
   {
      // nextInt() % 100 lies in -99..99, so the absolute value gives 0..99.
      return Math.abs(rng.nextInt() % 100);
   }

   // ----------------------------------------------------------------------------------
   // Converts our internal state to text.

   String encodeState()
   {
      // 13 characters per slot, 234 in all. Kind and tier are offset from 'A', and stats from 'J',
      // so -9 encodes as 'A'. Then come seven T/F flags. E.g. kind 2, tier 1, energy 3 starts "CBM".
      // decodeState reads the same order.
      String encodedState = "";
      for (int i = 0; i < 18; i++)
      {
         encodedState += ((char) (65 + kind[i]));
         encodedState += ((char) (65 + tier[i]));
         encodedState += ((char) (74 + energy[i]));
         encodedState += ((char) (74 + gold[i]));
         encodedState += ((char) (74 + food[i]));
         encodedState += ((char) (74 + strength[i]));

         // Each flags row has length 7, matching the fixed seven flags decodeState reads.
         for (int j = 0; j < flags[i].length; j++)
         {
            if (flags[i][j])
               encodedState += ("T");
            else
               encodedState += ("F");
         }
      }
      return encodedState;
   }

   // ----------------------------------------------------------------------------------

   public boolean findOccupiedSlot()
   {

      // If no slot is occupied, current is left at 0 and false is returned; otherwise current
      // becomes the lowest occupied index.
      current = 0;

      for (int i = 0; i < 18; i++)
      {
         if (kind[i] != 0)
         {
            current = i;
            return true;
         }
      }

      return false;
   }

   // ----------------------------------------------------------------------------------

   public boolean findEmptySlot()
   {
      // Same rule as findOccupiedSlot: on failure current stays 0, otherwise it is the lowest
      // empty index.
      current = 0;

      for (int i = 0; i < 18; i++)
      {
         if (kind[i] == 0)
         {
            current = i;
            return true;
         }
      }

      return false;
   }

   // ----------------------------------------------------------------------------------

   public void drawDetails(Graphics g, int x, int y)
   {
      // The clip and colour are set before the null check, so they change even when nothing is
      // drawn.
      g.setClip(0, 0, 176, 208);
      g.setColor(0x00ffff00);

      if (text == null)
         return;

      // The name line comes from text 38 plus kind; only kinds 1..4 get further lines below it.
      g.drawString(text.texts[38 + kind[current]], x, y, Graphics.TOP | Graphics.HCENTER);
      y += text.boxHeight;

      if (kind[current] == 1 || kind[current] == 2 || kind[current] == 3
            || kind[current] == 4)
      {
         g.drawString(text.texts[45 + tier[current]], x, y, Graphics.TOP | Graphics.HCENTER);
         y += text.boxHeight;

         // Zero stats are skipped and y grows by boxHeight only for drawn lines, so the shown
         // lines stack without gaps.
         if (food[current] != 0)
         {
            g.drawString(text.texts[62] + food[current], x, y, Graphics.TOP
                  | Graphics.HCENTER);
            y += text.boxHeight;
         }

         if (strength[current] != 0)
         {
            g.drawString(text.texts[63] + strength[current], x, y, Graphics.TOP
                  | Graphics.HCENTER);
            y += text.boxHeight;
         }

         if (gold[current] != 0)
         {
            g.drawString(text.texts[64] + gold[current], x, y, Graphics.TOP
                  | Graphics.HCENTER);
            y += text.boxHeight;
         }
         int energyTextId = 65;

         // Kind 2 shows its energy with label 64, the same label used for gold.
         if (kind[current] == 2)
            energyTextId = 64;

         if (energy[current] != 0)
         {
            g.drawString(text.texts[energyTextId] + energy[current], x, y, Graphics.TOP
                  | Graphics.HCENTER);
            y += text.boxHeight;
         }
      }
   }

   // ----------------------------------------------------------------------------------

   // return the sell or buy amount for the current slot.
   public int computeValue(boolean bSell)
   {
      // Kind 0 is worth 0 and kind 5 always 1; other kinds start from baseCost for their tier.
      if (kind[current] == 0) // Empty slot?
         return 0;

      if (kind[current] == 5)
         return 1;

      int energyBonus = 0;
      int strengthBonus = 0;
      int cost = baseCost[tier[current]];

      int traitBonus = 0;
      int goldBonus = 0;
      int foodBonus = 0;

      // Bonuses are summed again from the flags, not read from the stored stats, so the tier bonus
      // that assignKind adds to energy or gold does not enter the price.
      for (int i = 0; i < 7; i++)
      {
         if (flags[current][i])
         {
            traitBonus += traitEffects[i][0];
            strengthBonus += traitEffects[i][1];
            foodBonus += traitEffects[i][2];
         }
      }
      if (kind[current] == 2)
         goldBonus = traitBonus;

      if (kind[current] == 1 || kind[current] == 3 || kind[current] == 4)
         energyBonus = traitBonus;

      // Example: kind 1, tier 1, only flag 2 set: cost 50, energy bonus 1 adds 3*20=60, food bonus
      // 4 adds 24*8=192, giving 302 to sell and 302*3>>1=453 to buy.
      if (energyBonus > 0)
         cost += costScale[energyBonus] * 20;
      else
         cost -= costScale[-energyBonus] * 8;

      if (goldBonus > 0)
         cost += costScale[goldBonus] * 20;
      else
         cost -= costScale[-goldBonus] * 8;

      // A positive strength bonus reads costScale at twice its size, so strength 1 adds 6*30=180.
      if (strengthBonus > 0)
         cost += costScale[strengthBonus * 2] * 30;
      else
         cost -= costScale[-strengthBonus] * 10;

      if (foodBonus > 0)
         cost += costScale[foodBonus] * 8;
      else
         cost -= costScale[-foodBonus] * 2;

      // Non-positive results become 2, and buy prices are raised to at least 5 before the markup.
      if (cost <= 0)
         cost = 2;

      if (cost < 5 && !bSell)
         cost = 5;

      // Buying multiplies by 1.5 with the fraction dropped; kind 3 gets a second 1.5 factor, so
      // its buy price is about 2.25 times its sell price.
      if (!bSell)
      {
         cost *= 3;
         cost >>= 1;
      }
      if (kind[current] == 3 && !bSell)
      {
         cost *= 3;
         cost >>= 1;
      }
      return cost;
   }

   // ----------------------------------------------------------------------------------

   public void assignKind(int level)
   {
      // Starts from a cleared slot, so the stat sums below begin at zero.
      clearSlot();

      int assignedKind = 0;
      int roll = randomPercent();
      int weightTotal = 0;

      // Cumulative pick: with row 0, a roll of 10 gives kind 0, 30 gives kind 5 (15+40=55) and 70
      // gives kind 6; setting i to the row length ends the loop.
      for (int i = 0; i < spawnWeights[0].length; i++)
      {
         weightTotal += spawnWeights[level][i];
         if (roll < weightTotal)
         {
            assignedKind = kind[current] = i;
            i = spawnWeights[0].length;
         }
      }

      if (kind[current] == 6)
      {
         // Kind 6 gets only a timer: at level 0 it is 1..7, at level 2 it is 1..63 (7*3*3).
         timer[current] = 1 + Math.abs(rng.nextInt() % (7 * (level + 1) * (level + 1)));
         return;
      }

      else if (kind[current] == 0 || kind[current] == 5)
      {
         // Empty and kind 5 slots get no tier, traits or stats.
         return;
      }

      else
      {
         tier[current] = 0;

         // Each tier 1..3 is rolled independently against tierChance, and the last success wins,
         // so tier is the highest roll that passed.
         for (int i = 1; i < tierChance[0].length; i++)
            if (randomPercent() < tierChance[level][i])
               tier[current] = i;

         // Each flag is rolled on its own, so several traits can combine and their effects add up
         // below.
         for (int i = 0; i < 7; i++)
            flags[current][i] = rollChance(i, level);

         int traitBonus = 0;

         for (int i = 0; i < 7; i++)
         {
            if (flags[current][i])
            {
               traitBonus += traitEffects[i][0];
               strength[current] += traitEffects[i][1];
               food[current] += traitEffects[i][2];
            }
         }

         // Kind 2 puts the trait and tier total into gold, kinds 1, 3 and 4 into energy; strength
         // and food come from traits alone.
         if (assignedKind == 2)
         {
            gold[current] += traitBonus + tierGoldBonus[tier[current]];
            energy[current] = 0;
         }

         if (assignedKind == 1 || assignedKind == 3 || assignedKind == 4)
         {
            energy[current] += traitBonus + tierEnergyBonus[tier[current]];
            gold[current] = 0;
         }

      }
   }

   // ----------------------------------------------------------------------------------

   void decodeState(String encoded)
   {
      // Reads the 13-character layout of encodeState back into all 18 slots; any flag character
      // other than 'T' reads as false, and a string shorter than 234 characters makes charAt
      // throw. current and timer are left unchanged.
      int cursor = 0;

      for (int i = 0; i < 18; i++)
      {
         kind[i] = encoded.charAt(cursor++) - 65;
         tier[i] = encoded.charAt(cursor++) - 65;
         energy[i] = encoded.charAt(cursor++) - 74;
         gold[i] = encoded.charAt(cursor++) - 74;
         food[i] = encoded.charAt(cursor++) - 74;
         strength[i] = encoded.charAt(cursor++) - 74;

         for (int j = 0; j < 7; j++)
         {
            if (encoded.charAt(cursor++) == 'T')
               flags[i][j] = true;
            else
               flags[i][j] = false;
         }
      }
   }

   // ===== Misc stuffz =============================================================

   public void nextSlot()
   {
      // Steps forward with wraparound to the next occupied slot; after 18 steps with none found,
      // current is back where it started, and a lone occupied slot selects itself.
      for (int i = 0; i < 18; i++)
      {
         current = (current + 1) % 18;
         if (kind[current] != 0)
            break;
      }
   }

   // ----------------------------------------------------------------------------------

   public void previousSlot()
   {
      for (int i = 0; i < 18; i++)
      {
         // The same walk backwards, wrapping from 0 to 17.
         current--;

         if (current < 0)
            current = 17;

         if (kind[current] != 0)
            break;
      }
   }

   // ----------------------------------------------------------------------------------

   public void selectSlot(int slotIndex)
   {
      // No range check; later array access needs 0..17.
      current = slotIndex;
   }
}

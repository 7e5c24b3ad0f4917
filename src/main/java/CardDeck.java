/*
 * Holds 18 card slots as parallel arrays indexed by slot, with cursor choosing the slot that deal,
 * clear, copyFrom, score and drawInfo act on, so callers position cursor first with setCursor,
 * findEmpty, findOccupied, nextCard or previousCard. deal fills the cursor slot at random from the
 * rank-indexed chance tables, and score turns the slot's tier and flags into a price. serialize
 * and deserialize turn every slot into a 252-character string and back. The Random and the
 * GameTextBox are static, so all decks share them.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class CardDeck {
    /**
     * Seven flags per slot, rolled in deal and read by score and serialize; flag d uses row d of
     * flagModifiers.
     */
    public boolean[][] flags;
    /**
     * Indexed by tier 0..3 and added to defense in deal for types 1, 3 and 4.
     */
    int[] defenseBonus={1,2,3,4};
    /**
     * Per flag: a stat modifier, a speed modifier and a stamina modifier.
     */
    int[][] flagModifiers={
        {-1,0,0},
        {-1,1,0},
        {1,0,4},
        {6,-2,0},
        {3,1,0},
        {5,-1,-4},
        {0,2,6}
    };
    public int[] defense,attack,stamina,speed;
    /**
     * One row per rank, one column per type; each row sums to 100, so a roll of 0..99 always
     * picks a type.
     */
    private int[][] typeChances={
        {15,  0,  0,  0,  0, 40,  45},
        {7,   2, 20,  5,  4, 26,  36},
        {5,   5, 20, 15,  5, 20,  30},
        {8,  20, 16, 16, 20, 10,  10},
        {0,   0,100,  0,  0,  0,   0}
    };
    public int[] power;
    /**
     * Slot 0..17 that most methods read and write; nothing here checks its range.
     */
    public int cursor;

    /**
     * Indexed by modifier totals, and by speedTotal*2 in score, so every index must stay within 0..15.
     */
    private static int[] scoreTable={0,3,6,12,24,50,100,200,400,800,1600,4000,8000,16000,32000,64000};

    public int[] tier;
    /**
     * Indexed by tier 0..3; the starting value in score before stat terms are added or subtracted.
     */
    private static int[] tierBaseValues={0,50,400,1200};

    /**
     * Rows are ranks and columns are tiers; column 0 is never read because deal starts at 1, and
     * each later column whose roll passes overwrites tier, so the highest passing tier wins and
     * rank 4 always gives tier 3.
     */
    private int[][] tierChances={
        {100, 0, 0, 0},
        {100, 7, 0, 0},
        {100,10, 10,5},
        {100,20, 15, 15},
        {0,   0, 0, 100}
    };

    /**
     * Percent chance of each flag per rank.
     */
    int[][] flagChances={
        {50, 3,  0, 0, 0,  0, 0},
        {23, 8,  0, 2, 2,  0, 0},
        {0,  10, 4, 6, 7,  5, 0},
        {0,  7,  9, 20,20, 20,0},
        {0,  0,  0, 0, 0,  0,100}
    };

    /**
     * Indexed by tier 0..3 and added to attack in deal for type 2.
     */
    int[] attackBonus={1,2,3,4};
    public int[] type;

    /**
     * Static, so every new deck replaces the text box that all decks draw with.
     */
    static GameTextBox textBox = null;
    static Random random = null;

    public CardDeck(GameTextBox _tb) {
        cursor = 0;

        type=new int[18];
        power =new int[18];
        attack=new int[18];
        defense=new int[18];
        speed=new int[18];
        stamina=new int[18];
        tier = new int[18];

        flags=new boolean[18][7];

        // Only the first deck creates the generator; later decks reuse it.
        if(random==null) random = new Random();

        textBox=_tb;

        for(int x=0;x<18;x++)
        {
        	// clear works on cursor, so the loop moves cursor through each slot and leaves it at
        	// 17.
        	cursor=x;
        	clear();
        }
    }

    boolean rollFlag(int _flag,int _rank) {
        // With roll giving 0..99, a chance of 0 never sets the flag and 100 always does.
        return flagChances[_rank][_flag]>roll();
    }

    public void clear() {
            type[cursor]=0;
            power[cursor]=0;
            attack[cursor]=0;
            defense[cursor]=0;
            speed[cursor]=0;
            stamina[cursor]=0;
            tier[cursor]=0;

            for(int z=0;z<7;z++) flags[cursor][z]=false;
    }

    public void copyFrom(CardDeck _d,int _from) {
    	type[cursor]=_d.type[_from];
    	attack[cursor]=_d.attack[_from];
    	defense[cursor]=_d.defense[_from];
    	speed[cursor]=_d.speed[_from];
    	stamina[cursor]=_d.stamina[_from];
    	tier[cursor]=_d.tier[_from];
    	power[cursor]=_d.power[_from];

    	for(int x=0;x<7;x++) flags[cursor][x]=_d.flags[_from][x];
    }

    /**
     * The remainder lies in -99..99, so its absolute value is 0..99.
     */
    private int roll() {
      // random value from 0 to 99
      return Math.abs(random.nextInt()%100);
    }

    /**
     * Each slot takes 14 characters: type and tier counted from 'A', four stats from 'J' so values
     * down to -9 stay letters, then T or F for each of the 7 flags, then power counted from 'A'.
     * deserialize needs all 252 characters.
     */
    String serialize() {
        String _s="";

        for(int z=0;z<18;z++) {
            _s+=(char)('A'+type[z]);
            _s+=(char)('A'+tier[z]);
            _s+=(char)('J'+defense[z]);
            _s+=(char)('J'+attack[z]);
            _s+=(char)('J'+stamina[z]);
            _s+=(char)('J'+speed[z]);

            for(int d=0;d<flags[z].length;d++) {
                if(flags[z][d]) _s+="T";
                else _s+="F";
            }
            _s+=(char)('A'+power[z]);
        }

        return _s;
    }

    public int score(boolean _priceKnown) {
        int value=0,modifierTotal,base,staminaTotal,speedTotal,attackTotal,defenseTotal,flag;
    
        // Type 0 marks an empty slot and type 5 has a fixed price of 1.
        if(type[cursor]==0) return 0;
        if(type[cursor]==5) return 1;
    
        value=0;
    
        base=tierBaseValues[tier[cursor]];
    
        attackTotal=0;
        speedTotal=0;
        defenseTotal=0;
        staminaTotal=0;
        modifierTotal=0;
    
      // Modifiers are totaled up
        for(flag=0;flag<7;flag++) {
          if(flags[cursor][flag]) {
              modifierTotal+=flagModifiers[flag][0];
              speedTotal+=flagModifiers[flag][1];
              staminaTotal+=flagModifiers[flag][2];
          }
        }
    
        // Example: type 2, tier 1, flags 1 and 4 give modifierTotal=2, speedTotal=2 and
        // staminaTotal=0, so value=50+6*20+24*30=890, or 1335 when the price is unknown.
        if(type[cursor]==2) attackTotal=modifierTotal;
    
        if(type[cursor]==1) defenseTotal=modifierTotal;
        if(type[cursor]==3) defenseTotal=modifierTotal;
        if(type[cursor]==4) defenseTotal=modifierTotal;
    
        // A zero total takes the else branch, which subtracts scoreTable[0]=0 and changes nothing;
        // negative totals index by their magnitude with a smaller weight.
        if(defenseTotal>0) value=base+scoreTable[defenseTotal]*20;
             else value=base-scoreTable[-defenseTotal]*8;
    
        if(attackTotal>0) value=value+scoreTable[attackTotal]*20;
             else value=value-scoreTable[-attackTotal]*8;
    
        // Only positive speed doubles its index, so speedTotal may be at most 7 to stay inside
        // scoreTable.
        if(speedTotal>0) value=value+scoreTable[speedTotal*2]*30;
             else value=value-scoreTable[-speedTotal]*10;
    
        if(staminaTotal>0) value=value+scoreTable[staminaTotal]*8;
            else value=value-scoreTable[-staminaTotal]*2;
    
        // Any zero or negative result is floored to 2, and to 5 when the price is unknown.
        if(value<=0) value=2;
        if(value < 5 && !_priceKnown) value=5;
    
        // The unknown-price multipliers stack: type 3 gets 3/2 twice, type 1 gets 3/2 then 5/4,
        // type 4 gets 3/2 then 2; e.g. 100 for type 4 becomes 150, then 300.
        if(!_priceKnown) value=(3*value)>>1; // 3*value/2
    
        if(type[cursor]==3) if(!_priceKnown) value=(3*value)>>1; // 3*value/2
    
        if(type[cursor]==1) if(!_priceKnown) value=(5*value)>>2; // 5*value/4
        if(type[cursor]==4) if(!_priceKnown) value=2*value;
    
        return value;
    }

    public void deal(int _rank) {

        this.clear();

      // gen card type
        int _roll=roll();
        // Running sum of the rank's row: the first type whose sum exceeds the roll is chosen; e.g.
        // rank 0 with roll 20 passes 15 on type 0, stays 15 through types 1..4, and reaches 55 on
        // type 5.
        int sum=0;

        for(int x=0;x<typeChances[0].length;x++)
        {
          sum+=typeChances[_rank][x];

          if(_roll<sum)
          {
            type[cursor]=x;

            // Pushing x to the row length ends the loop once a type is chosen.
            x=typeChances[0].length;
          }
        }

      // type 6 only gets a power value
        if(type[cursor]==6) {
            // Power ranges from 1 to 7*(rank+1)^2, e.g. 1..63 for rank 2.
            power[cursor]=1+Math.abs(random.nextInt()%(7*(_rank+1)*(_rank+1)));
            return;
        }

      // types 0 and 5 get no stats
        if(type[cursor]==0||type[cursor]==5) return;

      // chance of item being great
        tier[cursor]=0;

        for(int x=1;x<tierChances[0].length;x++) {
          if(roll()<tierChances[_rank][x]) tier[cursor]=x;
        }

      // roll for card flags
        for(int a=0;a<7;a++) flags[cursor][a]=rollFlag(a,_rank);

      // determine stats
        sum=0;
        // clear zeroed the slot, so speed and stamina end up as the plain sum of the set flags'
        // modifiers.
        for(int a=0;a<7;a++) {
            if(flags[cursor][a]) {
                sum+=flagModifiers[a][0];
                speed[cursor]+=flagModifiers[a][1];
                stamina[cursor]+=flagModifiers[a][2];
            }
        }

              // add flag mods to stats
        if(type[cursor]==2) {
            // Type 2 takes the summed stat modifier as attack plus its tier bonus; types 1, 3 and
            // 4 below take it as defense.
            attack[cursor]+=sum+attackBonus[tier[cursor]];
            defense[cursor]=0;
        }

        if(type[cursor]==1) {
            defense[cursor]+=sum+defenseBonus[tier[cursor]];
            attack[cursor]=0;
        }
        if(type[cursor]==3) {
            defense[cursor]+=sum+defenseBonus[tier[cursor]];
            attack[cursor]=0;
        }
        if(type[cursor]==4) {
            defense[cursor]+=sum+defenseBonus[tier[cursor]];
            attack[cursor]=0;
        }
    }

    /**
     * Steps forward with wrap-around and stops on the first occupied slot; if all are empty, 18
     * steps return cursor to where it started.
     */
    public void nextCard() {
        for(int z=0;z<18;z++) {
            cursor++;
            cursor%=18;
            if(type[cursor]!=0) z=18;
        }
    }

    /**
     * Same search backwards, wrapping from 0 to 17.
     */
    public void previousCard() {
        for(int z=0;z<18;z++) {
            cursor--;
            if(cursor<0) cursor=17;

            if(type[cursor]!=0) z=18;
        }
    }

    public void drawInfo(Graphics _g,int _x,int _y) {
        // Clip and colour are set before the null check, so they change even when nothing is
        // drawn.
        _g.setClip(0,0,128,128);
        
        _g.setColor(0xffff00);

        if(textBox == null) return;

        // Names come from texts 38..44 by type, and tier names from 45..48 below.
        _g.drawString(textBox.texts[38+type[cursor]],_x,_y,Graphics.TOP|Graphics.HCENTER);
        _y+=textBox.textHeight;

        if(type[cursor]==1||type[cursor]==2||type[cursor]==3||type[cursor]==4) {
            _g.drawString(textBox.texts[45+tier[cursor]],_x,_y,Graphics.TOP|Graphics.HCENTER);
            _y+=textBox.textHeight;

            // Zero stats are skipped, so only non-zero stat lines take vertical space.
            if(stamina[cursor]!=0)
            {
            	_g.drawString(textBox.texts[62]+stamina[cursor],_x,_y,Graphics.TOP|Graphics.HCENTER);
                _y+=textBox.textHeight;                    
            }

            if(speed[cursor]!=0)
            {
            	_g.drawString(textBox.texts[63]+speed[cursor],_x,_y,Graphics.TOP|Graphics.HCENTER);
                _y+=textBox.textHeight;
            }

            if(attack[cursor]!=0)
            {
            	_g.drawString(textBox.texts[64]+attack[cursor],_x,_y,Graphics.TOP|Graphics.HCENTER);
                _y+=textBox.textHeight;
            }

            int _s=65;
            // Type 2 labels its defense line with text 64, the same text as the attack line.
            if(type[cursor]==2) _s=64;

            if(defense[cursor]!=0)
            {
            	_g.drawString(textBox.texts[_s]+defense[cursor],_x,_y,Graphics.TOP|Graphics.HCENTER);
                _y+=textBox.textHeight;
            }
        }
    }

    /**
     * Reads 14 characters per slot in serialize's order; any flag character other than T gives
     * false, and a string shorter than 252 characters throws StringIndexOutOfBoundsException.
     */
    void deserialize(String _s) {
        int k=0;

        for(int z=0;z<18;z++) {
            type[z]=_s.charAt(k++)-'A';
            tier[z]=_s.charAt(k++)-'A';

            defense[z]=_s.charAt(k++)-'J';
            attack[z]=_s.charAt(k++)-'J';
            stamina[z]=_s.charAt(k++)-'J';
            speed[z]=_s.charAt(k++)-'J';

            for(int d=0;d<7;d++) {
                if(_s.charAt(k++)=='T') flags[z][d]=true;
                    else flags[z][d]=false;
            }
            power[z]=_s.charAt(k++)-'A';
        }
    }

    /**
     * Leaves cursor on the first empty slot, or at 0 when every slot is occupied.
     */
    public boolean findEmpty() {
        cursor = 0;
        for(int i=0;i<18;i++) {
            if(type[i] == 0) {
                cursor = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves cursor on the first occupied slot, or at 0 when every slot is empty.
     */
    public boolean findOccupied() {
        cursor = 0;
        for(int i=0;i<18;i++) {
            if(type[i] != 0) {
                cursor = i;
                return true;
            }
        }
        return false;
    }

    public void setCursor(int _i) {
        cursor=_i;
    }
}

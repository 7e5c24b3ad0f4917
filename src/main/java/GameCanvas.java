/*
 * Runs the game's world and menus: each update() tick dispatches on mode to walking, talking,
 * fighting, levelling, the bag, status and shop screens, and draw() paints whatever that mode
 * shows. Walking reads the level's flat trigger table (x, y and type per trigger) from Scroller to
 * start talks, fights, shops and the level's end. Party stats live in data, and stat() adds worn
 * gear from the gear Roster to them. The Battle object takes the party's numbers in startFight()
 * and hands hp, potions and experience back in endFight(). save() and restore() write and read the
 * same field order through GameLoader's single record.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The game itself: the hero walks the level's map, talks, fights, shops and reaches the end.
 * MainCanvas calls update() every 50 ms and draw() from paint().
 */
class GameCanvas {
    /**
     * Trigger types, as Scroller.loadLevel gives them (the file stores type + 144). A talk
     * trigger shows page type - TRIGGER_TALK; a fight trigger starts breed type - TRIGGER_FIGHT.
     */
    public static final int TRIGGER_START = 0;
    /**
     * Reaching this trigger sets finished and releases the save store; the mode stays MODE_WALK.
     */
    public static final int TRIGGER_END = 1;
    public static final int TRIGGER_SHOP = 2;
    /**
     * Types 10 to 99 are talk pages, so page n is stored as type 10 + n.
     */
    public static final int TRIGGER_TALK = 10;
    /**
     * Any type of 100 or more is a fight, so breed b is type 100 + b and fights need no FIRE to
     * begin.
     */
    public static final int TRIGGER_FIGHT = 100;

    //modes
    static final int MODE_WALK = 0;
    /**
     * Modes up to MODE_EXIT draw the map under their screen; draw() tests mode <= MODE_EXIT, so
     * the order of these values matters.
     */
    static final int MODE_TALK = 1;
    static final int MODE_PAUSE = 2;
    static final int MODE_EXIT = 3;
    static final int MODE_FIGHT_START = 4;
    static final int MODE_FIGHT = 5;
    static final int MODE_FIGHT_WON = 6;
    static final int MODE_DEAD = 7;
    static final int MODE_LEVEL_UP = 8;
    static final int MODE_BAG = 9;
    static final int MODE_EQUIP = 10;
    static final int MODE_STATUS = 11;
    static final int MODE_SHOP = 12;
    static final int MODE_BUY = 13;
    static final int MODE_SELL = 14;
    static final int MODE_SHOP_BYE = 15;
    static final int MODE_SAVING = 16;

    //member stats, data[member][stat]
    static final int S_LEVEL = 0;
    static final int S_EXP = 1;
    static final int S_NEXT = 2;
    static final int S_HP = 3;
    static final int S_MAXHP = 4;
    static final int S_ATTACK = 5;
    static final int S_DEFENCE = 6;
    static final int S_SPEED = 7;
    static final int STAT_COUNT = 8;

    /**
     * Starting stats of 关羽, 廖化 and 周仓: level, experience, next mark, hp, max hp, attack,
     * defence, speed.
     */
    private static final int[][] START_STATS = {
        {1, 0, 10, 14, 14, 2, 0, 6},
        {1, 0, 10, 10, 10, 2, 1, 5},
        {1, 0, 10, 16, 16, 3, 1, 4}};

    /** pages that change the party: 廖化 joins, 周仓 joins poisoned, 周仓 is cured */
    static final int PAGE_LIAO_HUA = 27;
    static final int PAGE_ZHOU_CANG = 15;
    static final int PAGE_CURE = 28;

    /**
     * TILE_SIZE is the pixel size of one map cell and converts trigger cells to hero pixels;
     * HERO_SPEED is pixels per tick on each axis.
     */
    static final int LEVEL_ID = 0;
    static final int TILE_SIZE = 16;
    static final int HERO_SPEED = 4;
    /**
     * TALK_LINES lines of a page show at once; SHOP_STOCK of the 18 stock slots are filled each
     * time a shop opens.
     */
    static final int TALK_LINES = 4;
    static final int SHOP_ROW = 1;
    static final int SHOP_STOCK = 6;

    //pause menu entries: bag, status, save, exit
    private static final int[] PAUSE_ENTRIES = {76, 18, 15, 6};

    //public parts
    public boolean finished;
    public Sprite hudSprite;
    /** the hero, drawn over the map */
    public Sprite layer;
    /** the party's stats, [member][S_...] */
    public int[][] data;
    /** holds the saved game's record store */
    public GameLoader loader;

    //world
    private GameTextRenderer state;
    private MainCanvas parent;
    private Scroller cache;
    private int viewWidth;
    private int viewHeight;
    /**
     * Hero and camera positions are world pixels; the hero is drawn at heroX - camX, heroY - camY.
     */
    int heroX;
    int heroY;
    int camX;
    int camY;
    private int maxCamX;
    private int maxCamY;
    /**
     * One flag per trigger, set when its fight is won so the fight does not start again.
     */
    boolean[] triggerDone;

    //party
    boolean[] inParty;
    boolean poisoned;
    int money;
    int potions;
    Roster bag;
    /** what each member wears: slot member * 4 + kind - 1 */
    Roster gear;
    /** one slot for loot, and for what equipping replaces */
    Roster loot;
    Roster stock;
    Battle battle;
    /**
     * Level-ups earned but not yet spent, per member; MODE_LEVEL_UP spends them one key press at a
     * time.
     */
    private int[] levelUps;

    //screens
    int mode;
    /**
     * Ticks left in MODE_FIGHT_START before startFight() runs.
     */
    private int modeTimer;
    private int cursor;
    private int member;
    private int talkPage;
    private int talkLine;
    /**
     * fightTrigger and fightBreed remember the trigger that began the fight until endFight() marks
     * it done.
     */
    private int fightTrigger;
    private int fightBreed;
    private int gained;
    /**
     * Text index shown over the screen while messageTimer counts down; -1 shows nothing.
     */
    private int message;
    private int messageTimer;
    private boolean traded;
    /**
     * Set by the exit and death screens; update() returns false on the tick it is seen.
     */
    private boolean leave;

    public GameCanvas(int w, int h, GameTextRenderer aState, MainCanvas aParent, Scroller aCache, boolean cont) {
        viewWidth = w;
        viewHeight = h;
        state = aState;
        parent = aParent;
        cache = aCache;
        finished = false;
        leave = false;
        message = -1;

        // Progress goes to 10, 40, 70 and 100 as the level, sprites, rosters and saved game load.
        parent.setProgress(10);
        cache.loadLevel(LEVEL_ID);
        cache.setTileset(cache.levelId);
        // Largest camera offset. With a map 40 tiles wide and 12 across: (40 - 12 + 1) * 16 - 1 =
        // 463.
        maxCamX = (cache.mapWidth - cache.tilesAcross + 1) * TILE_SIZE - 1;
        maxCamY = (cache.mapHeight - cache.tilesDown + 1) * TILE_SIZE - 1;

        parent.setProgress(40);
        layer = new Sprite("/gfx/hero.png", 1, 1, true);
        hudSprite = new Sprite("/gfx/hud.png", 2, 1, true);
        battle = new Battle(this);
        bag = new Roster(state);
        gear = new Roster(state);
        loot = new Roster(state);
        stock = new Roster(state);
        data = new int[3][STAT_COUNT];
        inParty = new boolean[3];
        levelUps = new int[3];
        // Sized from the loaded level, so it must come after loadLevel.
        triggerDone = new boolean[cache.triggerCount];

        parent.setProgress(70);
        loader = new GameLoader("save");
        DataInputStream saved = cont ? loader.reader() : null;
        // A failed restore may have set some fields; newGame() then sets the party, money, bag,
        // gear and trigger flags again.
        if (saved == null || !restore(saved)) {
            newGame();
        }
        // The scroller and camera start at 0, 0 and follow() then scrolls them onto the hero,
        // whether he was placed by newGame() or by restore().
        cache.setWorldPosition(0, 0);
        camX = 0;
        camY = 0;
        follow();
        mode = MODE_WALK;
        state.resetKeys();
        parent.setProgress(100);
    }

    /**
     * 关羽 alone at the start trigger, with the starting stats, money and potions.
     */
    private void newGame() {
        // Every member gets starting stats, but only member 0 starts in the party.
        for (int m = 0; m < 3; m++) {
            for (int s = 0; s < STAT_COUNT; s++) {
                data[m][s] = START_STATS[m][s];
            }
            inParty[m] = m == 0;
        }
        poisoned = false;
        money = 20;
        potions = 3;
        for (int i = 0; i < 18; i++) {
            bag.selectSlot(i);
            bag.clearSlot();
            gear.selectSlot(i);
            gear.clearSlot();
        }
        for (int i = 0; i < cache.triggerCount; i++) {
            triggerDone[i] = false;
            // Places the hero on the START trigger's cell; if several exist the last one wins, and
            // with none heroX and heroY are left as they were.
            if (cache.triggers[i * 3 + 2] == TRIGGER_START) {
                heroX = cache.triggers[i * 3] * TILE_SIZE;
                heroY = cache.triggers[i * 3 + 1] * TILE_SIZE;
            }
        }
    }

    //keys
    private boolean fire() {
        // Each key helper accepts either the navigation key or its number key: 5 for FIRE, 2, 8, 4
        // and 6 for the directions.
        return state.starPressed || state.digitKeys[5];
    }

    private boolean back() {
        return state.hashPressed;
    }

    private boolean up() {
        return state.upPressed || state.digitKeys[2];
    }

    private boolean down() {
        return state.downPressed || state.digitKeys[8];
    }

    private boolean left() {
        return state.leftPressed || state.digitKeys[4];
    }

    private boolean right() {
        return state.rightPressed || state.digitKeys[6];
    }

    /**
     * A member's stat with what he wears: food adds to max hp, strength to speed, gold to attack,
     * energy to defence, or to attack on a weapon.
     */
    int stat(int m, int s) {
        // Walks the member's four gear slots, m * 4 to m * 4 + 3, skipping empty ones. Example:
        // base attack 2 with a kind 2 item of gold 1 and energy 3 gives 2 + 1 + 3 = 6.
        int v = data[m][s];
        for (int k = 0; k < 4; k++) {
            int i = m * 4 + k;
            if (gear.kind[i] != 0) {
                if (s == S_MAXHP) {
                    v += gear.food[i];
                } else if (s == S_SPEED) {
                    v += gear.strength[i];
                } else if (s == S_ATTACK) {
                    v += gear.gold[i];
                    if (gear.kind[i] == 2) {
                        v += gear.energy[i];
                    }
                } else if (s == S_DEFENCE && gear.kind[i] != 2) {
                    v += gear.energy[i];
                }
            }
        }
        // Speed and max hp are kept at 1 or more, other stats at 0 or more, however gear lowers
        // them.
        if (s == S_SPEED || s == S_MAXHP) {
            return Math.max(v, 1);
        }
        return Math.max(v, 0);
    }

    /**
     * The trigger under the hero's centre, or -1.
     */
    int triggerHere() {
        // The hero's centre picks the cell: heroX 40 gives (40 + 8) / 16 = cell 3. The first
        // trigger on that cell is returned.
        int tx = (heroX + TILE_SIZE / 2) / TILE_SIZE;
        int ty = (heroY + TILE_SIZE / 2) / TILE_SIZE;
        for (int i = 0; i < cache.triggerCount; i++) {
            if (cache.triggers[i * 3] == tx && cache.triggers[i * 3 + 1] == ty) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the view towards the hero, within the map's edges.
     */
    private void follow() {
        // The camera aims to put the hero's centre mid-view. With a view 176 wide and heroX 40, 48
        // - 88 = -40 clamps to 0.
        int x = clamp(heroX + TILE_SIZE / 2 - viewWidth / 2, maxCamX);
        int y = clamp(heroY + TILE_SIZE / 2 - viewHeight / 2, maxCamY);
        if (x > camX) {
            cache.scrollRight(x - camX);
        } else if (x < camX) {
            cache.scrollLeft(camX - x);
        }
        if (y > camY) {
            cache.scrollDown(y - camY);
        } else if (y < camY) {
            cache.scrollUp(camY - y);
        }
        // camX and camY are read back from the scroller's tile and offset, so they match what it
        // actually scrolled to.
        camX = cache.tileCol * TILE_SIZE + cache.offsetX;
        camY = cache.tileRow * TILE_SIZE + cache.offsetY;
    }

    /**
     * One tick; false once the player leaves the game.
     */
    public boolean update() {
        // The message timer runs down in every mode, including walking and fighting.
        if (messageTimer > 0) {
            messageTimer--;
        }
        switch (mode) {
        // Walking and fighting return early without resetKeys(), so held direction keys keep
        // moving the hero; walk() clears FIRE and back itself.
        case MODE_WALK:
            walk();
            return true;
        case MODE_FIGHT_START:
            if (--modeTimer <= 0) {
                startFight();
            }
            return true;
        case MODE_FIGHT:
            if (battle.tick()) {
                endFight();
            }
            return true;
        case MODE_TALK:
            talk();
            break;
        case MODE_PAUSE:
            pauseMenu();
            break;
        case MODE_EXIT:
            if (fire()) {
                leave = true;
            } else if (back()) {
                mode = MODE_PAUSE;
            }
            break;
        case MODE_SAVING:
            // Saving runs one tick after the pause menu picks it, so draw() shows the saving text
            // for a frame first; the outcome message then shows for 30 ticks.
            message = save() ? 20 : -1;
            messageTimer = 30;
            mode = MODE_PAUSE;
            break;
        case MODE_FIGHT_WON:
            if (fire() || back()) {
                mode = MODE_LEVEL_UP;
                // Once the win screen is closed, level-ups are spent member by member, or walking
                // resumes when none are owed.
                member = nextLevelUp(0);
                if (member < 0) {
                    mode = MODE_WALK;
                }
            }
            break;
        case MODE_DEAD:
            if (fire() || back()) {
                leave = true;
            }
            break;
        case MODE_LEVEL_UP:
            levelUp();
            break;
        case MODE_BAG:
        case MODE_EQUIP:
            bagMenu();
            break;
        case MODE_STATUS:
            statusMenu();
            break;
        default:
            shopMenu();
            break;
        }
        // Menus act once a press.
        state.resetKeys();
        if (leave) {
            // The save store is closed before update() reports that the game is over.
            loader.release();
            return false;
        }
        return true;
    }

    /**
     * One step along an axis: back, forward, or none when both or neither are held.
     */
    static int step(boolean back, boolean forward) {
        // Both keys held cancel: 4 - 4 = 0.
        return (forward ? HERO_SPEED : 0) - (back ? HERO_SPEED : 0);
    }

    static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    private void walk() {
        boolean[] d = state.digitKeys;
        // Digits 1, 3, 7 and 9 move on both axes at once; the hero stays within the map, one tile
        // short of its right and bottom edges.
        heroX = clamp(heroX + step(state.leftPressed || d[1] || d[4] || d[7], state.rightPressed || d[3] || d[6] || d[9]),
                cache.mapWidth * TILE_SIZE - TILE_SIZE);
        heroY = clamp(heroY + step(state.upPressed || d[1] || d[2] || d[3], state.downPressed || d[7] || d[8] || d[9]),
                cache.mapHeight * TILE_SIZE - TILE_SIZE);
        follow();

        int t = triggerHere();
        int type = t < 0 ? -1 : cache.triggers[t * 3 + 2];
        if (type == TRIGGER_END) {
            finished = true;
            loader.release();
        } else if (type >= TRIGGER_FIGHT && !triggerDone[t]) {
            fightTrigger = t;
            fightBreed = type - TRIGGER_FIGHT;
            mode = MODE_FIGHT_START;
            modeTimer = 20;
            state.resetKeys();
        } else if (fire() && type >= TRIGGER_TALK && type < TRIGGER_FIGHT) {
            talkPage = type - TRIGGER_TALK;
            // Talk starts at the page's first line in the text table.
            talkLine = state.pageStarts[talkPage];
            mode = MODE_TALK;
        } else if (fire() && type == TRIGGER_SHOP) {
            // Every shop visit empties all 18 stock slots and refills the first SHOP_STOCK with
            // assignKind(SHOP_ROW), so bought items come back next visit.
            for (int i = 0; i < 18; i++) {
                stock.selectSlot(i);
                stock.clearSlot();
                if (i < SHOP_STOCK) {
                    stock.assignKind(SHOP_ROW);
                }
            }
            traded = false;
            cursor = 0;
            mode = MODE_SHOP;
        } else if (back()) {
            cursor = 0;
            mode = MODE_PAUSE;
        }
        // FIRE and back are cleared each walk tick so a press that opened a screen is not acted on
        // again.
        state.starPressed = state.digitKeys[5] = false;
        state.hashPressed = false;
    }

    /**
     * FIRE shows the next lines; after the last the page closes and its story takes effect.
     */
    private void talk() {
        if (fire()) {
            talkLine += TALK_LINES;
            if (talkLine > state.pageEnds[talkPage]) {
                mode = MODE_WALK;
                // The join and cure pages act only when the page is closed; 周仓 joins poisoned only
                // the first time, and the cure needs him in the party.
                if (talkPage == PAGE_LIAO_HUA) {
                    inParty[1] = true;
                } else if (talkPage == PAGE_ZHOU_CANG && !inParty[2]) {
                    inParty[2] = true;
                    poisoned = true;
                } else if (talkPage == PAGE_CURE && inParty[2]) {
                    poisoned = false;
                }
            }
        }
    }

    private void pauseMenu() {
        if (up()) {
            // Adding length - 1 wraps upward: from 0, (0 + 4 - 1) % 4 = 3.
            cursor = (cursor + PAUSE_ENTRIES.length - 1) % PAUSE_ENTRIES.length;
        }
        if (down()) {
            cursor = (cursor + 1) % PAUSE_ENTRIES.length;
        }
        if (back()) {
            mode = MODE_WALK;
        } else if (fire()) {
            message = -1;
            if (cursor == 0) {
                mode = MODE_BAG;
                cursor = 0;
                // The bag opens on an occupied slot when there is one.
                bag.findOccupiedSlot();
            } else if (cursor == 1) {
                mode = MODE_STATUS;
                member = 0;
            } else if (cursor == 2) {
                mode = MODE_SAVING;
            } else {
                mode = MODE_EXIT;
            }
        }
    }

    private void startFight() {
        // Each member's numbers include gear; absent members are passed too, with their flag
        // false. fightBreed % 9 is the second argument.
        battle.startFight(fightBreed, fightBreed % 9,
                inParty[0], stat(0, S_ATTACK), stat(0, S_DEFENCE), hp(0), stat(0, S_MAXHP), stat(0, S_SPEED),
                inParty[1], stat(1, S_ATTACK), stat(1, S_DEFENCE), hp(1), stat(1, S_MAXHP), stat(1, S_SPEED),
                inParty[2], stat(2, S_ATTACK), stat(2, S_DEFENCE), hp(2), stat(2, S_MAXHP), stat(2, S_SPEED),
                potions, state, poisoned);
        mode = MODE_FIGHT;
    }

    /**
     * A member's hp, never above his max hp with what he wears.
     */
    private int hp(int m) {
        // Trims stored hp when removed gear has lowered max hp, so the fight never starts above
        // max.
        data[m][S_HP] = Math.min(data[m][S_HP], stat(m, S_MAXHP));
        return data[m][S_HP];
    }

    /**
     * Hp and potions come back from the fight; a won fight gives experience and one loot roll.
     */
    void endFight() {
        // Only members in the party take their hp back from the battle.
        for (int m = 0; m < 3; m++) {
            if (inParty[m]) {
                data[m][S_HP] = battle.hp[m];
            }
        }
        // Potions used in the fight are lost even when it is lost.
        potions = battle.specialCount;
        state.resetKeys();
        if (!battle.playerWon) {
            mode = MODE_DEAD;
            return;
        }
        triggerDone[fightTrigger] = true;
        gained = battle.totalEnergy;
        for (int m = 0; m < 3; m++) {
            if (inParty[m]) {
                data[m][S_EXP] += gained;
                // Each mark reached doubles the next one. With 25 experience and next 10: level
                // up, next 20, level up, next 40, so two level-ups are owed.
                while (data[m][S_EXP] >= data[m][S_NEXT]) {
                    data[m][S_LEVEL]++;
                    data[m][S_NEXT] *= 2;
                    levelUps[m]++;
                }
            }
        }
        loot.selectSlot(0);
        // One loot roll per win, its kind picked by breed / 7 capped at 4: breed 15 gives 2. If
        // the bag is full the loot is shown but not kept.
        loot.assignKind(Math.min(4, fightBreed / 7));
        take(loot, 0);
        mode = MODE_FIGHT_WON;
    }

    /**
     * Silver adds its timer to the money, a potion to the potions, gear goes into the bag; false
     * when the bag is full.
     */
    private boolean take(Roster from, int slot) {
        int kind = from.kind[slot];
        // Kind 6 and kind 5 never take a bag slot; kind 0 takes nothing and still returns true.
        if (kind == 6) {
            money += from.timer[slot];
        } else if (kind == 5) {
            potions++;
        } else if (kind != 0) {
            if (!bag.findEmptySlot()) {
                return false;
            }
            bag.copySlot(from, slot);
        }
        return true;
    }

    /**
     * The first member from m on with a level-up to spend, or -1.
     */
    private int nextLevelUp(int m) {
        for (; m < 3; m++) {
            if (inParty[m] && levelUps[m] > 0) {
                return m;
            }
        }
        return -1;
    }

    private void levelUp() {
        // Digit 1 adds 5 max hp, 4 adds 1 speed, 7 adds 1 attack; other keys do nothing.
        int s = -1;
        if (state.digitKeys[1]) {
            s = S_MAXHP;
        } else if (state.digitKeys[4]) {
            s = S_SPEED;
        } else if (state.digitKeys[7]) {
            s = S_ATTACK;
        }
        if (s >= 0) {
            data[member][s] += s == S_MAXHP ? 5 : 1;
            if (--levelUps[member] == 0) {
                // levelUps[member] is now 0, so searching from member itself moves on to the next
                // one owed.
                member = nextLevelUp(member);
                if (member < 0) {
                    mode = MODE_WALK;
                }
            }
        }
    }

    private void bagMenu() {
        // Read before browse(), so FIRE uses the emptiness of the slot that was shown before this
        // tick's move.
        boolean empty = bag.kind[bag.current] == 0;
        if (back()) {
            // Back from choosing a member returns to the bag; back from the bag returns to the
            // pause menu with its cursor on the bag entry.
            mode = mode == MODE_EQUIP ? MODE_BAG : MODE_PAUSE;
            cursor = mode == MODE_PAUSE ? 0 : cursor;
            return;
        }
        if (mode == MODE_EQUIP) {
            if (up()) {
                member = partyMember(member, 2);
            }
            if (down()) {
                member = partyMember(member, 1);
            }
            if (fire()) {
                equip(bag.current, member);
                mode = MODE_BAG;
            }
            return;
        }
        browse(bag);
        if (up() || down()) {
            // Two entries: 0 equips, 1 throws the item away.
            cursor = 1 - cursor;
        }
        if (fire() && !empty) {
            message = -1;
            if (cursor == 1) {
                bag.clearSlot();
                bag.nextSlot();
            } else if (bag.kind[bag.current] >= 1 && bag.kind[bag.current] <= 4) {
                mode = MODE_EQUIP;
                // Starting from 2 and stepping forward, the first member looked at is 0.
                member = partyMember(2, 1);
            }
        }
    }

    /**
     * LEFT or 4 shows the previous occupied slot, RIGHT or 6 the next.
     */
    private void browse(Roster r) {
        if (left()) {
            r.previousSlot();
            message = -1;
        }
        if (right()) {
            r.nextSlot();
            message = -1;
        }
    }

    /**
     * The next member in the party after m, stepping by step (1 forward, 2 back).
     */
    private int partyMember(int m, int step) {
        for (int i = 0; i < 3; i++) {
            // Step 2 moves back one place modulo 3. When no other member is in the party, the
            // third step lands on m again.
            m = (m + step) % 3;
            if (inParty[m]) {
                break;
            }
        }
        return m;
    }

    /**
     * Puts bag slot b on member m; what he wore of that kind goes back to slot b.
     */
    void equip(int b, int m) {
        // Member 1 wearing kind 3 uses gear slot 1 * 4 + 3 - 1 = 6.
        int g = m * 4 + bag.kind[b] - 1;
        // The loot slot holds the old gear while the three copies swap bag and gear, so the old
        // item lands in bag slot b, or leaves it empty when nothing was worn.
        loot.selectSlot(0);
        loot.copySlot(gear, g);
        gear.selectSlot(g);
        gear.copySlot(bag, b);
        bag.selectSlot(b);
        bag.copySlot(loot, 0);
        message = bag.kind[b] != 0 ? 68 : 37;
        messageTimer = 30;
    }

    private void statusMenu() {
        if (back()) {
            mode = MODE_PAUSE;
            // Returns to the pause menu with the status entry selected.
            cursor = 1;
        }
        if (left() || up()) {
            member = partyMember(member, 2);
        }
        if (right() || down()) {
            member = partyMember(member, 1);
        }
        if (state.digitKeys[1]) {
            drink(member);
        }
    }

    /**
     * A potion gives the member his max hp back.
     */
    void drink(int m) {
        if (potions > 0) {
            potions--;
            // The refill uses max hp with gear, and drinking is possible outside fights only here.
            data[m][S_HP] = stat(m, S_MAXHP);
            message = 33;
            messageTimer = 30;
        }
    }

    private void shopMenu() {
        if (mode == MODE_SHOP_BYE) {
            if (fire() || back()) {
                mode = MODE_WALK;
            }
        } else if (mode == MODE_SHOP) {
            if (up() || down()) {
                cursor = 1 - cursor;
            }
            if (back()) {
                mode = MODE_SHOP_BYE;
            } else if (fire()) {
                // Cursor 0 buys from the stock, 1 sells from the bag; either list opens on an
                // occupied slot.
                mode = cursor == 0 ? MODE_BUY : MODE_SELL;
                (cursor == 0 ? stock : bag).findOccupiedSlot();
                message = -1;
            }
        } else {
            // This branch serves both MODE_BUY and MODE_SELL; update() sends all shop modes here.
            Roster r = mode == MODE_BUY ? stock : bag;
            browse(r);
            if (back()) {
                mode = MODE_SHOP;
            } else if (fire() && r.kind[r.current] != 0) {
                if (mode == MODE_BUY) {
                    buy();
                } else {
                    sell();
                }
            }
        }
    }

    /**
     * Buys the shown item at computeValue(false); refused when the money is short or the bag is
     * full.
     */
    boolean buy() {
        int price = stock.computeValue(false);
        // Price is checked before take(), and money is only taken after take() succeeds, so a full
        // bag costs nothing.
        if (price > money) {
            message = 512;
            messageTimer = 40;
            return false;
        }
        if (!take(stock, stock.current)) {
            return false;
        }
        money -= price;
        // The bought item leaves the stock, and the view moves to the next slot.
        stock.clearSlot();
        stock.nextSlot();
        traded = true;
        return true;
    }

    /**
     * Sells the shown bag item at computeValue(true).
     */
    void sell() {
        // Sale value comes from computeValue(true), while buying uses computeValue(false).
        money += bag.computeValue(true);
        bag.clearSlot();
        bag.nextSlot();
        traded = true;
    }

    /**
     * Writes the hero's place, the party, the stats, money, potions, bag, gear and the fights
     * already won.
     */
    boolean save() {
        try {
            DataOutputStream out = loader.writer();
            // restore() reads these in the same order and types, so any change here must be made
            // there as well.
            out.writeInt(heroX);
            out.writeInt(heroY);
            out.writeInt(money);
            out.writeInt(potions);
            out.writeBoolean(poisoned);
            for (int m = 0; m < 3; m++) {
                out.writeBoolean(inParty[m]);
                for (int s = 0; s < STAT_COUNT; s++) {
                    out.writeInt(data[m][s]);
                }
            }
            out.writeUTF(bag.encodeState());
            out.writeUTF(gear.encodeState());
            // The count lets restore() read no more flags than its level has triggers.
            out.writeInt(triggerDone.length);
            for (int i = 0; i < triggerDone.length; i++) {
                out.writeBoolean(triggerDone[i]);
            }
            // Nothing is stored until commit() writes the buffer to the record.
            return loader.commit();
        } catch (Exception e) {
            System.out.println("save: " + e);
        }
        return false;
    }

    /**
     * Puts a saved game back; false when it cannot be read.
     */
    private boolean restore(DataInputStream in) {
        try {
            heroX = in.readInt();
            heroY = in.readInt();
            money = in.readInt();
            potions = in.readInt();
            poisoned = in.readBoolean();
            for (int m = 0; m < 3; m++) {
                inParty[m] = in.readBoolean();
                for (int s = 0; s < STAT_COUNT; s++) {
                    data[m][s] = in.readInt();
                }
            }
            bag.decodeState(in.readUTF());
            gear.decodeState(in.readUTF());
            int count = in.readInt();
            // Extra saved flags are left unread, and flags the save lacks stay false.
            for (int i = 0; i < count && i < triggerDone.length; i++) {
                triggerDone[i] = in.readBoolean();
            }
            return true;
        } catch (Exception e) {
            System.out.println("restore: " + e);
        }
        return false;
    }

    //drawing

    private void clear(Graphics g, int color) {
        g.setClip(0, 0, viewWidth, viewHeight);
        g.setColor(color);
        g.fillRect(0, 0, viewWidth, viewHeight);
    }

    /**
     * A frame around row y of a menu, for the selected entry.
     */
    private void mark(Graphics g, int y) {
        g.setClip(0, 0, viewWidth, viewHeight);
        g.setColor(0xffffff);
        // The frame spans the menu width with a 30 pixel margin each side and is one text box
        // high.
        g.drawRect(30, y - 2, viewWidth - 61, state.boxHeight + 2);
    }

    private void drawMoney(Graphics g, int y) {
        state.drawIndexedText(g, 4, y, 44, 0);
        state.drawText(g, 60, y, money + state.texts[32]);
    }

    public void draw(Graphics g) {
        // Fight modes show only the battle, with the starting caption over it during the
        // countdown.
        if (mode == MODE_FIGHT || mode == MODE_FIGHT_START) {
            clear(g, 0x203010);
            battle.draw(g);
            if (mode == MODE_FIGHT_START) {
                state.drawIndexedText(g, 0, 0, 24, 3);
            }
            return;
        }
        // Walking, talking, pause and exit draw the map first; other screens start from a plain
        // background.
        if (mode <= MODE_EXIT) {
            drawWorld(g);
        } else {
            clear(g, 0x302010);
        }
        switch (mode) {
        case MODE_TALK: {
            // The talk box sits at the bottom, tall enough for TALK_LINES rows plus margins.
            int top = viewHeight - TALK_LINES * state.boxHeight - 8;
            g.setClip(0, 0, viewWidth, viewHeight);
            g.setColor(0x000040);
            g.fillRect(0, top, viewWidth, viewHeight - top);
            // Lines stop at the page's end, so the last screen of a page may show fewer than four.
            for (int i = 0; i < TALK_LINES && talkLine + i <= state.pageEnds[talkPage]; i++) {
                state.drawIndexedText(g, 0, top + 4 + i * state.boxHeight, talkLine + i, 2);
            }
        }
        break;
        case MODE_PAUSE:
        case MODE_SAVING:
            clear(g, 0x302010);
            state.drawIndexedText(g, 0, 8, 7, 2);
            for (int i = 0; i < PAUSE_ENTRIES.length; i++) {
                state.drawIndexedText(g, 0, 50 + i * 26, PAUSE_ENTRIES[i], 2);
            }
            // Menu rows are 26 pixels apart from y 50, and the frame follows the cursor.
            mark(g, 50 + cursor * 26);
            state.drawIndexedText(g, 1, -1, 10, 32);
            state.drawIndexedText(g, -1, -1, 19, 40);
            if (mode == MODE_SAVING) {
                state.drawIndexedText(g, 0, 160, 16, 2);
            }
            break;
        case MODE_EXIT:
            state.drawIndexedText(g, 0, 0, 25, 3);
            state.drawIndexedText(g, 1, -1, 0, 32);
            state.drawIndexedText(g, -1, -1, 1, 40);
            break;
        case MODE_FIGHT_WON:
            state.drawIndexedText(g, 0, 14, 66, 2);
            state.drawNumber(g, 0, 36, gained, 2);
            state.drawIndexedText(g, 0, 58, 67, 2);
            loot.selectSlot(0);
            loot.drawDetails(g, viewWidth / 2, 90);
            break;
        case MODE_DEAD:
            state.drawIndexedText(g, 0, 0, 34, 3);
            break;
        case MODE_LEVEL_UP:
            state.drawIndexedText(g, 0, 10, 107, 2);
            state.drawIndexedText(g, 0, 32, 108, 2);
            state.drawIndexedText(g, 0, 64, 113 + member, 2);
            state.drawIndexedText(g, 0, 90, 109, 2);
            state.drawIndexedText(g, 0, 112, 110, 2);
            state.drawIndexedText(g, 0, 134, 111, 2);
            // A hint is shown only while another member after this one still has level-ups owed.
            if (nextLevelUp(member + 1) >= 0) {
                state.drawIndexedText(g, -1, -1, 112, 40);
            }
            break;
        case MODE_BAG:
        case MODE_EQUIP:
            drawBag(g);
            break;
        case MODE_STATUS:
            drawStatus(g);
            break;
        case MODE_SHOP:
            state.drawIndexedText(g, 0, 8, 83, 2);
            for (int i = 0; i < 3; i++) {
                state.drawIndexedText(g, 0, 40 + i * 20, 85 + i, 2);
            }
            state.drawIndexedText(g, 0, 120, 96, 2);
            state.drawIndexedText(g, 0, 146, 97, 2);
            // The frame moves between the buy row at 120 and the sell row at 146.
            mark(g, 120 + cursor * 26);
            state.drawIndexedText(g, -1, -1, 19, 40);
            break;
        case MODE_BUY:
        case MODE_SELL: {
            Roster r = mode == MODE_BUY ? stock : bag;
            state.drawIndexedText(g, 0, 4, mode == MODE_BUY ? 96 : 97, 2);
            if (r.kind[r.current] == 0) {
                state.drawIndexedText(g, 0, 60, 38, 2);
            } else {
                r.drawDetails(g, viewWidth / 2, 30);
                state.drawIndexedText(g, 4, 140, 84, 0);
                // The price is that of the direction being shown: selling or buying.
                state.drawInt(g, 60, 140, r.computeValue(mode == MODE_SELL));
            }
            drawMoney(g, 160);
            state.drawIndexedText(g, -1, -1, 19, 40);
        }
        break;
        case MODE_SHOP_BYE:
            // The farewell text depends on whether anything was bought or sold on this visit.
            state.drawIndexedText(g, 0, 0, traded ? 98 : 99, 3);
            break;
        }
        // The message box is drawn last, over any screen, while its timer runs.
        if (message >= 0 && messageTimer > 0) {
            g.setClip(0, 0, viewWidth, viewHeight);
            g.setColor(0x000000);
            g.fillRect(0, 162, viewWidth, 2 * state.boxHeight + 4);
            state.drawIndexedText(g, 0, 164, message, 2);
            // Message 512 takes a second line, text 513.
            if (message == 512) {
                state.drawIndexedText(g, 0, 164 + state.boxHeight, 513, 2);
            }
        }
    }

    private void drawWorld(Graphics g) {
        cache.render(g, 0, 0);
        // Map, then hero, then the potion and money counters on top.
        layer.drawAt(g, heroX - camX, heroY - camY);
        hudSprite.drawFrame(g, 2, 3, 0);
        state.drawInt(g, 4 + hudSprite.frameW, 0, potions);
        hudSprite.drawFrame(g, 50, 3, 1);
        state.drawText(g, 52 + hudSprite.frameW, 0, state.texts[44] + money + state.texts[32]);
        if (mode == MODE_WALK) {
            state.drawIndexedText(g, -1, -1, 17, 40);
        }
    }

    private void drawBag(Graphics g) {
        state.drawIndexedText(g, 0, 4, 76, 2);
        if (bag.kind[bag.current] == 0) {
            state.drawIndexedText(g, 0, 60, 38, 2);
        } else if (mode == MODE_EQUIP) {
            state.drawIndexedText(g, 0, 30, 77, 2);
            for (int m = 0; m < 3; m++) {
                if (inParty[m]) {
                    state.drawIndexedText(g, 0, 60 + m * 26, 78 + m, 2);
                }
            }
            mark(g, 60 + member * 26);
        } else {
            bag.drawDetails(g, viewWidth / 2, 30);
            state.drawIndexedText(g, 0, 130, 37, 2);
            state.drawIndexedText(g, 0, 156, 82, 2);
            mark(g, 130 + cursor * 26);
        }
        state.drawIndexedText(g, -1, -1, 19, 40);
    }

    private void drawStatus(Graphics g) {
        int m = member;
        int y = 2;
        int row = 16;
        state.drawIndexedText(g, 0, y, 78 + m, 2);
        // Slot 3 is a placeholder; its row shows current hp over max hp, and hp() also trims
        // stored hp.
        int[] values = {data[m][S_LEVEL], data[m][S_NEXT], data[m][S_EXP], 0,
            stat(m, S_SPEED), stat(m, S_ATTACK), stat(m, S_DEFENCE)};
        for (int i = 0; i < values.length; i++) {
            y += row;
            state.drawIndexedText(g, 4, y, 69 + i, 0);
            if (i == 3) {
                state.drawInt(g, 96, y, hp(m));
                state.drawText(g, 120, y, "/" + stat(m, S_MAXHP));
            } else {
                state.drawInt(g, 96, y, values[i]);
            }
        }
        y += row + 2;
        for (int k = 0; k < 4; k++) {
            int kind = gear.kind[m * 4 + k];
            if (kind != 0) {
                // Worn items are laid out two per row: k % 2 picks the column and k / 2 the row.
                state.drawIndexedText(g, 4 + (k % 2) * 84, y + (k / 2) * row, 38 + kind, 0);
            }
        }
        drawMoney(g, y + 2 * row + 2);
        state.drawIndexedText(g, 1, -1, 116, 32);
        state.drawIndexedText(g, -1, -1, 19, 40);
    }
}

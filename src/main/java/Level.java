/*
 * Runs a scrolling tile world for one hero. The constructor loads the map, places the hero from a
 * saved record or else from the map's start entity, and lines up the camera. After that, update
 * advances one tick from the key flags held in GameTextBox, and draw paints whichever mode update
 * left. Hero and camera positions are in pixels, while map entities are stored in tiles as triples
 * of x, y and type. save writes heroX then heroY, and restore must read them back in that same
 * order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The game world of the 128x128 version, on its own parts: TileScroller's map, GameTextBox's
 * texts and keys, FrameSprite. The hero walks, talks, reaches the end, saves and leaves. Its
 * entities use GameCanvas's trigger types.
 */
class Level {
    static final int MAP_ID = 1;
    static final int TILESET = 0;
    /**
     * Pixel size of one tile; entity coordinates are in tiles and are multiplied by it, while
     * heroX, heroY and the camera are in pixels.
     */
    static final int TILE_SIZE = 16;
    static final int TALK_LINES = 3;

    static final int MODE_WALK = 0;
    static final int MODE_TALK = 1;
    static final int MODE_PAUSE = 2;
    static final int MODE_EXIT = 3;

    //pause menu entries: save, exit
    private static final int[] PAUSE_ENTRIES = {15, 6};

    /**
     * Set when the hero's centre lies on an end entity; update still returns true afterwards, so
     * completion is reported only through this flag.
     */
    public boolean completed;
    /** the tile map */
    public TileScroller map;
    /** the hero */
    public FrameSprite[] images;
    /** holds the saved game's record store */
    public GameLoader controller;

    private GameTextBox world;
    private int viewWidth;
    private int viewHeight;
    int heroX;
    int heroY;
    int camX;
    int camY;
    private int maxCamX;
    private int maxCamY;
    int mode;
    /**
     * Pause menu selection: 0 is save and 1 is exit, in the order of PAUSE_ENTRIES.
     */
    private int cursor;
    private int page;
    private int line;
    private boolean leave;

    public Level(int w, int h, GameTextBox aWorld, GameScreen screen, TileScroller engine, boolean cont) {
        viewWidth = w;
        viewHeight = h;
        world = aWorld;
        map = engine;
        screen.setProgress(20);
        map.loadMap(MAP_ID);
        map.setTileset(TILESET);
        // Largest camera offset the map can scroll to; a 16-tile-wide map with a 9-column buffer
        // gives (16 - 9 + 1) * 16 - 1 = 127.
        maxCamX = (map.mapWidth - map.bufferCols + 1) * TILE_SIZE - 1;
        maxCamY = (map.mapHeight - map.bufferRows + 1) * TILE_SIZE - 1;
        images = new FrameSprite[] {new FrameSprite("/gfx/hero.png", 1, 1, true)};
        controller = new GameLoader("level");
        // A saved record is read only when continuing; a missing reader or a failed restore falls
        // back to the start entity below.
        DataInputStream saved = cont ? controller.reader() : null;
        if (saved == null || !restore(saved)) {
            // The loop does not stop at the first match, so with several start entities the last
            // one wins, and with none the hero keeps its current position.
            for (int i = 0; i < map.entityCount; i++) {
                if (map.entities[i * 3 + 2] == GameCanvas.TRIGGER_START) {
                    heroX = map.entities[i * 3] * TILE_SIZE;
                    heroY = map.entities[i * 3 + 1] * TILE_SIZE;
                }
            }
        }
        // The map and camX, camY are reset to the origin together because follow scrolls by the
        // difference from camX; a stale camX would scroll the map by the wrong amount.
        map.setPosition(0, 0);
        camX = 0;
        camY = 0;
        follow();
        mode = MODE_WALK;
        world.resetKeyFlags();
        screen.setProgress(100);
    }

    private boolean fire() {
        return world.starHeld || world.digitFlags[5];
    }

    /**
     * Centres the camera on the hero within 0 to maxCamX and scrolls the map by the pixel
     * difference; for example, heroX 60 on a 128-wide view targets 60 + 8 - 64 = 4. The camera is
     * then read back from the map's tile and sub-tile offset, so later calls scroll from where the
     * map actually stopped.
     */
    private void follow() {
        int x = GameCanvas.clamp(heroX + TILE_SIZE / 2 - viewWidth / 2, maxCamX);
        int y = GameCanvas.clamp(heroY + TILE_SIZE / 2 - viewHeight / 2, maxCamY);
        if (x > camX) {
            map.scrollRight(x - camX);
        } else if (x < camX) {
            map.scrollLeft(camX - x);
        }
        if (y > camY) {
            map.scrollDown(y - camY);
        } else if (y < camY) {
            map.scrollUp(camY - y);
        }
        camX = map.tileX * TILE_SIZE + map.subOffsetX;
        camY = map.tileY * TILE_SIZE + map.subOffsetY;
    }

    /**
     * The type of the entity under the hero's centre, or -1.
     */
    int entityHere() {
        // The hero's centre picks the tile: heroX 87 gives (87 + 8) / 16 = 5 while 88 gives 6. The
        // first entity on that tile is returned.
        int tx = (heroX + TILE_SIZE / 2) / TILE_SIZE;
        int ty = (heroY + TILE_SIZE / 2) / TILE_SIZE;
        for (int i = 0; i < map.entityCount; i++) {
            if (map.entities[i * 3] == tx && map.entities[i * 3 + 1] == ty) {
                return map.entities[i * 3 + 2];
            }
        }
        return -1;
    }

    /**
     * One tick; false once the player leaves.
     */
    public boolean update() {
        if (mode == MODE_WALK) {
            boolean[] d = world.digitFlags;
            // Each axis gets one step from GameCanvas.step, given a negative and a positive flag;
            // the diagonal digits 1, 3, 7 and 9 feed both axes. The hero is held inside the map,
            // at most one tile short of its pixel width.
            heroX = GameCanvas.clamp(heroX + GameCanvas.step(world.leftHeld || d[1] || d[4] || d[7], world.rightHeld || d[3] || d[6] || d[9]),
                    map.mapWidth * TILE_SIZE - TILE_SIZE);
            heroY = GameCanvas.clamp(heroY + GameCanvas.step(world.upHeld || d[1] || d[2] || d[3], world.downHeld || d[7] || d[8] || d[9]),
                    map.mapHeight * TILE_SIZE - TILE_SIZE);
            follow();
            int type = entityHere();
            // The end is checked before fire, so standing on an end entity completes the level on
            // any tick, with or without a key, and stops the controller.
            if (type == GameCanvas.TRIGGER_END) {
                completed = true;
                controller.stop();
            } else if (fire() && type >= GameCanvas.TRIGGER_TALK && type < GameCanvas.TRIGGER_FIGHT) {
                page = type - GameCanvas.TRIGGER_TALK;
                line = world.sectionStarts[page];
                mode = MODE_TALK;
            } else if (world.hashHeld) {
                cursor = 0;
                mode = MODE_PAUSE;
            }
            // Only the one-shot keys are cleared while walking; the direction flags stay set, so a
            // held key keeps moving the hero every tick.
            world.starHeld = world.digitFlags[5] = world.hashHeld = false;
            return true;
        }
        if (mode == MODE_TALK && fire()) {
            line += TALK_LINES;
            if (line > world.sectionEnds[page]) {
                mode = MODE_WALK;
            }
        } else if (mode == MODE_PAUSE) {
            if (world.upHeld || world.downHeld || world.digitFlags[2] || world.digitFlags[8]) {
                cursor = 1 - cursor;
            }
            // The hash key leaves the menu before fire is looked at. Fire on entry 0 saves and
            // stays in the menu, and on entry 1 asks for exit confirmation.
            if (world.hashHeld) {
                mode = MODE_WALK;
            } else if (fire() && cursor == 0) {
                save();
            } else if (fire()) {
                mode = MODE_EXIT;
            }
        } else if (mode == MODE_EXIT) {
            if (fire()) {
                leave = true;
            } else if (world.hashHeld) {
                mode = MODE_PAUSE;
            }
        }
        world.resetKeyFlags();
        // Checked after the flags are cleared, so the store is stopped and false returned on the
        // same tick the exit is confirmed.
        if (leave) {
            controller.stop();
            return false;
        }
        return true;
    }

    boolean save() {
        try {
            DataOutputStream out = controller.writer();
            out.writeInt(heroX);
            out.writeInt(heroY);
            return controller.commit();
        } catch (Exception e) {
            System.out.println("save: " + e);
        }
        return false;
    }

    /**
     * Reads the two ints in save's order; on a short or bad record it prints the error and returns
     * false, so the constructor uses the start entity.
     */
    private boolean restore(DataInputStream in) {
        try {
            heroX = in.readInt();
            heroY = in.readInt();
            return true;
        } catch (Exception e) {
            System.out.println("restore: " + e);
        }
        return false;
    }

    public void draw(Graphics g) {
        if (mode == MODE_PAUSE) {
            g.setClip(0, 0, viewWidth, viewHeight);
            g.setColor(0x663300);
            g.fillRect(0, 0, viewWidth, viewHeight);
            world.drawIndexedText(g, 0, 6, 7, 2);
            for (int i = 0; i < PAUSE_ENTRIES.length; i++) {
                world.drawIndexedText(g, 0, 40 + i * 20, PAUSE_ENTRIES[i], 2);
            }
            g.setColor(0xffffff);
            // Outlines the selected entry: rows start at y 40 and are 20 pixels apart, so the box
            // begins 2 pixels above the text and runs from x 24 to 25 pixels short of the right
            // edge.
            g.drawRect(24, 38 + cursor * 20, viewWidth - 49, world.textHeight + 2);
            world.drawIndexedText(g, -1, -1, 19, 40);
            return;
        }
        map.paint(g, 0, 0);
        images[0].drawClipped(g, heroX - camX, heroY - camY);
        if (mode == MODE_WALK) {
            world.drawIndexedText(g, -1, -1, 17, 40);
        } else if (mode == MODE_TALK) {
            // The talk box sits at the bottom, three text rows plus 6 pixels high; with a
            // textHeight of 12 on a 128-high view it starts at 128 - 36 - 6 = 86.
            int top = viewHeight - TALK_LINES * world.textHeight - 6;
            g.setClip(0, 0, viewWidth, viewHeight);
            g.setColor(0x000040);
            g.fillRect(0, top, viewWidth, viewHeight - top);
            // Stops at the section end, so the last view may show fewer than three lines.
            for (int i = 0; i < TALK_LINES && line + i <= world.sectionEnds[page]; i++) {
                world.drawIndexedText(g, 0, top + 3 + i * world.textHeight, line + i, 2);
            }
        } else if (mode == MODE_EXIT) {
            world.drawIndexedText(g, 0, 0, 25, 3);
            world.drawIndexedText(g, 1, -1, 0, 32);
            world.drawIndexedText(g, -1, -1, 1, 40);
        }
    }
}

/*
 * Builds Level objects on a shared screen, tile engine and 128x128 image, which are made once
 * after the phone canvas is up, with a fresh GameTextBox for each level. hold presses a key, runs
 * update and draw for a number of ticks, and releases the key. The tests check walking and
 * clamping at the map edges, talk sections and the end entity, sprite anchors, and a save that a
 * continued level reads back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Level, the world of the 128x128 version, on that version's own parts: GameScreen, TileScroller
 * and GameTextBox. Nothing in the MIDlet routes to it; the tests build it as GameScreen does.
 */
public class LevelTest {

    private static GameScreen screen;
    private static TileScroller engine;
    private GameTextBox world;
    private static Image image;

    /**
     * The phone, screen, engine and image are created only on the first call and then reused.
     */
    private Level level(boolean cont) throws Exception {
        if (screen == null) {
            Phone.canvas();
            screen = new GameScreen((game) MIDletBridge.getCurrentMIDlet());
            engine = new TileScroller(128, 128, 16, screen);
            image = Image.createImage(128, 128);
        }
        world = new GameTextBox(128, 128);
        return new Level(128, 128, world, screen, engine, cont);
    }

    /**
     * Returns what the last update returned, so false means the level asked to end; drawing every
     * tick runs draw in whichever mode update left.
     */
    private boolean hold(Level level, int key, int ticks) {
        boolean going = true;
        world.onKeyPressed(key);
        for (int i = 0; i < ticks; i++) {
            going = level.update();
            level.draw(image.getGraphics());
        }
        world.onKeyReleased(key);
        return going;
    }

    @Test
    public void theHeroWalksAndTheMapScrollsToItsEdges() throws Exception {
        Level level = level(false);
        assertEquals(32, level.heroX);
        // The hero starts at 32, 32 and moves 4 pixels a tick: 5 ticks right give 52, and the
        // diagonal '3' for 2 ticks gives x 60, y 24.
        hold(level, Phone.RIGHT, 5);
        assertEquals(52, level.heroX);
        hold(level, '3', 2);
        assertEquals(60, level.heroX);
        assertEquals(24, level.heroY);
        hold(level, Phone.DOWN, 2);
        assertEquals(32, level.heroY);
        hold(level, Phone.LEFT, 60);
        assertEquals(0, level.heroX);
        hold(level, Phone.UP, 60);
        assertEquals(0, level.heroY);
        // '9' runs down and right into the corner of a 16 by 12 tile map: the hero stops one tile
        // short at 240, 176 and the camera at 127, 63.
        hold(level, '9', 100);
        assertEquals(16 * 16 - 16, level.heroX);
        assertEquals(12 * 16 - 16, level.heroY);
        assertEquals((16 - 9 + 1) * 16 - 1, level.camX);
        assertEquals((12 - 9 + 1) * 16 - 1, level.camY);
    }

    @Test
    public void fireOnATalkEntityShowsItsSectionThenTheEndCompletesTheLevel() throws Exception {
        Level level = level(false);
        // Tile 5, 3 holds the talk entity for page 0, and '5' counts as fire.
        level.heroX = 5 * 16;
        level.heroY = 3 * 16;
        hold(level, '5', 1);
        assertEquals(Level.MODE_TALK, level.mode);
        // There is one view per three lines: views - 1 presses keep the talk open, and the next
        // press ends it.
        int views = (world.sectionEnds[0] - world.sectionStarts[0]) / Level.TALK_LINES + 1;
        for (int i = 1; i < views; i++) {
            hold(level, Phone.FIRE, 1);
        }
        assertEquals(Level.MODE_TALK, level.mode);
        hold(level, Phone.FIRE, 1);
        assertEquals(Level.MODE_WALK, level.mode);
        assertFalse(level.completed);
        level.heroX = 13 * 16;
        level.heroY = 9 * 16;
        // The end entity at tile 13, 9 completes the level on any tick, whatever key is held.
        hold(level, '0', 1);
        assertTrue(level.completed);
    }

    /** The colour at x, y after the sprite drew on a black 128x128 screen. */
    private static int drawn(FrameSprite sprite, int frame, int anchor, int x, int y) {
        // A new Graphics draws in black, so the fill leaves a black screen and any lit pixel comes
        // from the sprite; the mask drops the alpha byte.
        Image screen = Image.createImage(128, 128);
        Graphics g = screen.getGraphics();
        g.fillRect(0, 0, 128, 128);
        if (frame < 0) {
            sprite.drawAligned(g, 0, 0, anchor);
        } else {
            sprite.drawFrameAligned(g, 0, 0, frame, anchor);
        }
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void spritesCentreAcrossForHCenterAndDownForVCenter() throws Exception {
        level(false);
        FrameSprite pointer = new FrameSprite("/gfx/pointer.png", 2, 3, true);
        // 32x48, each frame 16x16
        assertTrue("across, at the top", drawn(pointer, -1, Graphics.HCENTER, 64, 2) != 0);
        assertTrue("down, at the left", drawn(pointer, -1, Graphics.VCENTER, 2, 64) != 0);
        assertTrue("a frame across", drawn(pointer, 0, Graphics.HCENTER, 64, 2) != 0);
        assertTrue("a frame down", drawn(pointer, 0, Graphics.VCENTER, 2, 64) != 0);
    }

    @Test
    public void saveThenLeaveThenContinueFromThere() throws Exception {
        Level level = level(false);
        // Seven ticks right put the hero at 60, 32; POUND pauses, FIRE saves on entry 0, and DOWN
        // then FIRE ask to exit.
        hold(level, Phone.RIGHT, 7);
        hold(level, Phone.POUND, 1);
        assertEquals(Level.MODE_PAUSE, level.mode);
        hold(level, Phone.FIRE, 1);
        hold(level, Phone.DOWN, 1);
        hold(level, Phone.FIRE, 1);
        assertEquals(Level.MODE_EXIT, level.mode);
        // SOFT_RIGHT backs out to the pause menu with the cursor still on exit, so the next FIRE
        // asks again.
        assertTrue(hold(level, Phone.SOFT_RIGHT, 1));
        assertEquals(Level.MODE_PAUSE, level.mode);
        hold(level, Phone.FIRE, 1);
        assertFalse("是 leaves", hold(level, Phone.FIRE, 1));

        // Continuing reads back 60, 32; the store is stopped before the next level opens it, and a
        // new game ignores the save.
        Level again = level(true);
        assertEquals(60, again.heroX);
        assertEquals(32, again.heroY);
        again.controller.stop();
        assertEquals("a new one starts at the start", 32, level(false).heroX);
    }
}

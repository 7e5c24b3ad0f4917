/*
 * Plays the world on GameCanvas instances the tests tick themselves: walking and camera limits,
 * talking at a trigger, the confirmed exit, a reused Scroller starting over, and the end trigger.
 * The last test alone goes through the running MainCanvas, pressing keys and polling its private
 * fields while its own loop drives the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The game world: walk and scroll, talk, leave, and the journey's end.
 */
public class WorldTest {

    @Test
    public void theHeroWalksInEightDirectionsAndTheViewStopsAtTheMapsEdges() throws Exception {
        GameCanvas game = Phone.newGame(false);
        Scroller map = (Scroller) Phone.get(game, "cache");
        assertEquals(32, game.heroX);
        assertEquals(32, game.heroY);

        // along row 2 to the right edge and back: the view follows, then stops
        Phone.hold(game, Phone.RIGHT, 30);
        // Four pixels a tick: 32 + 30 × 4 = 152, and the camera keeps him centred at 152 + 8 - 88
        // = 72.
        assertEquals(152, game.heroX);
        assertEquals(game.heroX + 8 - 88, game.camX);
        Phone.hold(game, Phone.RIGHT, 120);
        // The hero stops one tile inside the 30-column map, at 464, and the camera at 303.
        assertEquals(30 * 16 - 16, game.heroX);
        assertEquals((30 - 12 + 1) * 16 - 1, game.camX);
        // The Scroller's tile column and pixel offset must agree with the camera: 303 = 18 × 16 +
        // 15.
        assertEquals(game.camX, map.tileCol * 16 + map.offsetX);
        Phone.hold(game, '6', 5);
        assertEquals((30 - 12 + 1) * 16 - 1, game.camX);
        Phone.hold(game, Phone.LEFT, 130);
        assertEquals(0, game.heroX);
        // Going left, 0 + 8 - 88 would be negative, so the camera is held at 0.
        assertEquals(0, game.camX);
        // down column 0 to the bottom edge
        Phone.hold(game, Phone.DOWN, 120);
        assertEquals(24 * 16 - 16, game.heroY);
        // The same rule on 24 rows gives 11 × 16 - 1 = 175.
        assertEquals((24 - 14 + 1) * 16 - 1, game.camY);
        Phone.hold(game, Phone.UP, 120);
        assertEquals(0, game.heroY);

        // each digit key and arrow, one step from a clear tile
        int[] keys = {Phone.UP, Phone.DOWN, Phone.LEFT, Phone.RIGHT, '1', '2', '3', '4', '6', '7', '8', '9'};
        int[] dx = {0, 0, -4, 4, -4, 0, 4, -4, 4, -4, 0, 4};
        int[] dy = {-4, 4, 0, 0, -4, -4, -4, 0, 0, 4, 4, 4};
        for (int i = 0; i < keys.length; i++) {
            game.heroX = 160;
            game.heroY = 240;
            Phone.tap(game, keys[i]);
            assertEquals("x after key " + keys[i], 160 + dx[i], game.heroX);
            assertEquals("y after key " + keys[i], 240 + dy[i], game.heroY);
        }
    }

    @Test
    public void fireOnATalkTriggerShowsItsWholePageFourLinesAtATime() throws Exception {
        GameCanvas game = Phone.newGame(false);
        Phone.standOn(game, GameCanvas.TRIGGER_TALK + 0);
        Phone.tick(game);
        assertEquals("standing there alone says nothing", GameCanvas.MODE_WALK, game.mode);
        Phone.tap(game, '5');
        assertEquals(GameCanvas.MODE_TALK, game.mode);
        GameTextRenderer texts = Phone.keys(game);
        // A page difference of 6 gives 6 / 4 + 1 = 2 views: one FIRE keeps the talk open, the next
        // ends it.
        int views = (texts.pageEnds[0] - texts.pageStarts[0]) / GameCanvas.TALK_LINES + 1;
        for (int i = 1; i < views; i++) {
            Phone.tap(game, Phone.FIRE);
            assertEquals("view " + i + " of " + views, GameCanvas.MODE_TALK, game.mode);
        }
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_WALK, game.mode);
    }

    @Test
    public void exitFromThePauseMenuIsAskedFirst() throws Exception {
        GameCanvas game = Phone.newGame(false);
        assertTrue(Phone.tap(game, Phone.POUND));
        assertEquals(GameCanvas.MODE_PAUSE, game.mode);
        // UP then FIRE pick the item that asks before leaving; update keeps returning true until
        // the answer is yes.
        Phone.tap(game, Phone.UP);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_EXIT, game.mode);
        assertTrue("否 goes back", Phone.tap(game, Phone.SOFT_RIGHT));
        assertEquals(GameCanvas.MODE_PAUSE, game.mode);
        Phone.tap(game, Phone.FIRE);
        assertFalse("是 leaves the game", Phone.tap(game, Phone.FIRE));
    }

    @Test
    public void aNewGameOnTheSameScrollerStartsFromTheBeginning() throws Exception {
        MainCanvas main = Phone.canvas();
        Scroller map = new Scroller(176, 208, 16, main);
        GameCanvas first = new GameCanvas(176, 208, new GameTextRenderer(176, 208), main, map, false);
        // The first game scrolls the shared Scroller away from its origin; the second must reset
        // it as well as the hero.
        Phone.hold(first, Phone.DOWN, 40);
        Phone.hold(first, Phone.RIGHT, 40);
        first.loader.release();
        GameCanvas second = new GameCanvas(176, 208, new GameTextRenderer(176, 208), main, map, false);
        assertEquals(32, second.heroX);
        assertEquals(32, second.heroY);
        assertEquals(0, second.camX);
        assertEquals(0, map.tileCol * 16 + map.offsetX);
        assertEquals(0, map.tileRow * 16 + map.offsetY);
    }

    @Test
    public void theEndTriggerFinishesTheJourneyThenTheEndingScrollsBackToTheMenu() throws Exception {
        MainCanvas canvas = Phone.canvas();
        // FIRE on the running menu starts a game; subScreen is polled for up to 5 s.
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 100 && Phone.get(canvas, "subScreen") == null; i++) {
            Thread.sleep(50);
        }
        GameCanvas game = (GameCanvas) Phone.get(canvas, "subScreen");
        assertNotNull(game);
        // The canvas's own loop, not this test, runs the ticks that reach the end trigger;
        // menuActive is polled for up to 2 s.
        Phone.standOn(game, GameCanvas.TRIGGER_END);
        for (int i = 0; i < 40 && !((Boolean) Phone.get(canvas, "menuActive")).booleanValue(); i++) {
            Thread.sleep(50);
        }
        assertTrue(game.finished);
        assertEquals("the ending", 10, ((Integer) Phone.get(canvas, "menuState")).intValue());
        // After 300 ms the ending must have scrolled; FIRE then brings the menu back to state 0.
        Thread.sleep(300);
        assertTrue("it scrolls", ((Integer) Phone.get(canvas, "scrollOffset")).intValue() > 0);
        Phone.press(Phone.FIRE);
        assertEquals(0, ((Integer) Phone.get(canvas, "menuState")).intValue());
    }
}

/*
 * Checks the main menu on the running MainCanvas by pressing phone keys and reading its private
 * state through Phone.get. It covers row moves, skipped locked rows, wrapping, the help and about
 * pages, and a round trip into a new game and back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The MIDlet's start and its menu, through MainCanvas and GameTextRenderer's keys on the phone.
 */
public class MenuTest {

    /**
     * menuState holds the selected row, or a page state such as 20 for help and 40 or 41 for
     * about.
     */
    private static int menu() throws Exception {
        return ((Integer) Phone.get(Phone.canvas(), "menuState")).intValue();
    }

    /**
     * Presses DOWN up to five times to reach the row.
     */
    private static void toRow(int row) throws Exception {
        for (int i = 0; i < 5 && menu() != row; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(row, menu());
    }

    @Test
    public void startShowsTheLockedMenuAndItsKeysMoveThePointer() throws Exception {
        MainCanvas canvas = Phone.canvas();
        assertEquals(0, ((Integer) Phone.get(canvas, "logoStage")).intValue());
        assertFalse(((Boolean) Phone.get(canvas, "introActive")).booleanValue());
        // the licence stand-in refuses: Continue and Restart stay hidden
        assertFalse(((Boolean) Phone.get(canvas, "unlocked")).booleanValue());
        toRow(0);
        Phone.press(Phone.DOWN);
        // While locked, row 1 is skipped; '8' and '2' move like DOWN and UP.
        assertEquals("DOWN skips the locked row 1", 2, menu());
        Phone.press('8');
        assertEquals(3, menu());
        Phone.press(Phone.UP);
        assertEquals(2, menu());
        Phone.press('2');
        assertEquals(0, menu());
        Phone.press(Phone.UP);
        assertEquals("UP wraps to Exit", 4, menu());
        Phone.press('8');
        assertEquals(0, menu());
    }

    @Test
    public void helpTurnsThreePagesAndAboutTwo() throws Exception {
        Phone.canvas();
        toRow(2);
        Phone.press(Phone.FIRE);
        assertEquals(20, menu());
        // Help stays in state 20 across its three pages as '5' and FIRE turn them; the next FIRE
        // returns to row 2.
        Phone.press('5');
        Phone.press(Phone.FIRE);
        assertEquals(20, menu());
        Phone.press(Phone.FIRE);
        assertEquals("back at Help", 2, menu());

        toRow(3);
        // About moves through states 40 and 41 before returning to row 3.
        Phone.press('5');
        assertEquals(40, menu());
        Phone.press(Phone.FIRE);
        assertEquals(41, menu());
        Phone.press(Phone.FIRE);
        assertEquals("back at About", 3, menu());
    }

    @Test
    public void startPlaysANewGameAndLeavingItReturnsToTheMenu() throws Exception {
        MainCanvas canvas = Phone.canvas();
        toRow(0);
        Phone.press(Phone.FIRE);
        // Waits up to 5 seconds for the game screen to appear.
        for (int i = 0; i < 100 && Phone.get(canvas, "subScreen") == null; i++) {
            Thread.sleep(50);
        }
        GameCanvas game = (GameCanvas) Phone.get(canvas, "subScreen");
        assertNotNull("Start opens the game", game);
        assertTrue(game.inParty[0] && !game.inParty[1] && !game.inParty[2]);
        // pause menu, down to Exit, confirm, then 是
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameCanvas.MODE_PAUSE, game.mode);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(GameCanvas.MODE_EXIT, game.mode);
        Phone.press(Phone.FIRE);
        // Waits up to 2 seconds for the menu, plus 200 ms more, before checking that it returns on
        // row 4, Exit.
        for (int i = 0; i < 40 && !((Boolean) Phone.get(canvas, "menuActive")).booleanValue(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertTrue(((Boolean) Phone.get(canvas, "menuActive")).booleanValue());
        assertEquals("the menu comes back on Exit", 4, menu());
    }
}

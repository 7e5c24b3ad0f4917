/*
 * Checks that a game saved from the pause menu comes back through Continue with its position,
 * party, stats, money, potions, bag, gear and finished triggers, and that Continue with no save
 * falls back to a fresh start. Both tests drive GameCanvas tick by tick through Phone, not through
 * the MIDlet's own loop.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Save from the pause menu, then Continue (GameCanvas with true), as the menu would start it.
 */
public class SaveTest {

    @Test
    public void continuePutsTheSavedGameBackAsItWas() throws Exception {
        GameCanvas game = Phone.newGame(false);
        // Walking first moves the hero off the start tile, so a restored position cannot pass by
        // chance.
        Phone.hold(game, Phone.DOWN, 13);
        Phone.hold(game, Phone.RIGHT, 21);
        game.inParty[1] = true;
        game.inParty[2] = true;
        game.poisoned = true;
        game.data[2][GameCanvas.S_ATTACK] = 9;
        game.data[1][GameCanvas.S_EXP] = 7;
        game.money = 123;
        game.potions = 5;
        game.bag.selectSlot(3);
        game.bag.assignKind(3);
        game.bag.kind[3] = 3;
        game.gear.selectSlot(5);
        game.gear.assignKind(4);
        game.triggerDone[2] = true;
        String bag = game.bag.encodeState();
        String gear = game.gear.encodeState();
        int x = game.heroX;
        int y = game.heroY;

        Phone.tap(game, Phone.POUND);
        Phone.tap(game, Phone.DOWN);
        Phone.tap(game, Phone.DOWN);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_SAVING, game.mode);
        Phone.tick(game);
        assertEquals(GameCanvas.MODE_PAUSE, game.mode);
        // Money is cleared after saving, so the 123 expected below can only come from the record
        // store.
        game.money = 0;
        Phone.tap(game, Phone.DOWN);
        Phone.tap(game, Phone.FIRE);
        // A false result from update means the game has ended, here through the menu's confirmed
        // exit.
        assertFalse(Phone.tap(game, Phone.FIRE));

        GameCanvas again = Phone.newGame(true);
        assertEquals(x, again.heroX);
        assertEquals(y, again.heroY);
        assertTrue(again.inParty[1] && again.inParty[2] && again.poisoned);
        assertArrayEquals(game.data[1], again.data[1]);
        assertArrayEquals(game.data[2], again.data[2]);
        assertEquals(123, again.money);
        assertEquals(5, again.potions);
        assertEquals(bag, again.bag.encodeState());
        assertEquals(gear, again.gear.encodeState());
        assertTrue(again.triggerDone[2]);
        // The camera centres the hero (half his 16-pixel width in, half the 176-pixel screen back)
        // and is capped at 303, the last camera x on a 30-column map.
        assertEquals("the view follows him", Math.min(x + 8 - 88, (30 - 12 + 1) * 16 - 1), again.camX);
        again.loader.release();
    }

    @Test
    public void continueWithNoSavedGameStartsANewOne() throws Exception {
        // The emulator must be running before the record store is touched; deleting it leaves
        // Continue nothing to load.
        Phone.canvas();
        try {
            RecordStore.deleteRecordStore("save");
        } catch (Exception e) {
            // there was none
        }
        GameCanvas game = Phone.newGame(true);
        assertEquals(32, game.heroX);
        assertTrue(game.inParty[0] && !game.inParty[1]);
        assertEquals(20, game.money);
        game.loader.release();
    }
}

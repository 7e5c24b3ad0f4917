import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CardDeck, the 128x128 version's Roster. Nothing in the MIDlet calls it; it is built here with no
 * text box, as its draw is not used.
 */
public class CardDeckTest {

    @Test
    public void aSavedDeckComesBackWithItsSilverPowerAndItsSeventhFlag() {
        CardDeck deck = new CardDeck(null);
        deck.setCursor(0);
        // rank 4 deals a type 2 card with flag 6 alone
        deck.deal(4);
        deck.setCursor(1);
        deck.type[1] = 6;
        deck.power[1] = 63;
        CardDeck again = new CardDeck(null);
        again.deserialize(deck.serialize());
        assertEquals(63, again.power[1]);
        assertTrue(again.flags[0][6]);
        assertEquals("flag 6 adds speed", 2, again.speed[0]);
        assertEquals(deck.serialize(), again.serialize());
    }

    @Test
    public void aCardWithFlagsTwoToFiveIsScoredAboveOneWithout() {
        CardDeck deck = new CardDeck(null);
        deck.setCursor(0);
        deck.type[0] = 1;
        for (int flag = 2; flag <= 5; flag++) {
            deck.flags[0][flag] = true;
        }
        int score = deck.score(true);
        deck.flags[0][5] = false;
        assertTrue(score > deck.score(true));
    }
}

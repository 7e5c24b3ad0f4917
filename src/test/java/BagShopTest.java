/*
 * Drives the bag, equipment, status screen and shop of a fresh GameCanvas through simulated key
 * taps from Phone. Roster slots are filled directly, and the tests then check the modes, stats and
 * money that result. put sets up one item, and the gear test reads four places per party member.
 * The shop tests price items with the Roster's own computeValue, so the expected amounts follow
 * whatever pricing it uses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The bag, the status screen and the shop, through the pause menu and the shop trigger.
 */
public class BagShopTest {

    /**
     * Overwrites one slot: selects it, clears it, then writes kind and the four values straight
     * into the Roster's arrays.
     */
    private static void put(Roster r, int slot, int kind, int gold, int energy, int food, int strength) {
        r.selectSlot(slot);
        r.clearSlot();
        r.kind[slot] = kind;
        r.gold[slot] = gold;
        r.energy[slot] = energy;
        r.food[slot] = food;
        r.strength[slot] = strength;
    }

    @Test
    public void equippingRaisesTheStatsInFightsAndTheReplacedItemReturnsThenIsThrownAway() throws Exception {
        GameCanvas game = Phone.newGame(false);
        // Two weapons (kind 2) whose gold, 3 and 1, adds to a base attack of 2.
        put(game.bag, 0, 2, 3, 0, 0, 0);
        put(game.bag, 1, 2, 1, 0, 0, 0);
        // POUND opens the pause menu and FIRE picks its first entry, the bag, with the cursor on
        // slot 0.
        Phone.tap(game, Phone.POUND);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_BAG, game.mode);
        assertEquals(0, game.bag.current);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_EQUIP, game.mode);
        Phone.tap(game, Phone.FIRE);
        assertEquals(2 + 3, game.stat(0, GameCanvas.S_ATTACK));
        assertEquals("nothing came back", 0, game.bag.kind[0]);

        // Equipping the weaker weapon with '5' twice swaps the two weapons: attack drops to 3 and
        // the gold-3 weapon lands in slot 1.
        Phone.tap(game, Phone.RIGHT);
        assertEquals(1, game.bag.current);
        Phone.tap(game, '5');
        Phone.tap(game, '5');
        assertEquals(2 + 1, game.stat(0, GameCanvas.S_ATTACK));
        assertEquals("the replaced weapon is back", 3, game.bag.gold[1]);

        // DOWN then FIRE throws the returned weapon away, leaving the bag empty.
        Phone.tap(game, Phone.DOWN);
        Phone.tap(game, Phone.FIRE);
        assertFalse(game.bag.findOccupiedSlot());

        Phone.tap(game, Phone.POUND);
        Phone.tap(game, Phone.POUND);
        // Back in walk mode, standing on the breed 0 fight trigger starts a fight within 25 ticks,
        // and the worn weapon's gold of 3 sets the first damage value.
        Phone.standOn(game, GameCanvas.TRIGGER_FIGHT + 0);
        for (int i = 0; i < 25; i++) {
            Phone.tick(game);
        }
        assertEquals(GameCanvas.MODE_FIGHT, game.mode);
        assertEquals("he fights with it", 3, game.battle.damage[0]);
    }

    @Test
    public void eachStatCountsWhatTheMemberWears() throws Exception {
        GameCanvas game = Phone.newGame(false);
        // Gear holds four places per member in slot member * 4 + place. Member 0's sums below rest
        // on bases of 14 hp, speed 6, attack 2 and defence 0, and member 1's defence on a base of
        // 1.
        put(game.gear, 0 * 4 + 0, 1, 0, 2, 4, 1);
        put(game.gear, 0 * 4 + 1, 2, 2, 1, 0, 0);
        put(game.gear, 1 * 4 + 3, 4, 0, 5, 0, -9);
        assertEquals("food", 14 + 4, game.stat(0, GameCanvas.S_MAXHP));
        assertEquals("strength", 6 + 1, game.stat(0, GameCanvas.S_SPEED));
        assertEquals("gold, and energy on a weapon", 2 + 2 + 1, game.stat(0, GameCanvas.S_ATTACK));
        assertEquals("energy off a weapon", 0 + 2, game.stat(0, GameCanvas.S_DEFENCE));
        assertEquals("another member's gear", 1 + 5, game.stat(1, GameCanvas.S_DEFENCE));
        // Strength -9 would take speed below 1, but the stat is held at 1.
        assertEquals("speed never below 1", 1, game.stat(1, GameCanvas.S_SPEED));
    }

    @Test
    public void theStatusScreenDrinksAPotionForTheMemberShown() throws Exception {
        GameCanvas game = Phone.newGame(false);
        game.inParty[1] = true;
        game.data[1][GameCanvas.S_HP] = 2;
        game.potions = 1;
        // Pause, then DOWN and FIRE, opens the status screen; RIGHT shows the second member, and
        // '1' spends a potion on the member shown.
        Phone.tap(game, Phone.POUND);
        Phone.tap(game, Phone.DOWN);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_STATUS, game.mode);
        Phone.tap(game, Phone.RIGHT);
        Phone.tap(game, '1');
        assertEquals(10, game.data[1][GameCanvas.S_HP]);
        assertEquals(0, game.potions);
        // With no potion left, '1' leaves hp as it is.
        game.data[1][GameCanvas.S_HP] = 2;
        Phone.tap(game, '1');
        assertEquals("no potion left", 2, game.data[1][GameCanvas.S_HP]);
    }

    @Test
    public void anItemWithTraitsTwoToFiveIsPricedAboveOneWithout() throws Exception {
        GameCanvas game = Phone.newGame(false);
        Phone.standOn(game, GameCanvas.TRIGGER_SHOP);
        Phone.tap(game, Phone.FIRE);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_BUY, game.mode);
        // The item is set after entering buy mode, with traits 2 to 5 on; with money 0 the
        // purchase is refused before the two prices are compared.
        put(game.stock, 0, 1, 0, 0, 0, 0);
        for (int trait = 2; trait <= 5; trait++) {
            game.stock.flags[0][trait] = true;
        }
        game.stock.selectSlot(0);
        game.money = 0;
        Phone.tap(game, Phone.FIRE);
        assertEquals("refused", 0, game.bag.kind[0]);
        int price = game.stock.computeValue(false);
        game.stock.flags[0][5] = false;
        assertTrue(price > game.stock.computeValue(false));
    }

    @Test
    public void theShopSellsAtThePriceShownRefusesShortMoneyAndBuysBack() throws Exception {
        GameCanvas game = Phone.newGame(false);
        Phone.standOn(game, GameCanvas.TRIGGER_SHOP);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_SHOP, game.mode);
        assertTrue("its stock is dealt", game.stock.findOccupiedSlot());
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_BUY, game.mode);
        // Stock for the buy steps: slot 0 holds a tier-1 item of kind 1, slot 1 a potion (kind 5),
        // and slot 2 silver (kind 6) carrying a timer of 30.
        put(game.stock, 0, 1, 0, 2, 4, 0);
        game.stock.tier[0] = 1;
        put(game.stock, 1, 5, 0, 0, 0, 0);
        put(game.stock, 2, 6, 0, 0, 0, 0);
        game.stock.timer[2] = 30;
        game.stock.selectSlot(0);
        int price = game.stock.computeValue(false);

        // One short of the price: the purchase is refused and no money is taken.
        game.money = price - 1;
        Phone.tap(game, Phone.FIRE);
        assertEquals("refused", 0, game.bag.kind[0]);
        assertEquals(price - 1, game.money);

        // Ten over: the item goes into bag slot 0, exactly the price is taken, and the cursor
        // moves on to the potion.
        game.money = price + 10;
        Phone.tap(game, Phone.FIRE);
        assertEquals(1, game.bag.kind[0]);
        assertEquals(10, game.money);
        assertEquals(1, game.stock.current);
        Phone.tap(game, Phone.FIRE);
        assertEquals("a potion costs 1", 4, game.potions);
        assertEquals(9, game.money);
        game.stock.selectSlot(2);
        int silverPrice = game.stock.computeValue(false);
        // Silver costs its price but pays its timer back into money.
        Phone.tap(game, Phone.FIRE);
        assertEquals("silver adds its timer", 9 - silverPrice + 30, game.money);

        // POUND returns to the shop menu; DOWN and FIRE open selling, which pays the bag item's
        // computeValue(true) and empties its slot.
        Phone.tap(game, Phone.POUND);
        Phone.tap(game, Phone.DOWN);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_SELL, game.mode);
        int before = game.money;
        game.bag.selectSlot(0);
        int value = game.bag.computeValue(true);
        Phone.tap(game, Phone.FIRE);
        assertEquals(before + value, game.money);
        assertEquals(0, game.bag.kind[0]);
        // Two POUNDs lead to the farewell, and FIRE returns to walking.
        Phone.tap(game, Phone.POUND);
        Phone.tap(game, Phone.POUND);
        assertEquals(GameCanvas.MODE_SHOP_BYE, game.mode);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_WALK, game.mode);
    }
}

/*
 * Plays fights end to end through Phone. Each fight starts by walking onto a fight trigger and
 * waiting out the start screen, then attack or lane-swap keys are tapped until the fight is won,
 * lost or the turn budget runs out. Helpers read talk pages to change the party, find a member's
 * slot among the three in Battle, and fight with the first member alone. The tests check hp,
 * potions, experience, loot, level-up choices, and poison carried between the world and fights.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Fights started from the level's triggers, experience, level-ups and the party's pages.
 */
public class FightTest {

    /** Reads the talk page of this type to its end. */
    private static void readPage(GameCanvas game, int page) throws Exception {
        // Standing on the page's talk trigger and pressing FIRE opens it; up to 20 more presses
        // must bring the game back to walking.
        Phone.standOn(game, GameCanvas.TRIGGER_TALK + page);
        Phone.tap(game, Phone.FIRE);
        for (int i = 0; i < 20 && game.mode == GameCanvas.MODE_TALK; i++) {
            Phone.tap(game, Phone.FIRE);
        }
        assertEquals(GameCanvas.MODE_WALK, game.mode);
    }

    /** Walks onto the fight trigger of this breed and waits out 战斗开始！. */
    private static Battle startFight(GameCanvas game, int breed) throws Exception {
        Phone.standOn(game, GameCanvas.TRIGGER_FIGHT + breed);
        // One tick turns the trigger into the start screen; up to 30 more ticks reach the fight.
        Phone.tick(game);
        assertEquals(GameCanvas.MODE_FIGHT_START, game.mode);
        for (int i = 0; i < 30 && game.mode == GameCanvas.MODE_FIGHT_START; i++) {
            Phone.tick(game);
        }
        assertEquals(GameCanvas.MODE_FIGHT, game.mode);
        return game.battle;
    }

    /** The slot where a member stands, or -1. */
    private static int slotOf(Battle battle, int member) {
        for (int i = 0; i < 3; i++) {
            // Slots whose actionState is 98 are skipped.
            if (battle.slotType[i] == member && battle.actionState[i] != 98) {
                return i;
            }
        }
        return -1;
    }

    /** 关羽 attacks the lane he stands in, or moves towards a lane with an enemy left. */
    private static void fightAlone(GameCanvas game) throws Exception {
        Battle battle = game.battle;
        for (int t = 0; t < 3000 && game.mode == GameCanvas.MODE_FIGHT; t++) {
            int slot = slotOf(battle, 0);
            int key = 0;
            // '1', '4' and '7' attack from slots 0, 1 and 2.
            if (battle.enemyHp[slot] > 0) {
                key = '1' + slot * 3;
            } else {
                // 2 swaps slots 0 and 1, 8 swaps 1 and 2
                int target = battle.enemyHp[0] > 0 ? 0 : battle.enemyHp[1] > 0 ? 1 : 2;
                // Picks the swap key for the pair between the member and the target: from slot 2
                // aiming at slot 0 it swaps pair 1 with '8', then from slot 1 swaps pair 0 with
                // '2'.
                key = (target > slot ? slot : slot - 1) == 0 ? '2' : '8';
            }
            Phone.tap(game, key);
        }
    }

    @Test
    public void aFightTriggerStartsAFightAndWinningItGivesExperienceAndLoot() throws Exception {
        GameCanvas game = Phone.newGame(false);
        // Hp 5 leaves room for the potion on '3' to matter; breed 33 brings two enemies.
        game.data[0][GameCanvas.S_HP] = 5;
        Battle battle = startFight(game, 33);
        assertEquals(2, battle.enemyCount);
        assertEquals(0, battle.power);
        // 3 drinks a potion in the fight: full hp again
        Phone.tap(game, '3');
        for (int i = 0; i < 20; i++) {
            Phone.tick(game);
        }
        assertEquals(2, battle.specialCount);
        fightAlone(game);

        assertEquals(GameCanvas.MODE_FIGHT_WON, game.mode);
        assertTrue(battle.playerWon);
        // After the win, hp is back at 14 and potions are 3 less the one drunk; 6 experience is
        // gained from zero.
        assertEquals("hp comes back from the fight", 14, game.data[0][GameCanvas.S_HP]);
        assertEquals("and the potions", 2, game.potions);
        assertEquals(6, game.data[0][GameCanvas.S_EXP]);
        assertEquals("breed 33 deals from row 4: a weapon", 2, game.bag.kind[0]);
        assertEquals("with trait 6", 2, game.bag.strength[0]);
        assertEquals(6, game.bag.food[0]);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_WALK, game.mode);
        // The next tick on the same trigger stays in walking, because a won fight does not start
        // again.
        Phone.tick(game);
        assertEquals("a won fight does not start again", GameCanvas.MODE_WALK, game.mode);
    }

    @Test
    public void aMemberWhoStrikesWalksBackToHisPlace() throws Exception {
        GameCanvas game = Phone.newGame(false);
        Battle battle = startFight(game, 0);
        int slot = slotOf(battle, 0);
        int lane = battle.slotY[slot];
        // the fight goes on after his blow
        battle.enemyHp[slot] = 999;
        Phone.tap(game, '1' + slot * 3);
        assertEquals("he runs at the enemy", 1, battle.actionState[slot]);
        for (int i = 0; i < 200 && battle.actionState[slot] != 0; i++) {
            Phone.tick(game);
        }
        assertEquals(0, battle.actionState[slot]);
        assertTrue("back at his place", battle.moveX[slot] >= 126);
        assertEquals("in his own lane", lane, battle.slotY[slot]);
    }

    @Test
    public void aLostFightEndsTheGame() throws Exception {
        GameCanvas game = Phone.newGame(false);
        game.data[0][GameCanvas.S_HP] = 1;
        // With 1 hp and no keys pressed, the fight with breed 6 is lost; FIRE then no longer keeps
        // the game going.
        startFight(game, 6);
        for (int t = 0; t < 3000 && game.mode == GameCanvas.MODE_FIGHT; t++) {
            Phone.tick(game);
        }
        assertEquals(GameCanvas.MODE_DEAD, game.mode);
        assertEquals(0, game.data[0][GameCanvas.S_HP]);
        assertFalse(Phone.tap(game, Phone.FIRE));
    }

    @Test
    public void experienceReachingTheMarkOffersALevelUpToEachMember() throws Exception {
        GameCanvas game = Phone.newGame(false);
        game.inParty[1] = true;
        // Experience of 9 and 4, plus 6 from breed 33, brings both members to level 2, and member
        // 0's next mark becomes 20.
        game.data[0][GameCanvas.S_EXP] = 9;
        game.data[1][GameCanvas.S_EXP] = 4;
        startFight(game, 33);
        fightAlone(game);
        assertEquals(GameCanvas.MODE_FIGHT_WON, game.mode);
        assertEquals(2, game.data[0][GameCanvas.S_LEVEL]);
        assertEquals(20, game.data[0][GameCanvas.S_NEXT]);
        assertEquals(2, game.data[1][GameCanvas.S_LEVEL]);
        Phone.tap(game, Phone.FIRE);
        assertEquals(GameCanvas.MODE_LEVEL_UP, game.mode);
        // Only '1', '4' and '7' choose a raise: '7' raises attack for the first member, then '1'
        // raises maximum hp for the second, after which walking resumes.
        Phone.tap(game, '5');
        assertEquals("only 1, 4 or 7 choose", GameCanvas.MODE_LEVEL_UP, game.mode);
        Phone.tap(game, '7');
        assertEquals(3, game.data[0][GameCanvas.S_ATTACK]);
        assertEquals("then 廖化's turn", GameCanvas.MODE_LEVEL_UP, game.mode);
        Phone.tap(game, '1');
        assertEquals(15, game.data[1][GameCanvas.S_MAXHP]);
        assertEquals(GameCanvas.MODE_WALK, game.mode);
    }

    @Test
    public void thePagesBringLiaoHuaThenZhouCangPoisonedWhoCannotFightUntilCured() throws Exception {
        GameCanvas game = Phone.newGame(false);
        // Page 28 cures poison but has no one to cure yet; page 27 adds the second member, and
        // page 15 adds the third, poisoned.
        readPage(game, 28);
        assertFalse("no one to cure yet", game.inParty[2]);
        readPage(game, 27);
        assertTrue(game.inParty[1]);
        readPage(game, 15);
        assertTrue(game.inParty[2]);
        assertTrue(game.poisoned);

        Battle battle = startFight(game, 0);
        int slot = slotOf(battle, 2);
        assertFalse("周仓 comes poisoned", battle.alive[slot]);
        // Holding his attack key for 3 ticks leaves the poisoned member idle.
        Phone.hold(game, '1' + slot * 3, 3);
        assertEquals("and cannot attack", 0, battle.actionState[slot]);
        assertTrue(battle.alive[slotOf(battle, 1)]);

        fightAlone(game);
        Phone.tap(game, Phone.FIRE);
        // After the win, page 28 cures him and page 15 does not poison him again, so he is alive
        // in the next fight.
        readPage(game, 28);
        assertFalse(game.poisoned);
        readPage(game, 15);
        assertFalse("page 15 again poisons no one", game.poisoned);
        battle = startFight(game, 1);
        assertTrue(battle.alive[slotOf(battle, 2)]);
    }
}

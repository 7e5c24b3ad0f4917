/*
 * Runs a three-lane fight between up to three enemies on the left and up to three player units on
 * the right. startFight loads per-breed stats from the parallel tables and packs the active units
 * into the lowest slots. tick reads the digit keys, advances both sides' state machines and
 * reports when the fight ends, while draw renders the scene and the floating damage numbers. Unit
 * i and enemy i share lane i and only ever fight each other, and enemyAttack resolves each meeting
 * between them. When either side is wiped out, tick calls sortSlots, which puts the units back in
 * their original left, mid, right order.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Battle {

	/**
	 * One sprite per enemy graphic; spriteIndex picks the one that every enemy in the fight uses.
	 */
	Sprite enemySprites[];
	SpriteSheet fightSheet;
	private int laneY[];
	/**
	 * Y of each lane's HP readout, shared by the enemy numbers on the left and the unit numbers on
	 * the right.
	 */
	private static final int hpBarY[] = { 163, 178, 193 };
	boolean alive[];
	boolean charging[];
	boolean attackQueued[];
	public boolean playerWon;
	boolean active;
	/**
	 * Six floating numbers: entries 0 to 2 belong to the enemies in lanes 0 to 2, and entries 3 to
	 * 5 to the player slots. A timer above zero means the popup is still shown.
	 */
	int ticks, popupValue[], popupTimer[], popupX[], popupY[];
	/**
	 * Per-slot unit data, indexed by current lane. slotType holds the unit's original position (0
	 * left, 1 mid, 2 right) and travels with the data in swapSlots.
	 */
	int defense[], damage[], actionState[], slotType[], hp[], maxHp[],
			slotOrder[], slotCount, speed[], actionTimer[], moveX[], slotY[];
	public int totalEnergy;
	/**
	 * power, tickSpeed and cooldown are shared by every enemy in the fight and are copied from the
	 * breed tables.
	 */
	int power, enemyState[], enemyHp[], enemyCount, tickSpeed, enemyAnim[],
			cooldown, enemyX[], specialCount;
	private int spriteIndex;
	GameTextRenderer ui;
	int selectedIndex;
	// enums
	private static final int //
			STATE_IDLE = 0, STATE_MOVING = 1, STATE_HIT = 4, STATE_DEAD = 99, //
			ACT_SWAP_DOWN = 7, ACT_SWAP_UP = 6, ACT_HEAL = 8, ACT_HIDDEN = 98;

	/**
	 * This table and the ones below are indexed by breed: enemies spawned, attack power, hit
	 * points, movement per step and random attack cooldown.
	 */
	int enemyCounts[] = { 1, 2, 3, 3, 2, 2, 1, 2, 3, 1, 2, 2, 2, 2, 3, 1, 1, 1,
			1, 1, 1, 2, 2, 3, 2, 2, 3, 1, 2, 3, 1, 2, 3, 2, 1 };

	int breed;

	int powerTable[] = { 1, 1, 1, 3, 3, 3, 3, 3, 2, 6, 6, 6, 4, 5, 5, 5, 6, 7,
			10, 9, 8, 7, 6, 6, 8, 14, 12, 20, 18, 16, 30, 4, 6, 0, 30 };

	int enemyHpTable[] = { 2, 4, 3, 4, 3, 3, 8, 6, 8, 12, 12, 12, 8, 10, 12, 4,
			4, 4, 12, 14, 16, 3, 5, 4, 1, 1, 1, 30, 22, 16, 60, 8, 10, 3, 60 };

	int speedTable[] = { 2, 3, 4, 4, 4, 4, 4, 3, 5, 9, 8, 8, 8, 7, 6, 8, 8, 8,
			3, 5, 7, 10, 9, 8, 6, 8, 10, 12, 10, 9, 15, 3, 5, 3, 18 };

	int cooldownTable[] = { 8, 20, 13, 7, 4, 7, 5, 7, 10, 7, 7, 3, 9, 4, 1, 7,
			4, 4, 1, 1, 12, 2, 3, 6, 5, 2, 2, 2, 4, 5, 1, 1, 1, 10, 5 };

	GameCanvas parent;
	Random rnd;
	/**
	 * Stays true until a tick finishes without ending the fight; draw renders nothing while it is
	 * set.
	 */
	boolean waiting;

	/**
	 * Loads the shared fight sheet at once but creates the nine enemy sprites unloaded, so their
	 * images are read only when first drawn.
	 */
	public Battle(GameCanvas aParent) {

		enemyHp = new int[3];
		enemyState = new int[3];
		enemySprites = new Sprite[9];
		enemyX = new int[3];
		enemyAnim = new int[3];
		attackQueued = new boolean[3];
		fightSheet = null;
		damage = new int[3];
		defense = new int[3];
		hp = new int[3];
		maxHp = new int[3];
		speed = new int[3];
		actionState = new int[3];
		charging = new boolean[3];
		slotType = new int[3];
		moveX = new int[3];
		slotY = new int[3];
		actionTimer = new int[3];
		alive = new boolean[3];
		slotOrder = new int[3];
		popupValue = new int[6];
		popupX = new int[6];
		popupY = new int[6];
		popupTimer = new int[6];
		laneY = new int[] { 70, 108, 146 };
		active = false;
		selectedIndex = -1;
		waiting = true;
		parent = aParent;

		active = false;

		fightSheet = new SpriteSheet("/gfx/fight", false);
		for (int i = 0; i < 9; i++) {
			enemySprites[i] = new Sprite("/gfx/enemi" + (i + 1) + ".png", 3, 2,
					false);
		}
	}

	/**
	 * Resets all fight state for a new encounter. A unit with hp at or below zero is treated as
	 * inactive. killRightSlot keeps the right unit in the fight but marks it not alive, so it
	 * cannot attack, takes no damage and shows a text label instead of its HP.
	 */
	public void startFight(int breed, int type, boolean isPlayerLeftActive,
			int leftAtk, int leftDef, int leftHp, int leftMaxHp, int leftSpeed,
			boolean isPlayerMidActive, int midAtk, int midDef, int midHp,
			int midMaxHp, int midSpeed, boolean isPlayerRightActive,
			int rightAtk, int rightDef, int rightHp, int rightMaxHp,
			int rightSpeed, int aSpecialCount, GameTextRenderer aUI,
			boolean killRightSlot) {

		if (leftHp <= 0)
			isPlayerLeftActive = false;
		if (midHp <= 0)
			isPlayerMidActive = false;
		if (rightHp <= 0)
			isPlayerRightActive = false;

		ui = aUI;
		this.breed = breed;
		enemyCount = enemyCounts[breed];
		specialCount = aSpecialCount;
		rnd = new Random();

		// init enemy state
		totalEnergy = 0;
		// Every lane starts hidden with zero HP. Lanes beyond enemyCount stay that way, so tick
		// never lets a unit attack into them.
		for (int i = 0; i < 3; i++) {
			enemyState[i] = ACT_HIDDEN;
			enemyHp[i] = 0;
		}

		// init enemies
		for (int i = 0; i < enemyCount; i++) {
			enemyHp[i] = enemyHpTable[breed];
			// totalEnergy sums the starting HP of all enemies; for example, breed 1 gives 2
			// enemies of 4 HP each, so 8.
			totalEnergy += enemyHpTable[breed];
			enemyState[i] = STATE_IDLE;
			enemyX[i] = 8;
			attackQueued[i] = false;
		}

		// init slots
		for (int i = 0; i < 3; i++) {
			// 126 is the units' home X; a returning unit stops once it is back at or past it.
			moveX[i] = 126;
			slotY[i] = laneY[i];
			charging[i] = false;
			slotType[i] = i;
			slotOrder[i] = i;
			alive[i] = true;
		}

		// init popups
		for (int i = 0; i < 6; i++)
			popupTimer[i] = 0;

		power = powerTable[breed];
		tickSpeed = speedTable[breed];
		cooldown = cooldownTable[breed];

		// Only the mid and right units are counted, so a lone left unit leaves enemy speed
		// unchanged. With one of them awake, speeds above 4 are halved plus one (9 becomes 5).
		// With both awake, speeds above 5 become a third plus two (12 becomes 6).
		int playersAwake = 0;
		if (isPlayerMidActive)
			playersAwake++;
		if (isPlayerRightActive)
			playersAwake++;
		if (tickSpeed > 4 && playersAwake == 1)
			tickSpeed = tickSpeed / 2 + 1;
		if (tickSpeed > 5 && playersAwake == 2)
			tickSpeed = tickSpeed / 3 + 2;

		// unload sprites
		spriteIndex = type;
		int spritesLoaded = 0;

		for (int i = 0; i < 9; i++)
			if (enemySprites[i].loaded)
				spritesLoaded++;

		// If more than two enemy images are in memory, the first loaded one is released; setting i
		// to 9 ends the loop after that one unload.
		if (spritesLoaded > 2) {
			for (int i = 0; i < 9; i++)
				if (enemySprites[i].loaded) {
					enemySprites[i].unload();
					i = 9;
				}
		}

		slotCount = 0;

		// Active units are packed into the lowest slots in left, mid, right order, and each keeps
		// its original position in slotType.
		if (isPlayerLeftActive) {
			damage[slotCount] = leftAtk;
			defense[slotCount] = leftDef;
			hp[slotCount] = leftHp;
			maxHp[slotCount] = leftMaxHp;
			slotType[slotCount] = 0;
			actionState[slotCount] = STATE_IDLE;
			speed[slotCount] = leftSpeed;
			slotCount++;
		}

		if (isPlayerMidActive) {
			damage[slotCount] = midAtk;
			defense[slotCount] = midDef;
			hp[slotCount] = midHp;
			maxHp[slotCount] = midMaxHp;
			slotType[slotCount] = 1;
			actionState[slotCount] = STATE_IDLE;
			speed[slotCount] = midSpeed;
			slotCount++;
		}

		if (isPlayerRightActive) {
			damage[slotCount] = rightAtk;
			defense[slotCount] = rightDef;
			hp[slotCount] = rightHp;
			maxHp[slotCount] = rightMaxHp;
			slotType[slotCount] = 2;
			if (killRightSlot)
				alive[slotCount] = false;
			actionState[slotCount] = STATE_IDLE;
			speed[slotCount] = rightSpeed;
			slotCount++;
		}

		// order slots
		if (slotCount == 1) {
			if (isPlayerMidActive) {
				slotType[1] = 0;
				slotType[2] = 2;
			}
			if (isPlayerRightActive) {
				slotType[1] = 0;
				slotType[2] = 1;
			}
		}
		if (slotCount == 2) {
			if (isPlayerLeftActive && isPlayerMidActive) {
				slotType[2] = 2;
			}
			if (isPlayerLeftActive && isPlayerRightActive) {
				slotType[2] = 1;
			}
			if (isPlayerMidActive && isPlayerRightActive) {
				slotType[2] = 0;
			}
		}

		// hide remaining slots, if any
		while (slotCount < 3) {
			hp[slotCount] = 0;
			actionState[slotCount++] = ACT_HIDDEN;
		}
	}

	/**
	 * Draws each live popup and counts its timer down, so a popup lasts 20 calls. A negative value
	 * shows text entry 105 instead of a number.
	 */
	void drawPopups(Graphics g) {
		for (int i = 0; i < 6; i++) {
			if (popupTimer[i] > 0) {
				popupTimer[i]--;
				if (popupValue[i] < 0)
					ui.drawTextIndex(g, popupX[i], popupY[i], 105);
				else
					ui.drawInt(g, popupX[i], popupY[i], popupValue[i]);
				popupY[i] -= 2;
				// Moves up 2 pixels per call and sideways by -3 to 1, because nextInt() % 3 can be
				// negative.
				popupX[i] += rnd.nextInt() % 3 - 1;
			}
		}
	}

	/**
	 * Runs when a unit's hit lands. The unit's attack is subtracted from the enemy in the same
	 * lane with no defense step, and the number pops up over the enemy.
	 */
	void damageEnemy(int slot) {
		enemyHp[slot] -= damage[slot];
		if (enemyHp[slot] <= 0)
			enemyState[slot] = STATE_DEAD;
		addPopup(slot, damage[slot]);
	}

	/**
	 * Resolves an enemy's landed hit on the unit in its lane. Damage is power minus defense. An
	 * exact zero is raised to 1 unless the breed's power is 0, and a negative result deals
	 * nothing. For example, power 6 deals 1 against defense 6 and 0 against defense 8.
	 */
	void hitSlot(int slot) {
		if (!alive[slot]) {
			// A unit that is not alive takes no damage and shows the text popup instead.
			addPopup(slot + 3, -1);
			return;
		}
		int finalDamage = power - defense[slot];
		if (finalDamage >= 0) {
			if (finalDamage == 0 && powerTable[breed] != 0)
				finalDamage = 1;
			hp[slot] -= finalDamage;
			if (hp[slot] <= 0) {
				actionState[slot] = STATE_DEAD;
				hp[slot] = 0;
			}
		} else {
			finalDamage = 0;
		}
		addPopup(slot + 3, finalDamage);
	}

	/**
	 * Draws enemies, units, HP readouts, the special counter and popups, then advances ticks,
	 * which paces every animation in this class.
	 */
	public void draw(Graphics g) {

		if (waiting)
			return;

		int x = 0;

		for (int i = 0; i < enemyCount; i++) {
			if (enemyState[i] == STATE_IDLE
					|| enemyState[i] == STATE_MOVING
					|| enemyState[i] == 3) {
				// Idle, advancing and returning enemies alternate frames 0 and 1 every four ticks.
				// A hitting enemy plays frames 3, 3, 4, 4 while enemyAnim counts 0 to 3, a clash
				// shows frame 2, and dead enemies are not drawn.
				enemySprites[spriteIndex].drawFrame(g, enemyX[i], laneY[i]
						- enemySprites[spriteIndex].frameH, ticks >> 2 & 1);
			} else {
				if (enemyState[i] == STATE_HIT) {
					enemySprites[spriteIndex].drawFrame(g, enemyX[i], laneY[i]
							- enemySprites[spriteIndex].frameH, 3 + (enemyAnim[i] >> 1));
				} else if (enemyState[i] == 5) {
					enemySprites[spriteIndex].drawFrame(g, enemyX[i], laneY[i]
							- enemySprites[spriteIndex].frameH, 2);
				}
			}
		}

		for (int i = 0; i < slotCount; i++) {
			// x picks the unit's graphic from its original position, using 3 for a right unit that
			// is not alive; that unit is always drawn in its idle pose.
			x = 0;
			if (slotType[i] == 1)
				x = 1;
			if (slotType[i] == 2)
				if (alive[i])
					x = 2;
				else
					x = 3;
			if (actionState[i] == STATE_IDLE || x == 3
					|| actionState[i] == STATE_MOVING
					|| actionState[i] == 3 || actionState[i] == ACT_SWAP_UP
					|| actionState[i] == ACT_SWAP_DOWN
					|| actionState[i] == ACT_HEAL) {
				fightSheet.drawAligned(g, x, moveX[i], slotY[i], ticks >> 2
						& 1, 512);
			} else {
				if (actionState[i] == STATE_HIT) {
					// Attack poses are drawn on the lane's own Y, while the other poses use slotY,
					// which moves during swaps.
					fightSheet.drawAligned(g, x, moveX[i], laneY[i],
							3 + (actionTimer[i] >> 1), 512);
				} else if (actionState[i] == 5) {
					fightSheet.drawAligned(g, x, moveX[i], laneY[i], 2,
							512);

				}
			}

			// A healing unit shows a blinking icon above it, visible two ticks out of four.
			if (actionState[i] == ACT_HEAL && (ticks >> 1 & 1) == 0)
				fightSheet
						.drawFrame(g, 6, moveX[i], slotY[i] - 20, 512);
		}

		for (int i = 0; i < enemyCount; i++) {
			if (enemyHp[i] > 0) {
				ui.drawInt(g, 21, hpBarY[i] - 2, enemyHp[i]);
				fightSheet.drawFrame(g, 5, 11, hpBarY[i]);
			}
		}

		// Every slot that is not hidden shows its HP right-aligned, or text entry 105 for a unit
		// that is not alive.
		for (int i = 0; i < 3; i++)
			if (actionState[i] != ACT_HIDDEN) {
				if (alive[i])
					ui.drawNumber(g, -20, hpBarY[i] - 2, hp[i],
							Graphics.RIGHT);
				else
					ui.drawIndexedText(g, -20, hpBarY[i] - 2, 105,
							Graphics.RIGHT);
				fightSheet.drawFrame(g, 5, -11, hpBarY[i],
						Graphics.RIGHT);
			}

		fightSheet.drawFrame(g, 6, -80, 172, Graphics.RIGHT);
		ui.drawNumber(g, -75 - parent.hudSprite.frameW, 172, specialCount,
				Graphics.RIGHT);

		drawPopups(g);

		// With zero power the screen also shows the key hints, with a bouncing marker whose offset
		// cycles 0, 1, 2, 1.
		if (power == 0) {
			int swordAnimFrame = 0;
			ui.drawText(g, 108, 52, "(1)");
			ui.drawText(g, 108, 89, "(4)");
			ui.drawText(g, 108, 126, "(7)");
			swordAnimFrame = (ticks / 3) & 3;
			if (swordAnimFrame == 3)
				swordAnimFrame = 1;
			fightSheet.drawFrameClipped(g, 4, 94 + swordAnimFrame, 54, 0);
			fightSheet.drawFrameClipped(g, 4, 94 + swordAnimFrame, 91, 0);
			fightSheet.drawFrameClipped(g, 4, 94 + swordAnimFrame, 128, 0);
			ui.drawText(g, 176 - 23, 68, "(2)");
			ui.drawText(g, 176 - 23, 106, "(8)");
			fightSheet.drawFrameClipped(g, 4, 176 - 16, 59 + swordAnimFrame, 2);
			fightSheet.drawFrameClipped(g, 4, 176 - 16, 85 - swordAnimFrame, 1);
			fightSheet.drawFrameClipped(g, 4, 176 - 16, 97 + swordAnimFrame, 2);
			fightSheet.drawFrameClipped(g, 4, 176 - 16, 123 - swordAnimFrame, 1);
			ui.drawIndexedText(g, 0, 142, 103, 2);
			ui.drawIndexedText(g, 0, 2 + 2, 104, 2);
		}

		ticks++;
	}

	/**
	 * Runs one step: reads the digit keys, then updates units before enemies. Returns true when
	 * the fight has ended, with playerWon set and the units sorted back into order. If both sides
	 * fall in the same step, the units' defeat is reported.
	 */
	public boolean tick() {

		waiting = true;

		// player actions
		for (int i = 0; i < 3; i++) {
			// Keys 1, 4 and 7 send the unit in lane 0, 1 or 2 to attack. This happens only when
			// the unit is idle and alive and that lane's enemy is neither hidden nor dead (both
			// states are 98 or above).
			if (ui.digitKeys[1 + i * 3] && actionState[i] == STATE_IDLE && enemyState[i] < ACT_HIDDEN && alive[i]) {
				actionState[i] = STATE_MOVING;
				attackQueued[i] = true;
			}
			// Keys 3, 6 and 9 spend one special to start a 15-step heal that restores full HP when
			// it ends.
			if (ui.digitKeys[3 + i * 3] && actionState[i] == STATE_IDLE && specialCount > 0) {
				specialCount--;
				actionState[i] = ACT_HEAL;
				actionTimer[i] = 15;
			}
		}

		// A swap starts only when each of the two lanes' enemies is near home (x at most limit),
		// dead or returning, both units are idle or down, and the lower unit is not already rising
		// into an empty middle slot. With tickSpeed 4, the limit is 38 * 3 / 4 + 9 = 37.
		if (ui.digitKeys[2]) { // swap slots 0 and 1
			int limit = (laneY[1] - laneY[0]) * 3 / tickSpeed + 1 + 8;

			if ((enemyX[0] <= limit || enemyHp[0] <= 0 || enemyState[0] == 3)
					&& (enemyX[1] <= limit || enemyHp[1] <= 0 || enemyState[1] == 3)
					&& (actionState[0] == STATE_IDLE || hp[0] <= 0)
					&& (actionState[1] == STATE_IDLE || hp[1] <= 0)
					&& (hp[1] > 0 || actionState[2] != ACT_SWAP_UP)) {
				// Only units with HP move, so a living unit can slide alone into an empty lane.
				if (hp[0] > 0)
					actionState[0] = ACT_SWAP_DOWN;
				if (hp[1] > 0)
					actionState[1] = ACT_SWAP_UP;
			}
		}

		// Same rule for lanes 1 and 2; here the upper unit must not already be sinking into an
		// empty middle slot.
		if (ui.digitKeys[8]) { // swap slots 1 and 2
			int limit = (laneY[2] - laneY[1]) * 3 / tickSpeed + 1 + 8;
			if ((enemyX[1] <= limit || enemyHp[1] <= 0 || enemyState[1] == 3)
					&& (enemyX[2] <= limit || enemyHp[2] <= 0 || enemyState[2] == 3)
					&& (actionState[1] == STATE_IDLE || hp[1] <= 0)
					&& (actionState[2] == STATE_IDLE || hp[2] <= 0)
					&& (hp[1] > 0 || actionState[0] != ACT_SWAP_DOWN)) {
				if (hp[1] > 0)
					actionState[1] = ACT_SWAP_DOWN;
				if (hp[2] > 0)
					actionState[2] = ACT_SWAP_UP;
			}
		}

		if (updateSlots()) {
			sortSlots();
			playerWon = false;
			return true;
		}

		if (updateEnemies()) {
			sortSlots();
			playerWon = true;
			return true;
		}

		waiting = false;
		return false;
	}

	/**
	 * Advances each enemy's state machine and returns true once no enemy has HP left; the local
	 * playerWon hides the field of the same name.
	 */
	boolean updateEnemies() {
		boolean playerWon = true;
		for (int index = 0; index < enemyCount; index++) {

			if (enemyHp[index] > 0) // win
				playerWon = false;

			switch (enemyState[index]) {
			case STATE_IDLE: // idle
				// An idle enemy starts an attack with a chance of about one in cooldown per step,
				// and only while the unit in its lane is idle, healing or advancing.
				if (rnd.nextInt() % cooldown == 0
						&& (actionState[index] == STATE_IDLE
								|| actionState[index] == ACT_HEAL || actionState[index] == STATE_MOVING)) {
					enemyState[index] = STATE_MOVING;
					charging[index] = true;
				}
				break;
			case STATE_MOVING: // moving
				// An advancing enemy meets the unit once its right edge passes the unit's X; if
				// that unit has no HP, the enemy turns back instead.
				enemyX[index] += tickSpeed;
				if (enemyX[index] + enemySprites[spriteIndex].frameW > moveX[index]) {
					if (hp[index] > 0)
						enemyAttack(index);
				}
				if (hp[index] <= 0)
					enemyState[index] = 3;
				break;
			// State 3 is the return trip to home X 8, after which the enemy may attack again.
			case 3: // returning
				if (enemyX[index] <= 8) {
					attackQueued[index] = false;
					enemyState[index] = STATE_IDLE;
				} else {
					enemyX[index] -= tickSpeed;
				}
				break;
			case STATE_HIT: // hit
				// The hit lands on the fourth step after the meeting, and then the enemy returns.
				enemyAnim[index]++;
				if (enemyAnim[index] == 4) {
					hitSlot(index);
					enemyState[index] = 3;
				}
				break;
			// State 5 is a clash in which this side lands no hit; it lasts five steps.
			case 5:
				enemyAnim[index]++;
				if (enemyAnim[index] == 5) {
					enemyState[index] = 3;
				}
				break;
			default:
				break;
			}
		}
		return playerWon;
	}

	/**
	 * Advances each slot's state machine and returns true when no slot has HP left. Slots are
	 * walked from 0 to 2, so a swap down in one slot completes before the swap up of the slot
	 * below it is processed.
	 */
	boolean updateSlots() {
		boolean isTeamDead = true;
		for (int index = 0; index < 3; index++) {
			if (hp[index] > 0)
				isTeamDead = false;
			switch (actionState[index]) {
			// An advancing unit meets its enemy once its X drops below the enemy's right edge.
			case STATE_MOVING: // moving
				moveX[index] -= speed[index];
				if (moveX[index] < enemyX[index] + enemySprites[spriteIndex].frameW) {
					enemyAttack(index);
				}
				break;
			case 3: // returning
				if (moveX[index] >= 126) {
					charging[index] = false;
					actionState[index] = STATE_IDLE;
				} else {
					moveX[index] += speed[index];
				}
				break;
			case STATE_HIT: // hit
				// The unit's hit lands on the fourth step, and then the unit walks back to 126.
				actionTimer[index]++;
				if (actionTimer[index] == 4) {
					damageEnemy(index);
					actionState[index] = 3;
				}
				break;
			case 5:
				actionTimer[index]++;
				if (actionTimer[index] == 5) {
					actionState[index] = 3;
				}
				break;
			case ACT_SWAP_UP:
				// Only slots 1 and 2 enter this state, so index - 1 is valid. When the slot before
				// is alive, its ACT_SWAP_DOWN runs earlier in this loop and finishes the swap. This
				// branch only finishes a move into an empty slot.
				slotY[index] -= 3;
				// verifier que le slot anterieur est mort
				if (hp[index - 1] <= 0 && slotY[index] < laneY[index - 1]) {
					slotY[index] = laneY[index - 1];
					slotY[index - 1] = laneY[index];
					actionState[index - 1] = STATE_IDLE;
					actionState[index] = ACT_HIDDEN;
					swapSlots(index - 1, index);
				}
				break;
			// The sinking unit moves 3 pixels per step, so the 38-pixel gap takes 13 steps.
			// swapSlots does not move actionState, so each slot's state is set for the unit that
			// ends up there: the upper slot turns idle if the unit arriving from below has HP, and
			// hidden otherwise. slotY is crossed first so that swapSlots leaves each slot on its
			// own lane.
			case ACT_SWAP_DOWN:
				slotY[index] += 3;
				if (slotY[index] > laneY[index + 1]) {
					slotY[index] = laneY[index + 1];
					slotY[index + 1] = laneY[index];
					actionState[index] = hp[index + 1] > 0 ? STATE_IDLE
							: ACT_HIDDEN;
					actionState[index + 1] = STATE_IDLE;
					swapSlots(index, index + 1);
				}
				break;
			// Counts down from 15, then sets HP to the maximum.
			case ACT_HEAL:
				actionTimer[index]--;
				if (actionTimer[index] == 0) {
					hp[index] = maxHp[index];
					actionState[index] = STATE_IDLE;
				}
				break;
			}
		}
		return isTeamDead;
	}

	/**
	 * Three compare-and-swaps bring any permutation of slotType back to 0, 1, 2; for example, 1,
	 * 2, 0 becomes 1, 0, 2 and then 0, 1, 2. Only the data that swapSlots moves follows along.
	 */
	private void sortSlots() {
		if (slotType[2] == 0)
			swapSlots(1, 2);
		if (slotType[1] == 0)
			swapSlots(0, 1);
		if (slotType[1] == 2)
			swapSlots(1, 2);
	}

	/**
	 * Indices 0 to 2 place the popup at the enemy's position, and indices 3 to 5 use the slot
	 * arrays of the matching lane.
	 */
	void addPopup(int index, int value) {
		popupValue[index] = value;
		if (index < 3) {
			popupX[index] = enemyX[index];
			popupY[index] = laneY[index] - enemySprites[spriteIndex].frameH;
		} else {
			popupX[index] = slotY[index - 3];
			popupY[index] = laneY[index - 3] - fightSheet.getHeight(0);
		}
		popupTimer[index] = 20;
	}

	/**
	 * Resolves a meeting in one lane. Both sides start a clash (state 5), but a side that has
	 * covered its reach of 39 pixels from home gets the hit state instead: a unit at X 87 or less,
	 * an enemy at X 47 or more. So both, one or neither side can land a hit.
	 */
	void enemyAttack(int slot) {
		enemyAnim[slot] = 0;
		actionTimer[slot] = 0;
		int reach = 39;
		int x = 8 + reach;
		int x2 = 126 - reach;
		enemyState[slot] = 5;
		actionState[slot] = 5;
		if (moveX[slot] <= x2)
			actionState[slot] = STATE_HIT;
		if (enemyX[slot] >= x)
			enemyState[slot] = STATE_HIT;
	}

	/**
	 * Exchanges unit data between two slots; actionState, actionTimer, charging and attackQueued
	 * stay with the slot index.
	 */
	void swapSlots(int a, int b) {
		int l;
		l = slotOrder[b]; // swap positions
		slotOrder[b] = slotOrder[a];
		slotOrder[a] = l;
		l = damage[b]; // swap data
		damage[b] = damage[a];
		damage[a] = l;
		l = defense[b];
		defense[b] = defense[a];
		defense[a] = l;
		l = hp[b];
		hp[b] = hp[a];
		hp[a] = l;
		l = maxHp[b];
		maxHp[b] = maxHp[a];
		maxHp[a] = l;
		l = speed[b];
		speed[b] = speed[a];
		speed[a] = l;
		l = slotType[b];
		slotType[b] = slotType[a];
		slotType[a] = l;
		l = moveX[b];
		moveX[b] = moveX[a];
		moveX[a] = l;
		l = slotY[b];
		slotY[b] = slotY[a];
		slotY[a] = l;
		boolean bool = alive[b];
		alive[b] = alive[a];
		alive[a] = bool;
	}
}

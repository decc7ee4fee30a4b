/*
 * The player's ship. Each Live call handles destruction, counts middle shots, recharges the first
 * weapon, fades the tactical display and feeds keyboard state to controls. controls moves the ship
 * within the borders and fires the first weapon when it is fully recharged, a powershot on a fresh
 * X press, and missiles when C is released. Kills close together build chains, score changes
 * update the tactical display, and upgrades raise the ship's stats.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;

public class Player extends GameEntity {

	TacticalDisplay td;
	int maxShields = 1000;
	int engineLevel = 1, firstWeaponLevel = 1, secondWeaponLevel = 1, shieldsLevel = 1;
	int shotsMade, hitsWithFirstWeapon, hitsWithSecondWeapon, hitsWithMissiles, howManyHits;
	int destroyedEnemies, middleshots, damageTaken, quickKillsInGame, extraMissile;
	int largestChainOnLevel;
	ArrayList<Integer> chainsInGame = new ArrayList<Integer>();
	ArrayList<String> newMedals = new ArrayList<String>();
	private ArrayList<String> medals = new ArrayList<String>();
	int score = 0;
	private int shot2Amount = 10, warheads = 10, quantity = 1, secondWeaponPower = 1000;
	private int weaponRecharge = 1, maxRecharge;		//askeleet chargings.png:n kehysten mukaan
	private boolean tacticalDisplay = false;
	private float tdAlpha = 0;
	private int chain = 0;
	private long lastKill;
	private boolean xDown, cDown, tabDown;		//edellisen ruudun näppäimet

	Player(Model world) {
		this.world = world;
		type = "Player1";
		isPlayer = true;
		deadlyToEnemies = true;
		shields = maxShields;
		// At engine level 1 the speed is 1.0; at level 3 it is 2.0.
		speed = 0.5f + 0.5f * engineLevel;
		xborder = xsize = world.getXsize();
		yborder = ysize = world.getYsize();
		xx = xsize / 2;
		yy = ysize - 20;
		xPlus = yPlus = 5;
		animations.add(world.animations.get("player.png").copyMe());
		// Recharge steps match the frames of chargings.png, so the first weapon fires at most once
		// per that many Live calls.
		maxRecharge = world.animations.get("chargings.png").getNumberOfFrames();
		lastTime = Sys.getTime();
		td = new TacticalDisplay(this);
		world.play.addToTDs(td);
	}

	@Override
	public void Live() {
		super.Live();
		if (!isAlive()) return;
		isHit = false;
		if (state == "Destroyed") {
			boom.disperseAtoms(getRep());
			coolDown();
			return;
		}
		if (middleShot) {		//Bullet merkitsee keskeltä osuneen laukauksen
			middleshots++;
			middleShot = false;
		}
		if (weaponRecharge < maxRecharge) weaponRecharge++;
		// Steps of 0.05 mean a full fade in or out takes 20 calls.
		tdAlpha = Math.max(0, Math.min(1, tdAlpha + (tacticalDisplay ? 0.05f : -0.05f)));
		// Keys are read only once the LWJGL keyboard exists; controls can also be called directly
		// with any key states.
		if (Keyboard.isCreated()) controls(Keyboard.isKeyDown(Keyboard.KEY_LEFT), Keyboard.isKeyDown(Keyboard.KEY_RIGHT),
				Keyboard.isKeyDown(Keyboard.KEY_UP), Keyboard.isKeyDown(Keyboard.KEY_DOWN), Keyboard.isKeyDown(Keyboard.KEY_Z),
				Keyboard.isKeyDown(Keyboard.KEY_X), Keyboard.isKeyDown(Keyboard.KEY_C), Keyboard.isKeyDown(Keyboard.KEY_TAB));
		td.Live();
	}

	void controls(boolean left, boolean right, boolean up, boolean down, boolean z, boolean x, boolean c, boolean tab) {
		if (left) xx -= speed;
		if (right) xx += speed;
		if (up) yy -= speed;
		if (down) yy += speed;
		xx = Math.max(xPlus, Math.min(xborder - xPlus, xx));
		yy = Math.max(yPlus, Math.min(yborder - yPlus, yy));
		if (z && weaponRecharge >= maxRecharge) fireFirstWeapon();
		// A powershot fires only on the call where X goes from up to down, so holding X fires
		// once.
		if (x && !xDown) firePowershot();
		// Holding C locks onto enemies on every call; the first call after it is released launches
		// the missiles.
		if (c) lockOn();
		else if (cDown) fireMissiles();
		td.targetting = c;
		if (tab && !tabDown) {
			tacticalDisplay = !tacticalDisplay;
			world.playSoundEffect(tacticalDisplay ? "TDopen" : "TDclose", xx, yy);
		}
		// These keys are stored so the next call can detect fresh presses and releases.
		xDown = x;
		cDown = c;
		tabDown = tab;
	}

	private void fireFirstWeapon() {
		weaponRecharge = 1;
		for (int i = 0; i < quantity; i++) {		//rinnakkain
			Bullet b = new Bullet("2", true, false, 100, 3f, world.animations.get("shot1.png").copyMe(), this);
			// Shots are spaced 3 units apart around the ship's centre: with a quantity of 3 the
			// offsets are -3, 0 and 3, and with 2 they are -1.5 and 1.5.
			b.xx += (i - (quantity - 1) / 2f) * 3;
			b.setDirection(0, -1);
			b.increasesPowershots = true;
			world.addEntity(b);
			shotsMade++;
		}
		world.playSoundEffect("shoot2", xx, yy);
	}

	private void firePowershot() {
		if (shot2Amount <= 0) return;
		shot2Amount--;
		Bullet b = new Bullet("3", true, false, secondWeaponPower, 2f, world.animations.get("shot2.png").copyMe(), this);
		b.setDirection(0, -1);
		world.addEntity(b);
		world.playSoundEffect("shoot3", xx, yy);
		td.updatePowerShotsAndShow();
	}

	//edessä olevat viholliset lukittuvat
	private void lockOn() {
		for (Enemy e : world.getEnemies()) {
			// Only live enemies on screen, above the ship and within 30 units horizontally gain a
			// lock, 2 per call, so a full lock takes 50 calls.
			if (e.checkCollisions && e.state != "Destroyed" && e.yy > 0 && e.yy < yy && Math.abs(e.xx - xx) < 30) e.beingTargeted(2);
		}
	}

	private void fireMissiles() {
		for (Enemy e : world.getEnemies()) {
			// An enemy fully locked gets a missile while warheads remain; every other enemy loses
			// its lock, including locked ones once warheads run out.
			if (e.getTargeted() >= 100 && warheads > 0) {
				warheads--;
				world.addEntity(new Missile(this, e, world));
			}
			else e.releaseTarget();
		}
	}

	//lähekkäiset tuhoamiset muodostavat ketjun
	void destroyedEnemy(Enemy e) {
		destroyedEnemies++;
		long nyt = Sys.getTime();
		// Kills less than 1000 Sys.getTime ticks apart extend the chain: kills at 0, 500 and 1200
		// give a chain of 3, and a kill at 3000 records that 3 and restarts at 1.
		if (nyt - lastKill < 1000) {
			chain++;
			quickKillsInGame++;
		}
		else {
			// Only chains longer than one are recorded, and a running chain is recorded only when
			// a later kill breaks it.
			if (chain > 1) chainsInGame.add(chain);
			chain = 1;
		}
		lastKill = nyt;
		largestChainOnLevel = Math.max(largestChainOnLevel, chain);
		AddScore(e.points);
	}

	public void addShot2Amount() {
		shot2Amount++;
		world.playSoundEffect("Powershot", xx, yy);
		td.updatePowerShotsAndShow();
	}

	public void addToDamageTaken(int d) {
		damageTaken += d;
	}

	/**
	 * newMedals and medals both receive the medal; howManyMedals counts from medals.
	 */
	public void AddMedal(String m) {
		newMedals.add(m);
		medals.add(m);
	}

	public int howManyMedals(String m) {
		int n = 0;
		for (String s : medals) if (s.equals(m)) n++;
		return n;
	}

	public void AddScore(int p) {
		score += p;
		td.updateLabelWithExplosion(score + "", "Score");
	}

	/**
	 * Each upgrade needs an exact component and attribute pair, and unmatched pairs change
	 * nothing. A shields upgrade raises current shields as well as the maximum.
	 */
	public void upgradeComponent(String component, String attribute, int amount) {
		if (component.equals("Second weapon") && attribute.equals("Power")) {
			secondWeaponPower += amount;
			secondWeaponLevel++;
		}
		if (component.equals("Shields") && attribute.equals("MaxShields")) {
			maxShields += amount;
			shields += amount;
			shieldsLevel++;
		}
		if (component.equals("Engine") && attribute.equals("Engine")) {
			engineLevel += amount;
			speed = 0.5f + 0.5f * engineLevel;
		}
		if (component.equals("First weapon") && attribute.equals("Quantity")) {
			quantity += amount;
			firstWeaponLevel++;
		}
	}

	public int getLargestChainOnLevel() {
		return largestChainOnLevel;
	}

	public Model getWorld() {
		return world;
	}

	public boolean getTacticalDisplay() {
		return tacticalDisplay;
	}

	public float getTDAlpha() {
		return tdAlpha;
	}

	public int getWeaponRecharge() {
		return weaponRecharge;
	}

	public int getNumberOfWarheads() {
		return warheads;
	}

	public int getShot2Amount() {
		return shot2Amount;
	}
}

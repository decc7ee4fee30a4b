/*
 * An enemy ship that, on each Live call, does one of the following: it burns and scatters once
 * destroyed, waits for its spawn time, follows its parent, carries out brain orders, or falls at
 * its speed. It then wraps from the bottom to the top, ends a boss once all its weapon children
 * are destroyed, and fires at the first player's position at intervals. A child's offset from its
 * parent is fixed at the positions current when setParent is called.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Enemy extends GameEntity {

	String classOfShip;
	int points;
	boolean isBoss = false;
	int weaponType = 0;
	int shot_freq = 3000;			//ms laukausten välillä
	boolean stickToParent = false;
	int spawnTime = 0;				//ms ennen kuin lähtee liikkeelle
	Player shooter;					//kuka osui viimeksi, saa pisteet
	private Brain brain;
	private Enemy parent;
	private float parentX, parentY;						//paikka emoon nähden
	private ArrayList<Enemy> weapons = new ArrayList<Enemy>();	//kun nämä kaikki on tuhottu, emokin tuhoutuu
	private long lastShot, orderStarted, lastFlame;
	private boolean orderBegun = false;
	private float targetX, targetY;
	private Random rand = new Random();

	Enemy(String classOfShip, Animation anim, Model world) {
		this.classOfShip = classOfShip;
		this.world = world;
		type = "Enemy";
		deadlyToPlayer = true;
		animations.add(anim);
		xborder = xsize = world.getXsize();
		yborder = ysize = world.getYsize();
		// xPlus and yPlus become the largest absolute atom offset, rounded up, and serve as the
		// ship's half-extent when targets are clamped.
		for (Atom a : getRep()) {
			xPlus = Math.max(xPlus, (int) Math.ceil(Math.abs(a.x_coord)));
			yPlus = Math.max(yPlus, (int) Math.ceil(Math.abs(a.y_coord)));
		}
		lastTime = Sys.getTime();
		// lastShot starts between -2999 and 0, which spreads out the first shots of enemies
		// created together.
		lastShot = -rand.nextInt(shot_freq);
	}

	public void setBrain(Brain b) {
		brain = b;
	}

	//weapon: emo tuhoutuu, kun kaikki sen weapon-lapset on tuhottu
	public void setParent(Enemy p, boolean weapon) {
		parent = p;
		parentX = xx - p.xx;
		parentY = yy - p.yy;
		if (weapon) p.weapons.add(this);
	}

	public void beingTargeted(int i) {
		// The lock builds up and stops at 100, the value Player requires before it launches a
		// missile.
		targeted = Math.min(100, targeted + i);
	}

	public void releaseTarget() {
		targeted = 0;
	}

	public int getTargeted() {
		return targeted;
	}

	@Override
	public void Live() {
		super.Live();
		if (!isAlive()) return;
		isHit = false;
		if (state == "Destroyed") {
			boom.disperseAtoms(getRep());
			coolDown();
			// When flames are enabled, a hot atom is dropped at a random point of the wreck once
			// per interval, drifting upward.
			if (boom.intervalBetweenFlames > 0 && delta - lastFlame > boom.intervalBetweenFlames) {	//palaa liekki kerrallaan
				lastFlame = delta;
				Atom a = getRep()[rand.nextInt(getRep().length)];
				world.addToResidue(new Atom(a.x_coord + xx, a.y_coord + yy, 7, 0, -0.3f, 1200));
			}
			return;
		}
		// Until delta reaches spawnTime the ship neither moves nor shoots.
		if (delta < spawnTime) return;
		if (stickToParent && parent != null) {
			xx = parent.xx + parentX;
			yy = parent.yy + parentY;
			// A child stuck to its parent loses its shields when the parent is destroyed.
			if (parent.state == "Destroyed") shields = 0;		//palaa emon mukana
		}
		else if (brain != null) think();
		else yy += speed;
		if (!hasEnteredPlayfield && yy >= 0) hasEnteredPlayfield = true;
		if (yy > yborder) {				//alareunasta yläreunaan
			yy -= yborder;
			world.firstPassOnly = false;
		}
		// Only a boss with at least one weapon child can end this way; the loop also passes a
		// weapon's last hitter up to the boss, so the boss's destruction is credited.
		boolean aseetTuhottu = isBoss && !weapons.isEmpty();
		for (Enemy w : weapons) {
			aseetTuhottu &= w.state == "Destroyed";
			if (w.shooter != null) shooter = w.shooter;
		}
		if (aseetTuhottu) shields = 0;
		if (weaponType > 0 && hasEnteredPlayfield && delta - lastShot > shot_freq) {
			lastShot = delta;
			Player p = world.players.get(0);
			// The shot is aimed at the first player's position at the moment of firing.
			Bullet b = new Bullet("Enemy shot", false, true, 50, 1.2f, world.animations.get("enemyshot.png").copyMe(), this);
			b.setDestination(p.xx, p.yy);
			world.addEntity(b);
		}
	}

	//toteuttaa aivojen käskyt vuorotellen
	private void think() {
		// One order runs per call. The target is set once when the order begins, movement repeats
		// until the target is reached, and then the brain moves on to the next order.
		Idea idea = brain.getOrder();
		if (!orderBegun) {
			orderBegun = true;
			orderStarted = delta;
			float[] v = idea.values;		//parit luetaan (y, x): ensimmäinen paikka {0, xborder/2} on ylhäällä keskellä
			if (idea.type == "Move") setTarget(xx + v[1], yy + v[0]);
			if (idea.type == "Move to first place") setTarget(v[1], v[0]);
			// A random target lies in the upper half of the field.
			if (idea.type == "Random") setTarget(rand.nextFloat() * xborder, rand.nextFloat() * yborder / 2);
		}
		// A wait holds the order until idea.time has passed since it began.
		if (idea.type == "Wait" && delta - orderStarted < idea.time) return;
		// A laser is fired in a single call, after which the next order starts.
		if (idea.type == "Shoot laser") world.addEntity(new Bullet("Enemy Laser down", (int) xx, yborder, this));
		if (idea.type.startsWith("Move") || idea.type == "Random") {
			float dx = targetX - xx, dy = targetY - yy;
			float matka = (float) Math.sqrt(dx * dx + dy * dy);
			// With the target 10 away and speed 2, the ship moves 2 per call through 8, 6, 4 and
			// 2, then snaps onto the target on the fifth call.
			if (matka > speed) {
				xx += dx / matka * speed;
				yy += dy / matka * speed;
				return;
			}
			xx = targetX;
			yy = targetY;
		}
		orderBegun = false;
		brain.nextOrder();
	}

	//kohde kentän sisällä koko laajuudellaan
	private void setTarget(float x, float y) {
		// With xborder 200 and xPlus 6, targets are limited to 6..194, so the whole ship stays
		// inside the field.
		targetX = Math.max(xPlus, Math.min(xborder - xPlus, x));
		targetY = Math.max(yPlus, Math.min(yborder - yPlus, y));
	}
}

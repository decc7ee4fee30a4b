/*
 * Projectiles and drones move each frame, expire near the play-area edges and react to hits. Each
 * bullet copies its originator's borders and position, and the constructors derive a unit
 * direction that Live advances by speed on each call. Drones skip that movement and are placed
 * around their originator, and enemy laser beams become a line of atoms reaching the edge. Hit
 * handling adjusts shields and credits counters on the originator, cast to Player.
 */
package peli;

import org.lwjgl.Sys;

public class Bullet extends GameEntity {

	GameEntity originator;

	public GameEntity getOriginator() {
		return originator;
	}

	float kaari = 0;
	int droneDistance = 27;

	Bullet() {
	}

	Bullet(String type, boolean deadlyToEnemies, boolean deadlyToPlayer,
			int shields, float speed, Animation rep, GameEntity o) {
		willBeDrawn = true;
		checkCollisions = true;
		isBullet = true;
		this.deadlyToEnemies = deadlyToEnemies;
		this.deadlyToPlayer = deadlyToPlayer;
		this.shields = shields;
		this.speed = speed;
		animations.add(rep);

		this.type = type;

		// With a null originator, position and borders keep their defaults and lastTime is left
		// unset.
		if (o != null) {
			this.originator = o;
			this.xborder = originator.xborder;
			this.yborder = originator.yborder;
			this.xx = o.xx;
			this.yy = o.yy;

			lastTime = Sys.getTime();
		}
		xsize = xborder;
		ysize = yborder;
	}

	Bullet(String type, int x, int y, GameEntity o) {
		this.originator = o;
		this.xborder = originator.xborder;
		this.yborder = originator.yborder;
		this.type = type;
		willBeDrawn = true;
		checkCollisions = true;
		isBullet = true;
		this.xx = o.xx;
		this.yy = o.yy;
		xVector = x - xx;
		yVector = y - yy;

		// The beam spans from the originator to the edge named by the type's ending, centred
		// halfway: a left beam from xx = 300 gets pituus 300, centre 150 and atom offsets
		// -150..149.
		if (type.startsWith("Enemy Laser")) {

			shields = 10;// this is a beamgun so it wont be removed by getting bumped by an enemy
			this.deadlyToPlayer = true;
			this.deadlyToEnemies = false;
			byte[] b = { 0x7F, 0x7F, 0 };
			int pituus;
			if (type.endsWith("left")) {
				pituus = (int) xx;
				xx = xx - pituus / 2;
				setCoordLimits(pituus / 2, 0);
			} else if (type.endsWith("right")) {
				pituus = xborder - (int) xx;
				xx = xx + pituus / 2;
				setCoordLimits(pituus / 2, 0);
			} else if (type.endsWith("up")) {
				pituus = (int) yy;
				yy = yy - pituus / 2;
				setCoordLimits(0, pituus / 2);

			} else { // alaspäin
				pituus = yborder - (int) yy;
				yy = yy + pituus / 2;
				setCoordLimits(0, pituus / 2);
			}
			rep = new Atom[pituus];
			for (int a = 0; a < pituus; a++) {
				// Atoms run along x when xPlus is positive, otherwise along y.
				rep[a] = xPlus > 0 ? new Atom(a - pituus / 2, 0, 0x4D, b) : new Atom(0, a - pituus / 2, 0x4D, b);
			}

		}

		// A zero-length aim gives a (0,0) unit vector rather than NaN.
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		// estetää nollalla jakamisen
		if (length == 0)
			length = 0.0001f;
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
		lastTime = Sys.getTime();
		xsize = xborder;
		ysize = yborder;
	}

	@Override
	public void Live() {
		
		delta = Sys.getTime()-lastTime;

		if (shields <= 0) {
			setAlive(false);
			return;
		}
		
		// This is a reference comparison, and it marks the bullet dead without returning, so the
		// movement below still runs.
		if (type=="Enemy Laser") {
			setAlive(false);
		}
		
		if (type=="Drone") {
			if (originator.state=="Destroyed") this.setAlive(false);
			// Drones sit on the line from the area centre through the originator, so borders of
			// 600x700 and an originator at (400,350) give unit (1,0) and a drone at (427,350).
			xVector = originator.xx-xborder/2;
			yVector = originator.yy-yborder/2;
			length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
			// estetää nollalla jakamisen
			if (length == 0)
				length = 0.0001f;
			xUnitVector = xVector / length;
			yUnitVector = yVector / length;
			xx=originator.xx+xUnitVector*droneDistance;
			yy=originator.yy+yUnitVector*droneDistance;
			if (xx < -3 || xx > xsize + 3) {
				checkCollisions = false;
			} else if (yy < -3 || yy > ysize + 3) {
				checkCollisions = false;
			} else {
				checkCollisions = true;
			}
			
			// Returning here skips linear movement, edge removal and the lastTime update.
			return;
		}
		
		xx += xUnitVector * speed;
		yy += yUnitVector * speed;
		
		// Enemy shots vanish 2 units inside the edges, player shots only 5 units beyond them.
		if (deadlyToPlayer) {
		if (xx >= xborder - 2)
			setAlive(false);
		if (xx <= 2)
			setAlive(false);

		if (yy >= yborder - 2)
			setAlive(false);
		if (yy <= 2)
			setAlive(false);
		}
		
		if (deadlyToEnemies) {
		if (xx >= xborder + 5)
			setAlive(false);
		if (xx <= -5)
			setAlive(false);

		if (yy >= yborder + 5)
			setAlive(false);
		if (yy <= -5)
			setAlive(false);}
		
		lastTime = Sys.getTime();
	}

	/**
	 * The values are stored without normalising, so a non-unit vector changes the step Live takes.
	 */
	public void setDirection(double xx, double yy) {
		xUnitVector = (float) xx;
		yUnitVector = (float) yy;
	}

	@Override
	public void youWereHit(GameEntity e, boolean firstHit) {
		super.youWereHit(e, firstHit);

		// Drones refill shields to 1000 and clear the hit flag after the base handling.
		if (type == "Drone")  {
			shields = 1000;
			isHit=false;
		}

		if (type == "Missile1" || type == "Missile2") {
			shields = 0;
			((Player) this.originator).hitsWithMissiles++;
			alive = false;
		}

		if (deadlyToPlayer) shields = 0;
		// matches needs the whole type to equal the pattern, so only the types "2" and "3" count.
		if (deadlyToEnemies && type.matches("2"))
			((Player) this.originator).hitsWithFirstWeapon++;
		if (deadlyToEnemies && type.matches("3"))
			((Player) this.originator).hitsWithSecondWeapon++;
		if (deadlyToEnemies) hits++;

		// For the exact "Enemy Laser" type this runs after the deadlyToPlayer reset, restoring
		// shields to 10.
		if (type == "Enemy Laser") shields = 10;

		// The bullet is hidden and dropped from collisions rather than deleted here.
		if (shields <= 0) {
			if (increasesPowershots) {
				((Player) originator).howManyHits++;
				((Player) originator).addShot2Amount();
			}
			willBeDrawn = false;
			checkCollisions = false;
			state = "About to be destroyed";
		}

		if ((int) e.xx == (int) this.xx && e.isBullet) {
			((Bullet) e).originator.middleShot = true;
		}

	}

	public void setDestination(double xx, double yy) {
		xVector = (float) (xx - this.xx);
		yVector = (float) (yy - this.yy);
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		// estetää nollalla jakamisen
		if (length == 0)
			length = 0.0001f;
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
	}

	/**
	 * The copy is built through the originator, so it starts at the originator's position, not
	 * this bullet's, and then takes over the limits, direction and powershot flag.
	 */
	public Bullet copyMe() {
		Bullet b = new Bullet(type, this.deadlyToEnemies, this.deadlyToPlayer,
				this.shields, this.speed, animations.get(0)
						.copyMe(), originator);
		b.setCoordLimits(this.getxPlus(),this.getyPlus());
	
		b.xUnitVector = xUnitVector;
		b.yUnitVector = yUnitVector;
		b.increasesPowershots = increasesPowershots;
		
		return b;
	}

}

/*
 * Tests power-shot use, the full lock a missile needs, and missile retargeting. Key presses go
 * through controls' x and c arguments, with one frame run per call.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class WeaponsTest extends Pelitesti {

	/**
	 * Each call holds or releases keys for one frame; a held key does not fire again, so repeated
	 * shots need a release in between.
	 */
	private void nappain(boolean x, boolean c) {
		p.controls(false, false, false, false, false, x, c, false);
		elaa(1);
	}

	private int powershotsLennossa() {
		int n = 0;
		for (GameEntity g : world.play.gameEntities) {
			// A live entity of type "3" with 1000 shields is counted as a power shot in flight.
			if (g.getType() == "3" && g.isAlive() && g.getShields() == 1000) n++;
		}
		return n;
	}

	@Test
	public void powershotSpendsOneAndIsRefusedAtZero() {
		int ennen = p.getShot2Amount();
		nappain(true, false);
		nappain(true, false);		//pidetty pohjassa: ei uutta laukausta
		assertEquals(ennen - 1, p.getShot2Amount());
		assertEquals(1, powershotsLennossa());
		while (p.getShot2Amount() > 0) {
			nappain(false, false);
			nappain(true, false);
		}
		// After 150 frames the shots have left the field, so the final press at zero is shown to
		// add none.
		elaa(150);		//laukaukset poistuvat kentältä
		nappain(false, false);
		nappain(true, false);
		assertEquals(0, p.getShot2Amount());
		assertEquals(0, powershotsLennossa());
	}

	@Test
	public void missileNeedsFullLock() {
		Enemy e = vihollinen(1, p.xx, 50);
		e.speed = 0;
		// A release after 10 frames of partial lock fires nothing and clears the lock. After 60
		// more frames the lock reaches 100, and the release then fires one missile, taking
		// warheads from 10 to 9.
		for (int i = 0; i < 10; i++) nappain(false, true);
		assertTrue(e.getTargeted() > 0 && e.getTargeted() < 100);
		nappain(false, false);
		assertEquals(10, p.getNumberOfWarheads());
		assertEquals(0, e.getTargeted());
		for (int i = 0; i < 60; i++) nappain(false, true);
		assertEquals(100, e.getTargeted());
		nappain(false, false);
		assertEquals(9, p.getNumberOfWarheads());
		assertTrue(elaaKunnes(() -> e.state == "Destroyed", 3000));
		assertEquals(1, p.hitsWithMissiles);
	}

	@Test
	public void missileRetargetsWhenItsTargetIsDestroyed() {
		// With the first target destroyed, the missile switches to the remaining enemy.
		Enemy eka = vihollinen(1, 40, 50), toka = vihollinen(1, 120, 60);
		eka.speed = toka.speed = 0;
		Missile m = new Missile(p, eka, world);
		world.addEntity(m);
		eka.state = "Destroyed";
		elaa(1);
		assertSame(toka, m.getTarget());
	}

	@Test
	public void missileWithoutTargetsTurnsToItsOwnerOnce() {
		// With no enemy left the missile turns to its owner and gives back one extra missile. Once
		// both are dead, the missile is gone from the view.
		Enemy e = vihollinen(1, 40, 50);
		e.speed = 0;
		Missile m = new Missile(p, e, world);
		world.addEntity(m);
		e.state = "Destroyed";
		elaa(5);
		assertSame(p, m.getTarget());
		assertEquals(1, p.extraMissile);
		p.setAlive(false);		//pelaaja on tuhottu
		m.setAlive(false);		//ja ohjus osuu
		elaa(1);
		assertFalse(world.play.gameEntities.contains(m));
	}
}

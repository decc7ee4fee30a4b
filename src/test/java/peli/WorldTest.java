/*
 * Covers scoring with the first weapon, the field bounds, ramming, and the two weapons against
 * type 3 and type 1 enemies, each time with the world and player from Pelitesti.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class WorldTest extends Pelitesti {

	@Test
	public void firstWeaponDestroysEnemyForPoints() {
		Enemy e = vihollinen(1, p.xx, p.yy - 40);
		// Fires for up to 40 frames; one destroyed standard enemy gives 10 points and a "10"
		// label.
		for (int i = 0; i < 40 && e.state != "Destroyed"; i++) {
			p.controls(false, false, false, false, true, false, false, false);
			elaa(1);
		}
		assertEquals("Destroyed", e.state);
		assertEquals(10, p.score);
		assertEquals(1, p.destroyedEnemies);
		assertEquals(1, p.hitsWithFirstWeapon);
		assertTrue(p.shotsMade > 0);
		assertEquals("10", world.play.labels.get(world.play.labels.size() - 1).text);
		assertTrue(elaaKunnes(() -> !world.getEnemies().contains(e), 3000));		//räjähdys päättyy ja vihollinen poistuu
	}

	@Test
	public void shipStaysInsideTheField() {
		// 300 control calls with no frames in between push the ship against two edges, where it
		// stops.
		for (int i = 0; i < 300; i++) p.controls(true, false, false, true, false, false, false, false);
		assertEquals(p.xPlus, p.xx, 0);
		assertEquals(world.getYsize() - p.yPlus, p.yy, 0);
	}

	@Test
	public void rammingExchangesShields() {
		// The enemy sits at the player's own position, so ramming costs the player 200 shields and
		// destroys the enemy.
		Enemy e = vihollinen(1, p.xx, p.yy);
		elaa(1);
		assertEquals(800, p.shields);
		assertEquals(200, p.damageTaken);
		assertEquals("Destroyed", e.state);
		assertEquals(10, p.score);
	}

	@Test
	public void weakShotIsSpentAndGainsPowershotStrongOnePassesThrough() {
		Enemy ase = vihollinen(3, p.xx, p.yy - 20);
		int powershots = p.getShot2Amount();
		elaa(10);
		p.controls(false, false, false, false, true, false, false, false);
		elaa(10);
		// A weak shot takes 100 of the boss weapon's 3000 shields and earns one power shot. That
		// power shot then passes through both stationary enemies.
		assertEquals(2900, ase.shields);
		assertEquals(powershots + 1, p.getShot2Amount());
		assertEquals(1, p.howManyHits);
		ase.setAlive(false);
		Enemy eka = vihollinen(1, p.xx, p.yy - 20), toka = vihollinen(1, p.xx, p.yy - 40);
		eka.speed = toka.speed = 0;
		p.controls(false, false, false, false, false, true, false, false);
		elaa(30);
		assertEquals("Destroyed", eka.state);
		assertEquals("Destroyed", toka.state);
		assertEquals(2, p.hitsWithSecondWeapon);
		assertEquals(powershots, p.getShot2Amount());
	}
}

/*
 * Tests enemy fire, laser placement, wave sizes, locked wave types, the order of a level's phases,
 * boss parts, and collisions across the top edge. Each test starts from the fresh world and player
 * made by Pelitesti.
 */
package peli;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class LevelTest extends Pelitesti {

	@Test
	public void enemyFireEmptiesShieldsAndEndsTheGame() {
		Enemy e = vihollinen(1, p.xx, p.yy - 30);
		e.speed = 0;
		e.shot_freq = 0;
		p.shields = 150;
		// Gives up after 3000 timer ticks of real time.
		assertTrue(elaaKunnes(() -> world.gameOver, 3000));
		assertEquals(0, p.shields);
		assertEquals("Destroyed", p.state);
		assertTrue(p.damageTaken >= 150);
		assertTrue(tallennus.exists());		//tilastot tallennettiin
	}

	//säde on ampujan ja kentän reunan välissä, vaakasuora säde vaakasuorassa
	@Test
	public void enemyLaserLiesBetweenShooterAndEdge() {
		// Each laser hit costs 10 shields. The left laser from x = 80 hits the player at x = 20,
		// taking 1000 to 990. The up laser from y = 100 hits the player at y = 50, taking 990 to
		// 980.
		Enemy e = vihollinen(1, 80, 100);
		e.speed = 0;
		p.xx = 20;
		p.yy = 100;
		world.addEntity(new Bullet("Enemy Laser left", 0, 100, e));
		elaa(1);
		assertEquals(990, p.shields);
		p.xx = 80;
		p.yy = 50;
		world.addEntity(new Bullet("Enemy Laser up", 80, 0, e));
		elaa(1);
		assertEquals(980, p.shields);
	}

	@Test
	public void waveAmountFollowsLevelBetweenMinAndMax() {
		// With bounds 2 and 4, levels 2 and 3 give that many enemies, while levels 1 and 4 give
		// none.
		Wave w = new Wave(new int[] { 1 }, new int[0], new int[0], new int[] { 0 }, 2, 4, 1, 0.5f, 0, world, 0);
		w.populateEnemies(1, 0);
		assertEquals(0, w.enemies.size());
		w.populateEnemies(2, 0);
		assertEquals(2, w.enemies.size());
		w.populateEnemies(3, 0);
		assertEquals(3, w.enemies.size());
		w.populateEnemies(4, 0);
		assertEquals(0, w.enemies.size());
	}

	@Test(timeout = 10000)
	public void lockedTypeKeepsItsWaveOut() {
		// Types 4 and 5 start locked, so both the last wave and type 5's wave are empty.
		assertTrue(world.level.getLastWave(1).isEmpty());
		assertTrue(world.level.getWaveByType(5).getEnemies(3, 0).isEmpty());
		world.unLockEnemyType("light cruiser");
		ArrayList<Enemy> viimeinen = world.level.getLastWave(1);
		assertFalse(viimeinen.isEmpty());
		for (Enemy e : viimeinen) assertEquals("light cruiser", e.classOfShip);
	}

	//aallot, viimeinen aalto, pomo ja seuraava taso; kenttä tyhjennetään joka vaiheen jälkeen
	@Test
	public void levelGoesThroughWavesLastWaveAndBossToNextLevel() {
		// The field is cleared after each frame, so the log records each phase once. Platforms and
		// boss weapons are logged as "power point" so that the boss shows as one entry.
		world.unLockEnemyType("light cruiser");
		ArrayList<String> jarjestys = new ArrayList<String>();
		for (int i = 0; i < 20 && world.getLevel() == 1; i++) {
			elaa(1);
			for (Enemy e : world.getEnemies()) {
				String luokka = e.classOfShip == "platform" || e.classOfShip == "boss weapon" ? "power point" : e.classOfShip;
				if (jarjestys.isEmpty() || !jarjestys.get(jarjestys.size() - 1).equals(luokka)) jarjestys.add(luokka);
			}
			tuhoaKaikki();
		}
		assertEquals("[standard, light cruiser, power point]", jarjestys.toString());
		assertEquals(2, world.getLevel());
		elaa(1);		//uusi taso alkaa aalloista, ei pomosta
		assertFalse(world.level.boss);
		assertEquals("standard", world.getEnemies().get(0).classOfShip);
	}

	@Test
	public void bossFallsWithItsLastWeaponAndPlatformsBurnWithIt() {
		// The power point survives while one weapon is left and is destroyed with the last weapon,
		// together with every other part.
		ArrayList<Enemy> pomo = world.level.getBoss(1);
		Enemy powerPoint = null;
		ArrayList<Enemy> aseet = new ArrayList<Enemy>();
		for (Enemy e : pomo) {
			e.spawnTime = 0;
			world.addEntity(e);
			if (e.classOfShip == "power point") powerPoint = e;
			if (e.classOfShip == "boss weapon") aseet.add(e);
		}
		assertTrue(aseet.size() > 1);
		for (Enemy a : aseet.subList(1, aseet.size())) a.shields = 0;
		elaa(3);
		assertNotEquals("Destroyed", powerPoint.state);
		aseet.get(0).shields = 0;
		elaa(3);
		for (Enemy e : pomo) assertEquals(e.classOfShip, "Destroyed", e.state);
	}

	//pomo tulee laivan yläpuolelle yläreunan takaa: se ei törmää laivaan ennen kuin on kentällä
	@Test
	public void bossComingInAboveTheShipDoesNotHitItBeforeEnteringTheField() {
		// The player keeps all 1000 shields while the boss comes in from above.
		for (Enemy e : world.level.getBoss(1)) world.addEntity(e);
		assertTrue(elaaKunnes(() -> world.getEnemies().stream().allMatch(e -> e.yy >= 0 && e.hasEnteredPlayfield), 20000));
		assertEquals(1000, p.shields);
		assertEquals(0, p.damageTaken);
	}

	//kentälle tullut vihollinen kiertää yläreunan yli alas ja törmää kuten ennenkin
	@Test
	public void enemyInTheFieldStillWrapsOverTheTopEdge() {
		// The enemy is exactly one field height above the player. There is no hit until it is
		// marked as having entered, and then the 200-shield ram takes the player from 1000 to 800.
		Enemy e = vihollinen(1, p.xx, p.yy - world.getYsize());
		e.speed = 0;
		elaa(1);
		assertEquals(1000, p.shields);
		e.hasEnteredPlayfield = true;
		elaa(1);
		assertEquals(800, p.shields);
	}
}

/*
 * Tests Gamestate's medals and achievements through the fresh world and player from Pelitesti,
 * checking the upgrades, the messages, and the state kept across a restart that reads the same
 * save file.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class GamestateTest extends Pelitesti {

	@Test
	public void clearLevelWithoutWrapsGivesQuickTriggerFingerAndFasterEngine() {
		// Every enemy is removed each frame for up to 20 frames, which carries level 1 through to
		// level 2 without a wrap.
		double nopeus = p.getSpeed();
		for (int i = 0; i < 20 && world.getLevel() == 1; i++) {
			elaa(1);
			tuhoaKaikki();
		}
		assertTrue(world.messages.contains("Quick trigger finger"));
		assertTrue(world.messages.contains("More betterer engine"));
		assertTrue(p.getSpeed() > nopeus);
	}

	@Test
	public void medalsUpgradeTheirComponentsOnce() {
		p.middleshots = 21;
		p.damageTaken = 5001;
		p.largestChainOnLevel = 6;
		world.tila.checkForMedals(p);
		assertEquals(2000, p.maxShields);
		assertEquals(2, p.engineLevel);
		assertEquals(2, p.firstWeaponLevel);
		assertEquals(2, p.secondWeaponLevel);
		// A second check awards no medal again, and maxShields stays 2000.
		world.tila.checkForMedals(p);
		assertEquals(1, p.howManyMedals("Excellent accuracy"));
		assertEquals(2000, p.maxShields);
		assertFalse(p.newMedals.contains("drone awarded!"));
		// The drone medal is given only once canHaveDrone is set, and it adds a Drone entity to
		// the shared list.
		world.canHaveDrone = true;
		world.tila.checkForMedals(p);
		assertTrue(p.newMedals.contains("drone awarded!"));
		boolean drone = false;
		for (GameEntity g : world.play.gameEntities) drone |= g.getType() == "Drone";
		assertTrue(drone);
	}

	@Test
	public void achievementUnlocksEnemyTypeAndHoldsAfterRestart() {
		assertFalse(world.isEnemyAvailable(6));
		p.hitsWithMissiles = 101;
		assertEquals("[Attain difficult 1]", world.tila.checkForAchievements().toString());
		assertTrue(world.isEnemyAvailable(6));
		// A new Model on the same save sees the achievement and type 6, while type 7 stays locked.
		Model uusi = new Model(new Music(), tallennus.getPath());
		assertTrue(uusi.tila.checkAchievement("Attain difficult 1"));
		assertTrue(uusi.isEnemyAvailable(6));
		assertFalse(uusi.isEnemyAvailable(7));
	}
}

/*
 * Pausing must freeze an enemy, and clicks at the volume and continue buttons must change the
 * volume, its label and the disabled states, then resume play.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest extends Pelitesti {

	@Test
	public void pauseHoldsTheGameAndMenuButtonsAct() {
		Main main = new Main(world, new Music());
		Enemy e = vihollinen(1, 80, 50);
		elaa(2);
		float y = e.yy;
		world.togglePause();
		elaa(10);
		assertEquals(y, e.yy, 0);
		main.click(main.voimakkuus.bigger.xx, main.voimakkuus.bigger.yy);
		assertEquals(1.1f, main.music.getVolume(), 0.001);
		assertEquals("11", main.voimakkuus.labelValue.text);
		// The clicks go 11 to 16, then to 20, where both up buttons are disabled.
		for (int i = 0; i < 2; i++) main.click(main.voimakkuus.evenBigger.xx, main.voimakkuus.evenBigger.yy);
		assertEquals(2f, main.music.getVolume(), 0);
		assertTrue(main.voimakkuus.bigger.isDisabled && main.voimakkuus.evenBigger.isDisabled);
		assertFalse(main.voimakkuus.smaller.isDisabled);
		main.click(main.jatka.xx, main.jatka.yy);
		assertFalse(world.paused);
		elaa(1);
		assertEquals(y + e.speed, e.yy, 0.001);
	}
}

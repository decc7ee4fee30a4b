/*
 * Pressing the last controls key opens the tactical display. After 120 frames it is fully visible
 * and its labels show the player's counts, and a release followed by another press hides the
 * labels.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class TacticalDisplayTest extends Pelitesti {

	@Test
	public void tabShowsDisplayWithIncidentAndPlayersNumbers() {
		p.controls(false, false, false, false, false, false, false, true);
		assertTrue(p.getTacticalDisplay());
		p.addToDamageTaken(70);
		elaa(120);
		assertEquals(1, p.getTDAlpha(), 0);
		assertEquals(1, p.td.leftPane.size());
		assertTrue(p.td.getLabel("cofirstweapon").willBeDrawn);
		assertEquals(p.getNumberOfWarheads() + "", p.td.getLabel("missiles").text);
		assertEquals(p.getShot2Amount() + "", p.td.getLabel("powershots").text);
		assertEquals("70", p.td.getLabel("damagetaken").text);
		p.controls(false, false, false, false, false, false, false, false);
		p.controls(false, false, false, false, false, false, false, true);
		elaa(1);
		assertFalse(p.td.getLabel("cofirstweapon").willBeDrawn);
	}
}

/*
 * Gives each test class one shared window, and each test a new world on a missing save file with
 * its first player. Helpers run frames, wait for a condition, spawn enemies and clear the field.
 */
package peli;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

//Yhteinen alku: ikkuna, maailma tyhjällä tallennuksella ja sen pelaaja; näppäimet annetaan Player.controls-kutsuina
public abstract class Pelitesti {

	Model world;
	Player p;
	File tallennus;

	@BeforeClass
	public static void ikkuna() throws LWJGLException {
		// The window is made only once per JVM, and the keyboard is destroyed so that tests drive
		// input through controls alone.
		if (Display.isCreated()) return;
		Display.setDisplayMode(new DisplayMode(Main.KOKO, Main.KOKO));
		Display.create();
		Keyboard.destroy();
	}

	@Before
	public void setUp() throws IOException {
		// Only a unique path is kept: the file is deleted so the world starts with no save, and
		// deleteOnExit removes anything written later.
		tallennus = File.createTempFile("peli", ".sav");
		tallennus.delete();
		tallennus.deleteOnExit();
		world = new Model(new Music(), tallennus.getPath());
		p = world.players.get(0);
	}

	Enemy vihollinen(int tyyppi, float x, float y) {
		Enemy e = world.getCopyOfEnemy(tyyppi, (int) x, (int) y, 0, true);
		world.addEntity(e);
		return e;
	}

	//ruutu kuten pelissä: maailma elää ja piirretään
	void elaa(int ruutuja) {
		for (int i = 0; i < ruutuja; i++) {
			world.Live();
			world.play.drawMe();
		}
	}

	/**
	 * The limit is measured in real timer ticks, not frames, and the result is the condition
	 * checked one last time.
	 */
	boolean elaaKunnes(BooleanSupplier ehto, long ms) {
		long alku = Sys.getTime();
		while (!ehto.getAsBoolean() && Sys.getTime() - alku < ms) elaa(1);
		return ehto.getAsBoolean();
	}

	void tuhoaKaikki() {
		// Marked not alive, so the next Live removes them from both lists.
		for (Enemy e : world.getEnemies()) e.setAlive(false);
	}
}

/*
 * Starts the window and an OpenGL projection whose y axis points down, builds the music and the
 * world, and runs one frame loop until the window is closed or quit is chosen. Each frame reads
 * key and mouse events, advances the world and music, and draws the play view. While the game is
 * paused it also draws a menu with continue, sound, quit and volume buttons. The constructor
 * registers those buttons in world.play's button lists so the view draws them, and click and
 * paivitaValikko keep their highlight, disabled state and labels in step with Music. After the
 * loop the statistics are printed and audio and display are torn down.
 */
package peli;

import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.openal.AL;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.opengl.TextureImpl;

//Pelin käynnistys, ruudunpäivitys ja taukovalikko
public class Main {

	/**
	 * Window side in pixels. Every atom is drawn as a 3-pixel point, so the view is KOKO / 3 = 233
	 * atoms across, and mouse positions are divided by 3.
	 */
	static final int KOKO = 700;
	Model world;
	Music music;
	boolean quit = false;
	/**
	 * Buttons whose atoms spell "continue", the sound toggle text and "quit", placed on rows 60,
	 * 75 and 90 in atom units.
	 */
	ClickableBox jatka, aani, lopeta;
	ClickableRangeBoxes voimakkuus;

	Main(Model world, Music music) {
		this.world = world;
		this.music = music;
		jatka = nappi("continue", 60);
		aani = nappi(aaniTeksti(), 75);
		lopeta = nappi("quit", 90);
		voimakkuus = new ClickableRangeBoxes(world.play, "volume", "10", 116, 115);
		world.play.buttons = new ArrayList<ClickableBox>(Arrays.asList(jatka, aani, lopeta));
		world.play.rangeButtons = new ArrayList<ClickableRangeBoxes>(Arrays.asList(voimakkuus));
		// The point (-1, -1) lies outside every button at x 116, so the menu starts with no
		// highlight but with the current volume label and disabled states set.
		paivitaValikko(-1, -1);
	}

	/**
	 * Builds the text's atoms at (116, y) and keeps only their shape in a new ClickableBox at the
	 * same position. click also uses this to rebuild the sound button's atoms.
	 */
	private ClickableBox nappi(String text, float y) {
		return new ClickableBox(world.play.getStringInAtoms(text, text, 116, y, 2, 0).getRep(), 116, y);
	}

	/**
	 * The label names the action a click will take, so while sound is on it reads "sound off".
	 */
	private String aaniTeksti() {
		return music.getSound() ? "sound off" : "sound on";
	}

	//arvo, pois käytöstä alueen päissä ja hiiren alla korostus
	void paivitaValikko(float x, float y) {
		// Volume is shown as tenths, so 1.1 gives 11. The label is set only when the text changes,
		// and the down buttons are disabled at 0 and the up buttons at 20, which is a volume of
		// 2.0.
		int arvo = Math.round(music.getVolume() * 10);
		if (!voimakkuus.labelValue.text.equals(arvo + "")) voimakkuus.labelValue.setText(arvo + "");
		voimakkuus.evenSmaller.isDisabled = voimakkuus.smaller.isDisabled = arvo <= 0;
		voimakkuus.evenBigger.isDisabled = voimakkuus.bigger.isDisabled = arvo >= 20;
		for (ClickableBox b : Arrays.asList(jatka, aani, lopeta, voimakkuus.evenSmaller, voimakkuus.smaller, voimakkuus.bigger, voimakkuus.evenBigger)) {
			b.isHighlighted = b.contains(x, y);
		}
	}

	/**
	 * Does nothing unless the game is paused. Every button is tested against the same point, and
	 * volume changes are applied one step at a time. The menu is refreshed at the end so disabled
	 * states match the new volume at once.
	 */
	void click(float x, float y) {
		if (!world.paused) return;
		if (jatka.contains(x, y)) world.togglePause();
		if (aani.contains(x, y)) {
			music.flipSound();
			// After the sound is flipped, the button's atoms are rebuilt on its own row so that
			// its text matches the new state.
			aani.rep = nappi(aaniTeksti(), aani.yy).rep;
		}
		if (lopeta.contains(x, y)) quit = true;
		int alas = askeleet(voimakkuus.smaller, voimakkuus.evenSmaller, x, y), ylos = askeleet(voimakkuus.bigger, voimakkuus.evenBigger, x, y);
		for (int i = 0; i < alas; i++) music.turnVolumeDown();
		for (int i = 0; i < ylos; i++) music.turnVolumeUp();
		paivitaValikko(x, y);
	}

	/**
	 * The five-step button is tested before the one-step one, and a disabled button counts as
	 * missed. For example, at volume 20 both up buttons are disabled and this returns 0.
	 */
	private int askeleet(ClickableBox yksi, ClickableBox viisi, float x, float y) {
		if (!viisi.isDisabled && viisi.contains(x, y)) return 5;
		return !yksi.isDisabled && yksi.contains(x, y) ? 1 : 0;
	}

	/**
	 * Only key-down events for P or Escape toggle the pause. A left-button press becomes atom
	 * coordinates: LWJGL counts mouse y upward from the bottom, so y = 699 maps to (700 - 1 - 699)
	 * / 3 = row 0 at the top.
	 */
	void run(TrueTypeFont font, DrawingTools tools) {
		while (!Display.isCloseRequested() && !quit) {
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			while (Keyboard.next()) {
				int k = Keyboard.getEventKey();
				if (Keyboard.getEventKeyState() && (k == Keyboard.KEY_P || k == Keyboard.KEY_ESCAPE)) world.togglePause();
			}
			while (Mouse.next()) {
				if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState()) click(Mouse.getEventX() / 3f, (KOKO - 1 - Mouse.getEventY()) / 3f);
			}
			// world.Live returns at once while paused, so the view is still drawn over a frozen
			// world.
			world.Live();
			music.Live();
			world.play.drawMe();
			if (world.paused) {
				// While paused, highlighting follows the current mouse position every frame, not
				// only when a click happens.
				paivitaValikko(Mouse.getX() / 3f, (KOKO - 1 - Mouse.getY()) / 3f);
				world.play.drawButtons();
				world.play.drawClickableRangeButtons();
			}
			if (world.gameOver) world.play.drawCenteredText("game over", 116, 100, new byte[] { 127, 0, 0 }, 0);
			// Messages stay on screen for 5000 timer ticks after messageTime. Afterwards no
			// texture is left bound for the point drawing that follows.
			if (!world.messages.isEmpty() && Sys.getTime() - world.messageTime < 5000) {	//tasojen välissä
				tools.drawTextArray(font, world.messages, 0, 150, Color.white, true);
				TextureImpl.bindNone();
			}
			Display.update();
			Display.sync(60);
		}
	}

	/**
	 * glOrtho(0, KOKO, KOKO, 0) puts y = 0 at the top, and point size 3 matches the division by 3
	 * used for mouse input. The save file "peli.sav" is read when the Model is built.
	 */
	public static void main(String[] args) throws LWJGLException {
		Display.setDisplayMode(new DisplayMode(KOKO, KOKO));
		Display.setTitle("Peli");
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, KOKO, KOKO, 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPointSize(3);
		DrawingTools tools = new DrawingTools(KOKO);
		Music music = new Music();
		music.execute();
		Model world = new Model(music, "peli.sav");
		TrueTypeFont font = new TrueTypeFont(new Font("Monospaced", Font.BOLD, 20), false);
		new Main(world, music).run(font, tools);
		world.tila.printStatistics();
		if (AL.isCreated()) music.cleanUp();
		Display.destroy();
	}
}

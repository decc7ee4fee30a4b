/*
 * Holds explosion settings. Explode records the time and gives each atom a velocity away from the
 * centre, and each disperseAtoms call then moves the atoms by those velocities.
 */
package peli;

import java.util.Random;

import org.lwjgl.Sys;

public class Explosion {

	public long timeToLive = 1500;		//ms
	public int temperature = 2000;
	public float staticFactorial = 10;
	public float randomFactorial = 20;
	public int intervalBetweenFlames = 0;	//ms, 0 = ei liekkejä
	public long explosionTime = 0;			//0 kunnes räjähtää
	private Random rand = new Random();

	//lähettää atomit ulospäin keskeltä
	public void Explode(Atom[] atoms) {
		explosionTime = Sys.getTime();
		for (Atom a : atoms) {
			// With the defaults, kerroin falls between 0.10 and 0.30. An atom at (4, 0) gets an x
			// velocity of about 0.35 to 1.35.
			float kerroin = (staticFactorial + rand.nextFloat() * randomFactorial) / 100f;
			a.setXVector((a.x_coord + rand.nextFloat() - 0.5f) * kerroin);
			a.setYVector((a.y_coord + rand.nextFloat() - 0.5f) * kerroin);
		}
	}

	public void disperseAtoms(Atom[] atoms) {
		for (Atom a : atoms) {
			a.x_coord += a.xVector;
			a.y_coord += a.yVector;
		}
	}
}

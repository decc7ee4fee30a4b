/*
 * Base for everything drawn from atoms: a position plus either a fixed atom array or animations;
 * getRep prefers the first animation's current frame.
 */
package peli;

import java.util.ArrayList;

//Kaikki mikä piirretään atomeina: pelin oliot, tekstit ja napit
public class Entity {

	public float xx, yy;
	public boolean willBeDrawn = true;
	public boolean checkCollisions = true;
	public Atom[] rep;
	public ArrayList<Animation> animations = new ArrayList<Animation>();

	public Atom[] getRep() {
		if (animations.size() > 0) return animations.get(0).getCurrent();
		return rep;
	}

	public static Atom[] copyRep(Atom[] r) {
		Atom[] kopio = new Atom[r.length];
		// Each atom is copied, so the new array can move independently.
		for (int i = 0; i < r.length; i++) kopio[i] = r[i].copyMe();
		return kopio;
	}

	public float getX() {
		return xx;
	}

	public float getY() {
		return yy;
	}
}

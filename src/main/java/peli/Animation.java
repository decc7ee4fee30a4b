/*
 * Keeps a list of atom frames and the index of the frame shown; each frame change calls
 * Live(true), so the index wraps back into range.
 */
package peli;

import java.util.ArrayList;

public class Animation {

	public ArrayList<Atom[]> frames = new ArrayList<Atom[]>();
	public int current = 0;

	public Animation() {
	}

	public Animation(Atom[] frame) {
		frames.add(frame);
	}

	public Animation copyMe() {
		Animation a = new Animation();
		// Each frame's atoms are copied, so moving the copy's atoms leaves the source untouched.
		for (Atom[] f : frames) a.frames.add(Entity.copyRep(f));
		a.current = current;
		return a;
	}

	public Atom[] getCurrent() {
		return frames.get(current);
	}

	public int getNumberOfFrames() {
		return frames.size();
	}

	public void setCurrent(int c) {
		current = c;
		Live(true);
	}

	public void advanceFrame() {
		current++;
		Live(true);
	}

	public void retreatFrame() {
		current--;
		Live(true);
	}

	//tuo nykyisen kehyksen takaisin kehysten sisään: kiertäen tai reunaan
	public void Live(boolean loop) {
		int n = frames.size();
		if (current >= 0 && current < n) return;
		// With 4 frames, current -1 gives ((-1 % 4) + 4) % 4 = 3, and 5 gives 1.
		if (loop) current = ((current % n) + n) % n;
		else current = current < 0 ? 0 : n - 1;
	}
}

package peli;

import java.util.ArrayList;

//Räjähdysten sarja siinä järjestyksessä, jossa ne ovat pamahtaneet
public class Sekvenssi {

	ArrayList<Explosion> sarja = new ArrayList<Explosion>();

	public void checkSequence(ArrayList<Explosion> posahdukset) {
		for (Explosion e : posahdukset) {
			if (e.explosionTime != 0 && !sarja.contains(e)) sarja.add(e);
		}
	}
}

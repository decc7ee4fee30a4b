package peli;

import java.util.ArrayList;

//Käskyt, jotka vihollinen toteuttaa vuorotellen yhä uudelleen
public class Brain {

	private ArrayList<Idea> orders = new ArrayList<Idea>();
	private int current = 0;

	public void addOrder(Idea i) {
		orders.add(i);
	}

	Idea getOrder() {
		return orders.get(current);
	}

	void nextOrder() {
		// Cycles back to the first order after the last; needs at least one order.
		current = (current + 1) % orders.size();
	}
}

package GUI;

import peli.Atom;
import peli.Entity;

//Nappi, jonka kuva on sen teksti atomeina
public class ClickableBox extends Entity {

	public boolean isDisabled = false;
	public boolean isHighlighted = false;	//hiiri napin päällä

	public ClickableBox(Atom[] rep, float x, float y) {
		this.rep = rep;
		xx = x;
		yy = y;
	}

	//onko piste (atomeina) napin tekstin alueella
	public boolean contains(float x, float y) {
		float minX = 0, maxX = 0, minY = 0, maxY = 0;
		for (Atom a : rep) {
			minX = Math.min(minX, a.x_coord);
			maxX = Math.max(maxX, a.x_coord);
			minY = Math.min(minY, a.y_coord);
			maxY = Math.max(maxY, a.y_coord);
		}
		return x >= xx + minX - 1 && x <= xx + maxX + 1 && y >= yy + minY - 1 && y <= yy + maxY + 1;
	}
}

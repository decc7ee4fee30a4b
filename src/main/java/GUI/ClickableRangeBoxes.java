/*
 * Builds a labelled value with four step buttons in a row. The name label sits 9 units above the
 * value label, and the "--", "-", "+" and "++" buttons are placed 36 and 20 units to each side of
 * x.
 */
package GUI;

import peli.GameView;
import peli.Label;

//Arvo ja sen napit: "--" ja "++" viisi askelta, "-" ja "+" yksi
public class ClickableRangeBoxes {

	public boolean willBeDrawn = true;
	public ClickableBox evenSmaller, smaller, bigger, evenBigger;
	public Label labelName, labelValue;

	public ClickableRangeBoxes(GameView play, String name, String value, float x, float y) {
		labelName = new Label(x, y - 9, name, name, 2);
		labelValue = new Label(x, y, value, name, 2);
		evenSmaller = nappi(play, "--", x - 36, y);
		smaller = nappi(play, "-", x - 20, y);
		bigger = nappi(play, "+", x + 20, y);
		evenBigger = nappi(play, "++", x + 36, y);
	}

	private static ClickableBox nappi(GameView play, String text, float x, float y) {
		// The text is rendered as atoms by the game view and only its atom array is kept, inside a
		// box placed at the same point.
		return new ClickableBox(play.getStringInAtoms(text, text, x, y, 2, 0).getRep(), x, y);
	}
}

/*
 * A drawable point with a position, a temperature, an explosion motion vector and an RGB colour of
 * three bytes in 0..127. The colour is either given as an array, taken from an eight-entry palette
 * by colour number, or recomputed from the temperature.
 */
package peli;

//Yksi piste (zoomlevel kertaa zoomlevel pikseliä), josta kaikki piirretään
public class Atom {

	public float x_coord, y_coord;
	public float temperature = 0;
	public boolean sparkle = false;
	float xVector, yVector;		//liike räjähdyksessä
	private byte[] color;

	//värit värinumeron mukaan, kun väriä ei anneta
	private static final byte[][] VARIT = { {127, 127, 127}, {127, 0, 50}, {0, 127, 0}, {0, 0, 127},
			{127, 127, 0}, {0, 127, 127}, {127, 0, 127}, {127, 64, 0} };

	public Atom(float x, float y, int vari, byte[] color) {
		x_coord = x;
		y_coord = y;
		this.color = color;
	}

	public Atom(float x, float y, int vari) {
		// Colour numbers wrap over the palette, so 9 picks the same colour as 1.
		this(x, y, vari, VARIT[vari % VARIT.length]);
	}

	public Atom(float x, float y, int vari, float xv, float yv, float temperature) {
		this(x, y, vari);
		xVector = xv;
		yVector = yv;
		this.temperature = temperature;
		setColorToTheTemperature();
	}

	public byte[] getColor() {
		return color;
	}

	public void setXVector(float v) {
		xVector = v;
	}

	public void setYVector(float v) {
		yVector = v;
	}

	//kuuma on valkoinen ja keltainen, jäähtyessä punainen ja lopulta musta
	public void setColorToTheTemperature() {
		// At temperature 500 this gives 125, 50, 0; at 1200 it gives 127, 127, 125, nearly white.
		color = new byte[] { vari(temperature / 4), vari((temperature - 300) / 4), vari((temperature - 700) / 4) };
	}

	private static byte vari(float f) {
		// Clamping before the cast keeps values above 127 from wrapping to negative bytes.
		return (byte) Math.max(0, Math.min(127, f));
	}

	public Atom copyMe() {
		// The copy shares the colour array, but setColorToTheTemperature assigns a new array, so
		// reheating one does not recolour the other.
		Atom a = new Atom(x_coord, y_coord, 0, color);
		a.temperature = temperature;
		a.sparkle = sparkle;
		a.xVector = xVector;
		a.yVector = yVector;
		return a;
	}

	public float getX() {
		return x_coord;
	}

	public void setX(float x) {
		x_coord = x;
	}
}

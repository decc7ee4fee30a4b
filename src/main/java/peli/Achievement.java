/*
 * Holds one achievement's name, message, description, earned flag and whether it applies to arcade
 * or campaign play; it is serializable for Java object streams.
 */
package peli;

import java.io.Serializable;

public class Achievement implements Serializable {
	private static final long serialVersionUID = 1L;

	String nimi;
	String message;
	String description;
	boolean achieved = false;
	boolean arcade;
	boolean campaign;

	Achievement(String nimi, String message, String description, boolean arcade, boolean campaign) {
		this.nimi = nimi;
		this.message = message;
		this.description = description;
		this.arcade = arcade;
		this.campaign = campaign;
	}
}

package campaign;

import java.util.ArrayList;

//Kampanjan maailma. Itse kampanja ei ole tässä pelissä: maailma pitää kirjaa muutoksista, jotka saavutukset siihen tekevät.
public class Universe {

	ArrayList<String> changes = new ArrayList<String>();

	public void makeAchievementChanges(String nimi) {
		if (!changes.contains(nimi)) changes.add(nimi);
	}
}

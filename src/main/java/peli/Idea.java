package peli;

//Yksi käsky aivoille: "Wait", "Move", "Move to first place", "Random" tai "Shoot laser"
public class Idea {

	String type;
	float[] values;
	int time;

	Idea(String type, float[] values) {
		this.type = type;
		this.values = values;
	}

	Idea(String type, int time) {
		this.type = type;
		this.time = time;
	}
}

/*
 * Holds the game world. The constructor loads every PNG image into atom animations and sets up the
 * GameView, which shares the entity and residue lists by reference. It also builds the level's
 * waves, adds one player and loads the saved game state. Each Live call advances one frame:
 * entities act, dead ones leave both lists, player-side entities are tested against enemy-side
 * ones, entities without shields are destroyed, the level moves on, and residue atoms cool. Enemy
 * stats come from parallel arrays indexed like LUOKAT, and the types from index 4 on stay locked
 * until unLockEnemyType is called.
 */
package peli;

import campaign.Universe;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.lwjgl.Sys;

//Pelimaailma: oliot, tasot, törmäykset ja pelitila
public class Model {

	/**
	 * Keyed by image file name including ".png", such as "marker.png".
	 */
	HashMap<String, Animation> animations = new HashMap<String, Animation>();
	GameView play;
	ArrayList<Player> players = new ArrayList<Player>();
	boolean firstPassOnly = true;
	boolean canHaveDrone = false;
	boolean canHaveMissiles = false;
	boolean gameOver = false;
	boolean paused = false;
	Gamestate tila;
	ArrayList<String> messages = new ArrayList<String>();		//tasojen välissä näytettävät mitalit ja saavutukset
	/**
	 * Sys.getTime at the moment messages were last filled; Main shows them for 5000 ticks after
	 * it.
	 */
	long messageTime;
	Level level;
	/**
	 * entities holds every entity including the enemies, and enemies is a subset of it. addEntity
	 * adds to both and Live removes from both, so any other path that changes one list breaks that
	 * rule. The view reads this same list object.
	 */
	private ArrayList<GameEntity> entities = new ArrayList<GameEntity>();
	private ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	/**
	 * Loose atoms that move by their vectors and cool by 20 each frame until they are removed.
	 */
	private ArrayList<Atom> residues = new ArrayList<Atom>();
	private int levelNumber = 1;
	private Music music;
	private Random rand = new Random();

	//vihollistyypit indeksin mukaan; kuva on luokan nimi ilman välilyöntejä
	static final String[] LUOKAT = { "platform", "standard", "power point", "boss weapon",
			"light cruiser", "heavy cruiser", "carrier", "battleship" };
	/**
	 * All five arrays follow LUOKAT's order. Index 1, "standard", has speed 1, 200 shields, 10
	 * points, weapon 1 and shot frequency 6000, which is why ramming one in WorldTest costs 200
	 * shields and scores 10.
	 */
	private static final float[] NOPEUDET = { 0, 1f, 0.5f, 0, 0.6f, 0.5f, 0.4f, 0.3f };
	private static final int[] SUOJAT = { 1, 200, 10000, 3000, 1500, 3000, 5000, 8000 };
	private static final int[] PISTEET = { 5, 10, 500, 50, 100, 200, 300, 400 };
	private static final int[] ASEET = { 0, 1, 3, 3, 1, 1, 1, 1 };
	private static final int[] TAAJUUDET = { 0, 6000, 4000, 9000, 4000, 3500, 3000, 2500 };
	/**
	 * subList(4, 8) covers indices 4 to 7: light cruiser, heavy cruiser, carrier and battleship.
	 */
	private HashSet<String> locked = new HashSet<String>(Arrays.asList(LUOKAT).subList(4, 8));

	/**
	 * Images must be loaded before label 0 can take the "marker.png" animation. The view is 233
	 * atoms wide at scale 3. The game state is loaded last, after locked has its initial contents,
	 * and loading it can call back into this world.
	 */
	Model(Music music, String tallennus) {
		this.music = music;
		for (Map.Entry<String, Atom[][]> k : lataaKuvat("Images").entrySet()) {
			Animation a = new Animation();
			a.frames.addAll(Arrays.asList(k.getValue()));
			animations.put(k.getKey(), a);
		}
		play = new GameView(Main.KOKO / 3, 3);
		play.labelReps = lataaKuvat("Images/letters");
		play.setEntities(entities);
		play.setResidues(residues);
		ArrayList<Label> labels = new ArrayList<Label>();
		labels.add(new Label());		//label 0 on tutkamerkki: turvallinen ja vaarallinen vihollinen
		labels.get(0).animations.add(animations.get("marker.png"));
		play.setLabels(labels);
		level = new Level(aallot(), 5);
		Player p = new Player(this);
		players.add(p);
		entities.add(p);
		tila = lataaPelitila(tallennus);
	}

	//Jokainen läpinäkymätön pikseli on atomi kehyksen keskeltä katsoen; kehykset vierekkäin, kuvan korkuisina
	static HashMap<String, Atom[][]> lataaKuvat(String kansio) {
		// Frame width is the smaller of the height and the width, and the frame count is width /
		// w. A 64×16 image gives four 16×16 frames, while a 10×16 image gives one frame 10 wide;
		// columns left over at the right are dropped. Non-PNG files are skipped, and a file that
		// fails to read is printed and left out.
		HashMap<String, Atom[][]> kuvat = new HashMap<String, Atom[][]>();
		for (File f : new File(kansio).listFiles()) {
			if (!f.getName().endsWith(".png")) continue;
			try {
				BufferedImage kuva = ImageIO.read(f);
				int h = kuva.getHeight(), w = Math.min(h, kuva.getWidth());
				Atom[][] kehykset = new Atom[kuva.getWidth() / w][];
				for (int k = 0; k < kehykset.length; k++) {
					ArrayList<Atom> atomit = new ArrayList<Atom>();
					for (int y = 0; y < h; y++) {
						for (int x = 0; x < w; x++) {
							int c = kuva.getRGB(k * w + x, y);
							// Only fully transparent pixels are skipped; any nonzero alpha makes
							// an atom.
							if ((c >>> 24) == 0) continue;
							// Coordinates are measured from the frame centre, so with w = 16 x
							// runs from -8 to 7. Each 8-bit channel is shifted one bit further and
							// masked to 7 bits, so red 255 becomes 127 and every colour byte stays
							// in 0..127.
							atomit.add(new Atom(x - w / 2, y - h / 2, 0,
									new byte[] { (byte) ((c >> 17) & 127), (byte) ((c >> 9) & 127), (byte) ((c >> 1) & 127) }));
						}
					}
					kehykset[k] = atomit.toArray(new Atom[atomit.size()]);
				}
				kuvat.put(f.getName(), kehykset);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return kuvat;
	}

	/**
	 * Starts from a fresh Gamestate. If the file exists it reads one Object[] with achievements at
	 * index 0 and statistics at index 1; on a read error it prints the trace and keeps the
	 * defaults. Achievements are then prepared, tied to this world and rechecked. In GamestateTest
	 * this recheck unlocks enemy type 6 again after a restart.
	 */
	@SuppressWarnings("unchecked")
	Gamestate lataaPelitila(String tiedosto) {
		Gamestate g = new Gamestate(tiedosto);
		if (new File(tiedosto).exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(tiedosto))) {
				Object[] tallennettu = (Object[]) in.readObject();
				g.setAchievements((ArrayList<Achievement>) tallennettu[0]);
				g.setGlobalStatistics((HashMap<String, Float>) tallennettu[1]);
			} catch (IOException | ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		g.prepareAchievements();
		g.setWorldAndMaailma(this, new Universe());
		g.checkAllreadyAchievedAchievements();
		return g;
	}

	//Tason aallot: hävittäjät yksin ja muodostelmissa, sitten aalto kullekin lukitulle luokalle
	private ArrayList<Wave> aallot() {
		// Three waves of type 1 enemies with indices 0 to 2, then one wave for each type from 4 to
		// 7 whose last argument is that type.
		ArrayList<Wave> w = new ArrayList<Wave>();
		w.add(new Wave(new int[] { 1 }, new int[0], new int[0], new int[] { 0 }, 0, 0, 2, 0.5f, 0, this, 0));
		w.add(new Wave(new int[] { 1, 1, 1 }, new int[] { -10, 10 }, new int[] { -8, -8 }, new int[] { 0, 1, 1 }, 0, 0, 1, 0.3f, 0, this, 1));
		w.add(new Wave(new int[] { 1, 1, 1, 1 }, new int[] { 0, 0, 0 }, new int[] { 0, 0, 0 }, new int[] { 0, 1, 1, 1 }, 0, 0, 0, 0.5f, 0, this, 2));
		for (int t = 4; t < LUOKAT.length; t++) {
			w.add(new Wave(new int[] { t }, new int[0], new int[0], new int[] { 0 }, 0, 0, 1, 0.2f, 0, this, t));
		}
		return w;
	}

	/**
	 * Entities are removed back to front so the indices still to visit stay valid.
	 * enemies.remove(Object) drops the same object when it is an enemy and changes nothing
	 * otherwise. Checking the "Destroyed" state makes destruction run only once for each entity,
	 * and a player's destruction also ends the game and updates the statistics.
	 */
	public void Live() {
		if (paused) return;
		for (int i = 0; i < entities.size(); i++) entities.get(i).Live();
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (!entities.get(i).isAlive()) enemies.remove(entities.remove(i));
		}
		tormaykset();
		for (Enemy e : enemies) {
			if (e.shields <= 0 && e.state != "Destroyed") tuhoa(e);
		}
		for (Player p : players) {
			if (p.shields <= 0 && p.state != "Destroyed") {
				tuhoa(p);
				gameOver = true;
				tila.updateGlobalStatisticsForPlayer(p);
			}
		}
		tasonKulku();
		for (int i = residues.size() - 1; i >= 0; i--) {		//jäänteet jäähtyvät ja katoavat
			Atom a = residues.get(i);
			a.x_coord += a.xVector;
			a.y_coord += a.yVector;
			// An atom starting at temperature 100 is removed on its fifth frame.
			a.temperature -= 20;
			a.setColorToTheTemperature();
			if (a.temperature <= 0) residues.remove(i);
		}
	}

	//aallot, viimeinen aalto ja pomo kentän tyhjennyttyä, sitten seuraava taso
	private void tasonKulku() {
		// Picks one of four phases. Before the final wave, the level is asked whether the next
		// wave is due given the enemy count. At the final wave, once the field is empty, the last
		// wave is added, and if isBossAround still reports false the boss comes in the same frame;
		// this is how a locked last wave passes straight to the boss. If the boss is around but
		// level.boss is false, the boss comes once the field is empty. Otherwise an empty field
		// ends the level.
		if (!level.finalWaveForLevel()) {
			if (level.shouldGetNextWave(enemies.size())) addEnemies(level.getNextWave(levelNumber));
		}
		else if (!level.isBossAround()) {
			if (enemies.isEmpty()) {
				addEnemies(level.getLastWave(levelNumber));
				if (!level.isBossAround()) addEnemies(level.getBoss(levelNumber));
			}
		}
		else if (!level.boss) {
			if (enemies.isEmpty()) addEnemies(level.getBoss(levelNumber));
		}
		else if (enemies.isEmpty()) {
			levelNumber++;
			level.newLevel();
			messages.clear();
			for (Player p : players) {
				tila.checkForMedals(p);
				messages.addAll(p.newMedals);
				// The chain is reset only after checkForMedals has read it for this level.
				p.largestChainOnLevel = 0;
			}
			messages.addAll(tila.checkForAchievements());
			messageTime = Sys.getTime();
			firstPassOnly = true;
			// A special wave comes every bonusLevelInterval levels; an interval of 5 gives levels
			// 5, 10 and so on.
			if (levelNumber % level.bonusLevelInterval == 0) addEnemies(level.getSpecial(levelNumber));
		}
	}

	//pelaajan puoli vastaan vihollisen puoli; uhri (pelaaja tai ammusten kohde) saa firstHit-osuman
	private void tormaykset() {
		// Each entity deadly to enemies is paired with each entity deadly to the player, and the
		// inner loop stops as soon as the first one can no longer be hit. A hit counts when either
		// shape covers the other's centre. The enemy's hasEnteredPlayfield flag is passed to the
		// second test, and LevelTest shows that an enemy that has not entered is not hit across
		// the top edge.
		for (int i = 0; i < entities.size(); i++) {
			GameEntity p = entities.get(i);
			if (!p.deadlyToEnemies) continue;
			for (int j = 0; j < entities.size() && voiOsua(p); j++) {
				GameEntity e = entities.get(j);
				if (!e.deadlyToPlayer || !voiOsua(e) || !e.didItHit(p.xx, p.yy, true) && !p.didItHit(e.xx, e.yy, e.hasEnteredPlayfield)) continue;
				GameEntity uhri = p.isPlayer ? p : e, toinen = p.isPlayer ? e : p;
				uhri.youWereHit(toinen, true);
				toinen.youWereHit(uhri, false);
				// The kill is credited to the player when it rams and to the bullet's originator
				// otherwise. Any non-player entity that is deadly to enemies must therefore be a
				// Bullet whose originator is a Player.
				if (e instanceof Enemy) ((Enemy) e).shooter = (Player) (p.isPlayer ? p : ((Bullet) p).originator);
			}
		}
	}

	/**
	 * An entity can take part in a collision only while it checks collisions, is alive, is not
	 * destroyed and has shields left.
	 */
	private boolean voiOsua(GameEntity g) {
		return g.checkCollisions && g.isAlive() && g.state != "Destroyed" && g.shields > 0;
	}

	/**
	 * lastTime and delta 0 restart the entity's timing for its explosion. The sound is explosion1
	 * to explosion7 at random. An enemy's points go to its shooter and appear as a label 33 atoms
	 * to its right.
	 */
	private void tuhoa(GameEntity g) {
		g.state = "Destroyed";
		g.lastTime = Sys.getTime();
		g.delta = 0;
		g.Explode();
		playSoundEffect("explosion" + (1 + rand.nextInt(7)), g.xx, g.yy);
		if (g instanceof Enemy) {
			Enemy e = (Enemy) g;
			if (e.shooter != null) e.shooter.destroyedEnemy(e);
			play.addLabel(e.points + "", e.xx + 33, e.yy);
		}
	}

	private void addEnemies(ArrayList<Enemy> uudet) {
		for (Enemy e : uudet) addEntity(e);
	}

	void addEntity(GameEntity g) {
		entities.add(g);
		if (g instanceof Enemy) enemies.add((Enemy) g);
	}

	/**
	 * Pauses or resumes each entity as well as the world; Live does nothing while the world is
	 * paused.
	 */
	void togglePause() {
		paused = !paused;
		for (GameEntity g : entities) g.togglePause();
	}

	public ArrayList<Enemy> getEnemies() {
		return enemies;
	}

	public int getXsize() {
		return 166;
	}

	public int getYsize() {
		// 233 is KOKO / 3, the height of the view in atoms.
		return 233;
	}

	public int getLevel() {
		return levelNumber;
	}

	public void createDrone(Player p) {
		addEntity(new Bullet("Drone", true, false, 1000, 0, animations.get("drone.png").copyMe(), p));
	}

	public void unLockEnemyType(String luokka) {
		locked.remove(luokka);
	}

	public boolean isEnemyAvailable(int t) {
		return !locked.contains(LUOKAT[t]);
	}

	public Enemy getCopyOfEnemy(int t, int x, int y, int spawnTime, boolean inField) {
		// The image name is the class name with its spaces removed, so "light cruiser" reads
		// "lightcruiser.png". An enemy counts as inside the field only if inField is true and y ≥
		// 0, so y = -20 starts outside it.
		Enemy e = new Enemy(LUOKAT[t], animations.get(LUOKAT[t].replace(" ", "") + ".png").copyMe(), this);
		e.xx = x;
		e.yy = y;
		e.spawnTime = spawnTime;
		e.hasEnteredPlayfield = inField && y >= 0;
		e.speed = NOPEUDET[t];
		e.shields = SUOJAT[t];
		e.points = PISTEET[t];
		e.weaponType = ASEET[t];
		e.shot_freq = TAAJUUDET[t];
		return e;
	}

	//lähin vihollinen, johon voi osua
	public Enemy pickTarget(Player p) {
		// Compares squared distances, so no square root is needed. Only enemies that can be hit
		// and have entered the field count, a tie keeps the earlier enemy, and the result is null
		// when no enemy qualifies.
		Enemy kohde = null;
		float lahin = Float.MAX_VALUE;
		for (Enemy e : enemies) {
			float d = (e.xx - p.xx) * (e.xx - p.xx) + (e.yy - p.yy) * (e.yy - p.yy);
			if (voiOsua(e) && e.hasEnteredPlayfield && d < lahin) {
				lahin = d;
				kohde = e;
			}
		}
		return kohde;
	}

	public void addToResidue(Atom a) {
		residues.add(a);
	}

	public void playSoundEffect(String s, float x, float y) {
		music.playSoundEffect(s, x, y);
	}
}

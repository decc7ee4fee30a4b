/*
 * Keeps a player's persistent progress: a list of achievements and a map of named running
 * statistics. Both are written together to a file named after the gamestate by save(). The
 * constructor seeds the default statistics and achievements. The achievement and medal checks read
 * and change the Model and Universe held in w and m, so setWorldAndMaailma must be called before
 * them. A newly met achievement is marked achieved, its unlocks are applied through
 * makeProperChanges, and the state is saved. Medals are awarded per player and are never saved
 * here.
 */
package peli;

import campaign.Universe;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Gamestate implements Serializable{
	private static final long serialVersionUID = 2283288071025319715L;
	/**
	 * Holds both default and loaded achievements; setAchievements replaces the whole list.
	 */
	private ArrayList<Achievement> achievements = new ArrayList<Achievement>();
	private HashMap<String, Float> globalStatistics, 
			globalThresholds,
			conditions;
	private HashMap<String, Boolean> triggers;
	private HashMap<String, Boolean> medalTriggers = new HashMap<String, Boolean>();
	Model w;	
	Universe m;
	/**
	 * Also used as the file path that save() writes to.
	 */
	private String nimi;									//name of this particular gamestate...
	private ObjectOutputStream obj_out; 	//the saved object for saving the state
	
	//setting the name of the gamestate...
	Gamestate(String nimi) {	
		globalStatistics = new HashMap<String, Float>();
		prepareAchievements();
		prepareStatistics();
		this.nimi = nimi;
	}
	
	private void prepareStatistics() {
		globalStatistics.put("damagetaken", 0f);
		globalStatistics.put("shotsMade", 0f);
		globalStatistics.put("hitsWithFirstWeapon", 0f);
		globalStatistics.put("hitsWithSecondWeapon", 0f);
		globalStatistics.put("hitsWithMissiles", 0f);
		globalStatistics.put("destroyedEnemies", 0f);
	}

	/**
	 * Replaces the map outright, so keys seeded by prepareStatistics are kept only if the given
	 * map has them.
	 */
	public void setGlobalStatistics(HashMap<String, Float> stats) {
		globalStatistics = stats;
	}
	
	public void setAchievements(ArrayList<Achievement> a) {
		achievements = a;
	}
	
	/**
	 * Matching ignores case, unlike checkAchievement, which matches case exactly.
	 */
	private boolean achievementExists(String ach) {
		for(Achievement a : achievements) {
			if(a.nimi.equalsIgnoreCase(ach)) return true;
		}
		return false;
	}
	
	/**
	 * Re-applies the unlocks of every achievement already achieved, for example after a saved list
	 * is loaded, since unlocks live in the Model and Universe and are not saved. It does not save.
	 */
	public void checkAllreadyAchievedAchievements() {
		for(Achievement a : achievements) {
			if (a.achieved) makeProperChanges(a);
		}
	}
	
	public void checkForMedals(Player p) {
		//clear previously earned medals
		p.newMedals.clear();
		//test one
		if(p.getWorld().getLevel() == 20) {
			p.AddMedal("Level 20 reached!");
			p.AddMedal("Bonus points : 1000");
			p.AddScore(1000);
		}
		//test two
		if(p.getShot2Amount() > 100) {
			p.AddMedal("Nice Patience!");
			p.AddMedal("That is all");
		}
		//test three
		if(p.howManyMedals("for general excellence") == 0 && 
				p.howManyMedals("Excellent accuracy") > 0 &&  
				p.howManyMedals("Excellent resilience") > 0 &&  
				p.howManyMedals("Quick trigger finger") > 0 &&
				p.howManyMedals("quick chains") > 0 &&  
				w.canHaveDrone) { 
			p.AddMedal("for general excellence");
			p.AddMedal("drone awarded!");
			w.createDrone(p);
		}
		if(p.middleshots > 20 && p.howManyMedals("Excellent accuracy") < 1) {
			p.AddMedal("Excellent accuracy");
			p.AddMedal("Powershots have been upgraded.");
			p.upgradeComponent("Second weapon", "Power", 1000);
		}
		// Example: with maxShields 100, more than 500 damage taken earns this, once.
		if(p.damageTaken > p.maxShields * 5 && p.howManyMedals("Excellent resilience") < 1 ) {
			p.AddMedal("Excellent resilience");
			p.AddMedal("Shields have been upgraded");			
			p.upgradeComponent("Shields", "MaxShields", 1000);
		}
		// Can be earned up to five times, each time adding 1 to the engine.
		if(p.getWorld().firstPassOnly && p.howManyMedals("Quick trigger finger") < 5) {
			p.AddMedal("Quick trigger finger");
			p.AddMedal("More betterer engine");			
			p.upgradeComponent("Engine", "Engine", 1);
		}
		// Can be earned up to ten times, each time adding 1 to the first weapon's quantity.
		if(p.getLargestChainOnLevel() > 5 && p.howManyMedals("quick chains") < 10) {
			p.AddMedal("quick chains");
			p.AddMedal("normal shot spread increased");		
			p.upgradeComponent("First weapon", "Quantity", 1);
		}
	}

	/**
	 * Returns the names of achievements met in this call and skips ones already achieved. It saves
	 * only if at least one changed.
	 */
	public ArrayList<String> checkForAchievements() {
		ArrayList<String> palautus = new ArrayList<String>();
		boolean wasAnythingChanged = false;
		for(Achievement a : achievements) {
			if(a.achieved) continue;		//ignore already attained achievements
			if(areConditionsMet(a)) {
				a.achieved = true;
				makeProperChanges(a);
				wasAnythingChanged = true;
				palautus.add(a.nimi);
			}
		}
		if(wasAnythingChanged) save();
		return palautus;
	}
	
	//adds every achievement that is not yet in the achievements list
	public void prepareAchievements() {
		if(!achievementExists("Boot up!"))
			achievements.add(new Achievement("Boot up!", "Start the Game!", "Game Started!", false, false));
		if(!achievementExists("Attain 100 bullseyes"))			
			achievements.add(new Achievement("Attain 100 bullseyes", "Missiles unlocked", "Unlocks missiles", true, false));
		if(!achievementExists("Collect over 1000 powershots"))			
			achievements.add(new Achievement("Collect over 1000 powershots", "Drone Unlocked", "Unlocks drone!", true, false));
		if(!achievementExists("Reach level 20"))			
			achievements.add(new Achievement("Reach level 20", "light cruisers unlocked!", "unlocks light cruisers", true, false));
		if(!achievementExists("Score 10000 points"))
			achievements.add(new Achievement("Score 10000 points", "heavy cruisers unlocked!", "Unlocks heavy cruisers", true, true));
		if(!achievementExists("Attain difficult 1"))			
			achievements.add(new Achievement("Attain difficult 1", "carriers unlocked!", "???", true, true));
		if(!achievementExists("Attain difficult 2"))			
			achievements.add(new Achievement("Attain difficult 2", "battleships unlocked!", "unlocks battleships", true, true));
	}
	
	/**
	 * Only "Attain difficult 1" and "Attain difficult 2" can return true. Each needs any player in
	 * w.players with more than 100 hits of the matching kind. Every other achievement returns
	 * false here.
	 */
	private boolean areConditionsMet(Achievement a) {
		if(a.nimi.equalsIgnoreCase("Attain difficult 1")) {
			for(Player p : w.players) { 
				if(p.hitsWithMissiles > 100) return true;
			}
		}
		if(a.nimi.equalsIgnoreCase("Attain difficult 2"))  {
			for(Player p : w.players) {
				if(p.hitsWithSecondWeapon > 100) return true;
			}
		}
		return false;
	}

	//Here are changes that are made once per achievement...
	private void makeProperChanges(Achievement a) {
		//enemy unlocks!
		if(a.arcade) {
			if(a.nimi.equals("Reach level 20")) w.unLockEnemyType("light cruiser");
			if(a.nimi.equals("Score 10000 points")) w.unLockEnemyType("heavy cruiser");
			if(a.nimi.equals("Attain difficult 1"))	w.unLockEnemyType("carrier");
			if(a.nimi.equals("Attain difficult 2"))	w.unLockEnemyType("battleship");
			if(a.nimi.equals("Collect over 1000 powershots")) w.canHaveDrone = true;
			if(a.nimi.equals("Attain 100 bullseyes")) w.canHaveMissiles = true;
		}
			
		// Campaign achievements are handed to the Universe by name, so m must be set.
		if(a.campaign)
			m.makeAchievementChanges(a.nimi);
	}

	/**
	 * The file holds a two-element array: the achievement list first, then the statistics map. A
	 * reader must expect that order. IO errors are printed and not passed on.
	 */
	public void save() {
		try {
			FileOutputStream f_out = new FileOutputStream(nimi);
			obj_out = new ObjectOutputStream (f_out);					
			Object[] state = { achievements, globalStatistics };
			obj_out.writeObject(state);				//saving the gamestate
			obj_out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false both for an unknown name and for a known one not yet achieved.
	 */
	public boolean checkAchievement(String s) {
		for(Achievement a : achievements) {
			if(a.nimi.equals(s)) return a.achieved;
		}
		return false;
	}

	public ArrayList<Achievement> getAchievements() {
		return achievements;
	}

	public void setWorldAndMaailma(Model world, Universe maailma) {
		w = world;
		m = maailma;
	}

	/**
	 * Adds to an existing total or starts a new key at f. Example: shotsMade at 10 plus 5 gives
	 * 15.
	 */
	public void checkAndUpdateStat(String s, float f) {
		if(globalStatistics.containsKey(s)) {
			globalStatistics.put(s, globalStatistics.get(s) + f);
		} else {
			globalStatistics.put(s, f);
		}
	}

	/**
	 * Adds the player's counters to the running totals. It counts one player death per call and
	 * saves the file every time.
	 */
	public void updateGlobalStatisticsForPlayer(Player p) {
		//first check that we have the key...
		checkAndUpdateStat("damagetaken", p.damageTaken);
		checkAndUpdateStat("shotsMade", p.shotsMade);
		checkAndUpdateStat("hitsWithFirstWeapon", p.hitsWithFirstWeapon);
		checkAndUpdateStat("hitsWithSecondWeapon", p.hitsWithSecondWeapon);
		checkAndUpdateStat("hitsWithMissiles", p.hitsWithMissiles);
		checkAndUpdateStat("destroyedEnemies", p.destroyedEnemies);
		checkAndUpdateStat("middleshots", p.middleshots);
		checkAndUpdateStat("playerDeaths", 1);

		save();		//saving gamestate...
	}
	
	public void printStatistics() {
		for(String s : globalStatistics.keySet()) {
			System.out.println(s + "\t : " + globalStatistics.get(s));
		}
	}
}

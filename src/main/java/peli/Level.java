/*
 * Sequences one level's enemy waves. getNextWave walks the wave list from a stored index, fills
 * each wave for the level and hands out the first one containing a "standard" ship.
 * shouldGetNextWave then decides, from the enemies left and the time since that release, when to
 * ask again. newLevel resets the index. isBossAround reports whether getBoss or getLastWave has
 * flagged a boss or final wave. getEnemies and getEnemiesAmount return enemies without using the
 * index.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Level {
	protected ArrayList<Wave> waves;
	protected int bonusLevelInterval;
	boolean boss = false;
	
	private int waveIndex = 0,
		currentWaveAmount = 0,
		currentLevel = 0,
		currentLevelMaxAmount;
	private long timeSincePreviousWave;
	private boolean finalWave = false;
	
	
	Level(ArrayList<Wave> ww, int bonusLevel) {
		waves = ww;
		bonusLevelInterval = bonusLevel;
	}
	
	public Wave getWave() {
		return waves.get(0);
	}
	
	public void addWave(Wave w) {
		waves.add(w);
	}
	
	public void newLevel() {
		waveIndex = 0;
		boss = false;
	}

	public boolean isBossAround() {
		if(finalWave || boss) return true;
		return false;
	}
	
	/**
	 * The index has already moved past the wave just returned. Example: with 4 waves, after index
	 * 2 is handed out the index is 3, so this returns true.
	 */
	public boolean finalWaveForLevel() {
		if(waveIndex >= waves.size() - 1) return true;
		return false;
	}

	public int getCurrenWaveAmount() {
		return currentWaveAmount;
	}

	/**
	 * Fills every wave and keeps only non-standard ships. It flags finalWave if it finds any.
	 */
	public ArrayList<Enemy> getLastWave(int level) {
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		for(Wave w : waves) {
			w.populateEnemies(level, 0);
			for(Enemy e : w.enemies) {
				if(!e.classOfShip.equalsIgnoreCase("standard")) {
					palautus.add(e);
					finalWave = true;
				}
			}
		}
		return palautus;
	}

	public int getPoints(int level) {
		int points = 0;
		for(Wave w : waves) {
			points += w.getPoints(level);
		}
		return points;
	}
	
	public ArrayList<Enemy> getNextWave(int level) {
		int amount = 0;
		finalWave = false;
		currentLevel = level;
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		// Waves without a standard ship are skipped. The count taken is the wave's full size,
		// including any non-standard ships.
		while(waveIndex < waves.size() && amount == 0) {		//until end of this level OR new enemy created...
			waves.get(waveIndex).populateEnemies(level, 0);
			for(Enemy e : waves.get(waveIndex).enemies) {	//the wave counts only if it has a standard enemy
				if(e.classOfShip.equalsIgnoreCase("standard")) amount = waves.get(waveIndex).enemies.size();
			}
			waveIndex++;
		}
		if(amount > 0) {
			currentLevelMaxAmount = amount;
			// Returns the wave's own enemy list rather than a copy.
			palautus = waves.get(waveIndex - 1).enemies;
			timeSincePreviousWave = Sys.getTime();
		}
		return palautus;
	}

	/**
	 * Another wave is due when fewer than 2 enemies remain, or after 500 timer units per enemy.
	 * Example: a wave of 8 allows 4000.
	 */
	public boolean shouldGetNextWave(int enemiesSize) {
		if(enemiesSize < 2) return true;
		if(Sys.getTime() - timeSincePreviousWave > (currentLevelMaxAmount * 500)) return true;
		return false;
	}
	
	public ArrayList<Enemy> getEnemies(int level) {
		boss = false;
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		int runningTotal = 0;
		for(Wave w : waves) {
			// The running total returned by each wave is passed into the next.
			runningTotal = w.populateEnemies(level, runningTotal);
			palautus.addAll(w.enemies);
		}
		return palautus;
	}
	
	public ArrayList<Enemy> getBoss(int level) {
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		palautus.addAll(waves.get(0).getEndOfLevelBoss( level, 1000));
		boss = true;
		return palautus;
	}

	public Wave getWaveByType(int type) {
		for(Wave w : waves) {
			if(w.type == type) return w;
		}
		return null;
	}
	
	/**
	 * The argument is not used; it always asks for 10 enemies.
	 */
	public ArrayList<Enemy> getSpecial(int i) {
		return getEnemiesAmount(10);
	}
	
	public ArrayList<Enemy> getEnemiesAmount(int totalAmountOfEnemies) {	
		// Needs at least three waves, since it reads index 2.
		return waves.get(2).getEnemies(totalAmountOfEnemies, 0);
	}
}

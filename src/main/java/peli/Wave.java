/*
 * Builds the enemies for a game wave from a template of enemy type ids, and builds a boss from a
 * central enemy with platforms and weapons fixed around it. Model supplies the enemy copies, the
 * availability checks and the field size; Brain and Idea orders set how each enemy behaves.
 * populateEnemies refills the shared enemies list, so read that list only after calling it;
 * getPoints calls it itself with no time offset. Random start positions come from r.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Wave {
	protected ArrayList<Enemy> enemies;
	protected ArrayList<Enemy> enemyReps;
	protected ArrayList<String> enemyNames;
	protected int level;
	
	protected Model world;
	protected int type;
	int xborder;
	int yborder;
	protected Random r;
	protected int timeBetween;
	/**
	 * Template of enemy type ids. Each member after the first is offset by xDif[f-1] and yDif[f-1]
	 * from the first member's position, and enemyParents[f] holds the 1-based template index of
	 * its parent, or 0 for none.
	 */
	protected int[] enemys;
	protected int[] xDif;
	protected int[] yDif;
	protected int[] enemyParents;
	protected int minLevel;
	protected int maxLevel;
	protected int initialAmount;
	protected float increaseAmount;
	protected int skipLevelsDivisable;
	protected boolean compoundEnemy = false;
	
	Wave(int[] enemys,int[] xDifferences, int[] yDifferences, int[] parents,int minLevel, int maxLevel, int initialAmount, float increaseAmount, int skipLevelsDivisable, Model w, int type){
		enemies = new ArrayList<Enemy>();
		this.enemys = enemys;
		this.type = type;
		xDif = xDifferences;
		yDif = yDifferences;
		enemyParents = parents;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.initialAmount = initialAmount;
		this.increaseAmount = increaseAmount;
		this.skipLevelsDivisable = skipLevelsDivisable;
		world = w;
		xborder = world.getXsize();
		yborder = world.getYsize();
		r = new Random();
		
	}


	/**
	 * For example, initialAmount 2, increaseAmount 0.5 and level 3 give 2 + (int)1.5 = 3.
	 */
	public int getEnemyAmount(int level) {
		return (initialAmount + (int)(increaseAmount*level));
	}
	
	/**
	 * A level above 3 adds a second weapon per platform and a level above 6 adds a third. The
	 * level is raised by one so that at level 0 the blueprint cell marked 1 still gets a platform.
	 */
	public ArrayList<Enemy> getEndOfLevelBoss(float level,int time){
		float numberOfPlatforms = 7;
		int numberOfWeaponsPerPlatform = 1;
		if (level > 3) numberOfWeaponsPerPlatform++;
		if (level > 6) numberOfWeaponsPerPlatform++;
		int weaponType=3;
		level+=1;
		int xpaikka = 100;
		int ypaikka = -50;

		
		return onePowerPoint(time,level,numberOfPlatforms,numberOfWeaponsPerPlatform,weaponType,xpaikka,ypaikka,null);
	}
	/**
	 * Platforms are inserted at the front of the list, weapons are appended, and the core enemy
	 * comes last.
	 */
	public ArrayList<Enemy> onePowerPoint(int time, float level, float numberOfPlatforms,float numberOfWeaponsPerPlatform,int weaponType,int xpaikka,int ypaikka, Enemy parent){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		Enemy powerPoint =  world.getCopyOfEnemy( 2, xpaikka, ypaikka, time,true);
		powerPoint.speed = 0.5f;
		powerPoint.shields= 10000;
		powerPoint.isBoss = true;
		powerPoint.checkCollisions = false;
		powerPoint.isBig = true;
		powerPoint.weaponType = 3;
		powerPoint.setBrain(getBrain("powerpoint"));
		//Each cell holds the level from which a platform appears there; 0 = no platform.
		int [][] blueprint = { 
			{0,0,0,0,0},  
			{0,7,4,7,0},  
			{5,2,1,2,5},  
			{8,6,3,6,8},  
			{0,9,10,9,0}
		};
		ypaikka = (int)powerPoint.yy; 
		xpaikka = (int)powerPoint.xx;
		// x and y run from -2 to 2 across the 5x5 blueprint, and each step is 11 pixels from the
		// core's spawn position. After the loops, biggestX and biggestY both reach 3, so xPlus and
		// yPlus each grow by 33.
		int x = -2;
		int y = -2;
		int biggestX = 0, biggestY = 0;
		for (int[] row: blueprint){
			for (int f : row){
				// For example, a boss at level 1 becomes 2 after the increment, so only the cells
				// marked 1 and 2 get platforms: three platforms in the middle row.
				if (f <= level && f > 0){
					Enemy e2 =  world.getCopyOfEnemy( 0, xpaikka+x*11, ypaikka+y*11, time,true);
					palautus.add(0,getPlatform(e2,powerPoint));
					// One weapon goes on the cell above the platform. Two weapons put one on the
					// left cell only. Three put one on the left cell and one on the right cell.
					if (numberOfWeaponsPerPlatform == 1){
						Enemy e3 =  world.getCopyOfEnemy( 3, xpaikka+x*11, ypaikka+(y-1)*11, time,true);
						palautus.add(this.getWeapon(e3,powerPoint,2,level));
					}
					if (numberOfWeaponsPerPlatform > 1){
							Enemy e3 =  world.getCopyOfEnemy( 3, xpaikka + (x-1)*11, ypaikka+y*11, time,true);
							palautus.add(this.getWeapon(e3,powerPoint,4,level));
					}
					if (numberOfWeaponsPerPlatform > 2){
						Enemy e3 =  world.getCopyOfEnemy( 3, xpaikka+(x+1)*11, ypaikka+y*11, time,true);
							palautus.add(this.getWeapon(e3,powerPoint,5,level));
					}
				}
				if (++x > biggestX){
					biggestX = x;
				}
			}
			x = -2;
			if (++y > biggestY){
				biggestY = y;
			}
		}
		powerPoint.xPlus += biggestX*11;
		powerPoint.yPlus += biggestY*11;
		palautus.add(powerPoint);
		
		return palautus;
	}
	public Enemy getWeapon(Enemy e, Enemy parent,float wtype, float level){
		e.speed  = 0f;
		e.shields = 3000;
		e.weaponType = type;
		// Frequency rises toward 10000 as the level grows: level 1 gives 9000 + 0.5*1000 = 9500.
		e.shot_freq = (int)(9000 + level/(1+level)*1000);
		// The wave's own type stays as the weapon type only for laser weapons (wtype 12). Any
		// other wtype overwrites it.
		if (wtype == 12){
			e.setBrain(getBrain("laser"));
		} else {
			e.setBrain(getBrain(""));
			e.weaponType = (int)wtype;
		}
		
		e.setParent(parent,true);
		e.stickToParent = true;
		return e;
	}
	public Enemy getPlatform(Enemy e, Enemy parent){
		e.setBrain(getBrain("platform"));
		e.boom.intervalBetweenFlames =100;
		e.boom.timeToLive =5000;
		e.speed  = 0f;
		e.weaponType = 0;
		e.shields = 1;
		e.isBoss = true;
		e.checkCollisions = false;
		e.setParent(parent,false);
		e.stickToParent = true;
		return e;
	}
	public Brain getBrain(String type){
		Brain aivo= new Brain();
		// matches needs the whole string to match, and these patterns contain no regex symbols, so
		// this test is exact equality.
		if (type.matches("powerpoint")){
			aivo.addOrder(new Idea("Move to first place",new float[]{0,xborder/2}));
			aivo.addOrder(new Idea("Random",null));
			aivo.addOrder(new Idea("Move",new float[]{50,10}));
			aivo.addOrder(new Idea("Random",null));
			aivo.addOrder(new Idea("Move",new float[]{50,-10}));
			aivo.addOrder(new Idea("Random",null));
			aivo.addOrder(new Idea("Move",new float[]{-50,10}));
			aivo.addOrder(new Idea("Random",null));
			aivo.addOrder(new Idea("Move",new float[]{-50,-10}));
			aivo.addOrder(new Idea("Random",null));
		} else if (type.matches("laser")){
			aivo.addOrder(new Idea("Wait",1000));
			aivo.addOrder(new Idea("Shoot laser",1000));
		}else {
			aivo.addOrder(new Idea("Wait",1000));
		}	
		return aivo;
	}
	
	/**
	 * Unavailable template members are skipped, and their offsets are not applied. Each pass over
	 * the template starts at a random x between 20 and xborder-21.
	 */
	public ArrayList<Enemy> getEnemies( int t, int time) { //t = how many
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		if (t>0){
			
			while (palautus.size() < t){
				int xpaikka = r.nextInt(xborder-40)+20;
				int ypaikka = -250;
					for (int f=0;f<enemys.length;f++){
						if (world.isEnemyAvailable(enemys[f])){
							if (f>0){
								xpaikka += xDif[f-1]; 
								ypaikka += yDif[f-1];
							}
							// The spawn time grows with both the list size and the time counter,
							// which is increased after each enemy is added.
							Enemy e = world.getCopyOfEnemy( enemys[f], xpaikka, ypaikka, (palautus.size()*time)*50,false);
							time++;
							palautus.add(e);
							
							if (palautus.size()==t)	break;
					}
				}
				// Stops when a whole pass finds no available enemy. Otherwise the while loop would
				// never end.
				if (palautus.isEmpty()) break;
			}
			return palautus;
		}
		return palautus;
	}

	public int getPoints(int level){
		//Returns how many points a Wave gets a player if he destroys every enemy in it.
		populateEnemies( level, 0);
		int points = 0;
		for (Enemy e: enemies){
			points += e.points;
		}
		return points;
	}
	
	/**
	 * Returns 0 without changing the list if any template type is unavailable. Otherwise the list
	 * is cleared first, so an out-of-range level leaves it empty.
	 */
	public int populateEnemies(int level,int timeDifference) {
		for (int t:enemys){
			if (!world.isEnemyAvailable(t)) return 0;
		}
		this.level = level;
		enemies.clear();
		int timer = 0;
		int timerAdd = 0;
		//How many waves?
		float numberOfWaves = initialAmount + (increaseAmount*level);
		// minLevel is inclusive and maxLevel is exclusive; a maxLevel of 0 means there is no upper
		// limit.
		if (level < minLevel || (level >= maxLevel && maxLevel != 0))	return timer;

		// A fractional count rounds up; for example, 2.5 gives three copies of the template.
		for(int j=0;j<numberOfWaves;j++){
			//Basic random location form where it comes. Separate from the rest.
			int xpaikka = 10+r.nextInt(xborder/10)*9;
			int ypaikka = -300;
			// Each copy adds 100 per template member to the delay. Members with zero offset and a
			// parent add 200 more.
			timerAdd += enemys.length*100;
			Enemy e;
			for (int f=0;f<enemys.length;f++){
				if (f>0){
					if (xDif[f-1]==0 && yDif[f-1]==0){
						if (enemyParents[f]!=0){
							timerAdd+=200;
						}
					}
					timer = (300*j)+timeDifference+timerAdd; //Add here more time difference between enemies in waves and each instance of the wave
					e = world.getCopyOfEnemy(enemys[f], xpaikka+xDif[f-1], ypaikka+yDif[f-1], timer,false);
				} else {
					timer = (300*j)+timeDifference+timerAdd; //Add here more time difference between each wave
					e = world.getCopyOfEnemy( enemys[f], xpaikka, ypaikka, timer,false);
				}
				if (e==null){
					System.out.println("We are probably missing an enemy from the enemy list.");
				} else enemies.add(e);
				
			}
		}

		int j=0;
		int kierros=0;
		for (Enemy e:enemies){
			// kierros counts finished template copies, so the parent index points into the same
			// copy. This needs enemies to hold whole copies in template order.
			if (enemyParents[j]>0){
				e.setParent(enemies.get((enemyParents[j]+(kierros*enemyParents.length))-1), true);
			}else if (e.stickToParent) e.stickToParent = true;
			j++;
			if (j==enemyParents.length){
				j=0;	
				kierros++;
			}
		}
		return timer; //Return the time of last spawned enemy.
	}
}

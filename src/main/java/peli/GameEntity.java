package peli;

import java.util.Random;

import org.lwjgl.Sys;

public class GameEntity extends Entity{

	protected String type;		//Chewbacca, slog, asteroidi
	protected float speed;						//maksiminopeus
	protected int shields;
	public int  hits = 0;						//tuhoutumiskriteeri
	protected boolean alive =  true;					//LIVE / DEAD
	int  targeted = 0;								//pannaanko kohteeksi
	protected long delta = 0;						//kello hourm
	protected long lastTime;
	protected boolean isBig = false;
	protected float xVector;			//keskitetyn koordinaattijärjestelman vektorit
	protected float yVector;
	protected String state;
	protected long timer;
	boolean indestructable = false;
	protected Explosion boom;		//tuhoutumisanimaatio?
	public boolean hasEnteredPlayfield = true;
	protected float xUnitVector ;	 //yksikkövektori maksiminopeudesta OK
	protected float yUnitVector;
	protected float  length;	//testataan vektoriaritmetiikan toimivuus
	protected boolean hasFired;
	protected Model world;
	protected int xsize,ysize;
	protected int zoomlevel;
	boolean deadlyToPlayer;
	boolean deadlyToEnemies;

	public int getxPlus() {
		return xPlus;
	}
	public int getyPlus() {
		return yPlus;
	}

	boolean isPlayer = false ;
	boolean isBullet = false;
	boolean pause;			//minitesteille hukkaan
	boolean isHit;
	boolean middleShot = false;
	protected int xborder;
	protected int yborder;
	protected int  xPlus = 1;	//koordinaattien ylärajan ruodinta
	protected int yPlus = 1;
	public int timeInPlay = 0;
	public int boomDelayFactor;
	private long thisTime;
	protected int randomSeed;
	protected float explosionRadius;
	boolean increasesPowershots = false;
	int breakdown = 0;

	GameEntity(){
		setAlive(true);
		willBeDrawn = true;
		boom =  new Explosion();
		timer = 5000;
	}

	public void setCoordLimits(int x, int y){		//entit debuggaukseen
		xPlus = x;
		yPlus = y;
	}

	/**
	 * A hit means the shot lies within 1 unit of some atom on both axes. The shot is wrapped once
	 * into the field, and y below 0 only wraps when inTheField is set.
	 */
	public boolean didItHit(float x, float y,boolean inTheField){			//x ja y ovat ammuksen koordinaatit
		float realX,realY;
		if (x>xsize)x -= xsize;	else if(x<0) x +=  xsize;														// tää laskentataso testi
		if (y>ysize)y -= ysize;	else if(y<0 && inTheField)y +=  ysize;		
		for (Atom a : getRep()){
			realX = a.x_coord+xx;
			realY = a.y_coord+yy;
			if ((realX-x  <=  1 && realX-x  >= -1) && (realY-y  <=  1 && realY-y  >= -1)) {return(true);}
			// Small entities are also tested with each atom wrapped across the borders, so a
			// sprite straddling an edge can be hit on either side.
			if (isBig == false){								//tarkistetaan matriisin laidoilta
				if (realX>=xsize)realX-=xsize;
				if (realY>=ysize)realY-=ysize;
				if (realX<0)realX+=xsize;
				if (realY<0 && hasEnteredPlayfield)realY+=ysize;
				if ((realX-x  <=  1 && realX-x  >= -1) && (realY-y  <=  1 && realY-y  >= -1)) {return(true);}
			}
		}
		return (false);
	}

	public void youWereHit(GameEntity e, boolean firstHit) {			//this on uhri
		isHit = true;
		// The attacker's shields are read before they are reduced, so this entity loses the
		// attacker's full original value.
		int apu = e.shields;
		if (firstHit && shields>0){			//jokainen shieldiämmä vähentää vastustajasta yhden
			e.shields -=  shields;
			if (!indestructable) shields -=  apu;
		}
		// Indestructible entities return here, before the clamp and the player damage count, so
		// their shields stay untouched.
		if (indestructable)  return;
		if (shields<0) shields = 0;
		if(isPlayer){
			((Player)this).addToDamageTaken(apu);   //PLA: laskuri vastaanotetuille shieldeille mid-gamepowershöttäystä varten
		}
		// Type is compared by reference, so it must be assigned from the same literal. An enemy
		// under 1000 shields loses all of them on any hit.
		if (type  ==  "Enemy" && shields<1000) shields = 0;
	}



	public void setFired() {
		hasFired=true;
	}

	public void togglePause(){
		if (pause){										//Robotin/pelin pauseaminen
			pause = false;
			// Shifting lastTime back by delta makes the clock resume from the value it had, rather
			// than counting the paused time.
			lastTime = Sys.getTime()-delta;	//viimeisin boomstartti
		}
		else {
			pause = true;
		}
	}

	public float getAlpha(){
		// Alpha runs from 1 down to 0 over the animation. For example, timeToLive 1000 and delta
		// 250 give 0.75. Past the end it goes negative.
		if (state ==  "Destroyed") return (((float)boom.timeToLive - delta)/(float) boom.timeToLive);
		if (state ==  "Fading out") return (((float)timer - delta)/(float)timer);		//aggregaatiporttaukseen tätä!
		if (state ==  "Fading in") return (1-((float)timer - delta)/(float)timer);
		else 	return(1);
	}

	public void Explode()	{		//tee offsettiolioon floateille random-pamahdus
		isHit = false;
		Random rand = new Random();
		if (boom  == null){
			System.out.println("Ou Nou!");
			for (Atom a : getRep()){
				explosionRadius = (rand.nextFloat()*80-40);
				a.setXVector((a.x_coord+1)/explosionRadius);	//dämmätty 
				a.setYVector((a.y_coord+1)/explosionRadius);
			}
			return;
		}
		for (Atom a : getRep()){
			// Heat falls with distance from the origin: an atom at (3,4) gets a fifth of
			// boom.temperature.
			a.temperature = (int)(boom.temperature * (1/Math.sqrt((a.x_coord*a.x_coord) + (a.y_coord*a.y_coord))));
			a.setColorToTheTemperature();
			explosionRadius = (boom.staticFactorial+rand.nextFloat()*boom.randomFactorial)/100f;			//static+random*ROF
			// Velocity is proportional to the offset, so atoms fly straight out from the centre,
			// and farther atoms move faster.
			a.setXVector(a.x_coord *explosionRadius);
			a.setYVector(a.y_coord *explosionRadius);
		}
	}


	public void coolDown(){
		for (Atom a : getRep()){
			// Values above 6 step down by 5, so a cooled atom settles between 2 and 6.
			if (a.temperature>6)a.temperature-= 5;
			a.setColorToTheTemperature();
		}
	}


	public String getState() {
		return state;
	}
	public void setState(String s){
		state = s;
	}

	public double getSpeed() {
		return speed;
	}


	public boolean isAlive() {
		return alive;
	}

	public void moveIt(){
		xx += xUnitVector * speed;	//TESTI!!!!!!!!!!  tee miinamoottori entityyn
		yy += yUnitVector * speed;
	}

	public void Live() {
		if (!isAlive())	return;
		// Delta is taken before the Label to Destroyed switch, so that frame still uses the old
		// clock.
		delta = Sys.getTime()-lastTime;	//viimeisin boomstartti plus delta tippui alle timeToLive
		if (state ==  "Label") {
			state = "Destroyed";
			lastTime = Sys.getTime();
		}
		if ((delta) > boom.timeToLive && state ==  "Destroyed"){
			alive = 	false;
		}
	}

	public int getShields() {
		return shields;
	}

	public String getType() {
		return type;
	}
	public long getTimer() {
		return timer;
	}
	public void setTimer(long l) {
		timer = l;

	}


	public void setAlive(boolean alive) {
		this.alive = alive;
		// Collision checking follows the alive flag.
		this.checkCollisions = alive;
	}

	public int getRandomSeed() {
		return randomSeed;
	}

	public void checkScreenOverflow(boolean b){
		if (isBullet)return;
		// When the whole bounding box, at xx plus or minus xPlus, is inside the borders, nothing
		// needs wrapping.
		if (xx+xPlus<xborder && xx-xPlus>0 && yy+yPlus<yborder && yy-yPlus>0) return;	//ei yläreunaan
		for (Atom a : getRep()) {
			// Mode true moves offsets of atoms that are off screen by a border width so they draw
			// on the opposite side. Mode false moves offsets past plus or minus xPlus back.
			// GameView calls them before and after drawing.
			if (b){ 
				if(a.x_coord+xx>xborder) a.x_coord-=xborder;
				if(a.x_coord+xx<0 ) a.x_coord+=xborder;  //movement
				if(a.y_coord+yy>yborder) a.y_coord -=yborder;
				if(a.y_coord+yy<0 && !deadlyToPlayer) a.y_coord +=yborder;
			}
			else {
				if (a.x_coord < -xPlus) a.x_coord+=xborder;				//this koordinaatti ei liiku,
				if (a.x_coord > xPlus) a.x_coord -=xborder;					//tarkistetaan onko näyttökoordinaateissa kyljestä meno ylitytty
				//tämähän on viime lanskin pudotus ja voi jättää kokonaisia asteroideja ruudusta ulos
				if (a.y_coord < -yPlus) a.y_coord+=yborder;			//mietitään ajoitusta, koska funkkaa sekä animaation loopoissa
				if (a.y_coord >  yPlus && !deadlyToPlayer) a.y_coord -=yborder;	//että pelaajan/ammusten liikeprosadurissa. Näin ammuskin randin/pelaajan?
			}
		}
		//ammuksen animaatio ei ohjata spriten kautta koska se ei ole spritti
	}


}

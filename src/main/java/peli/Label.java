/*
 * A drawable entity whose kind is set by its constructor and driven each frame by Live(). It has
 * four kinds: left-pane labels that slide in and out on a timer, labels that follow a player
 * (including gauges), stationary text labels, and timed "incident" labels that fade out. Live()
 * first runs any explosion attached to the label. It then dispatches on the leftSide,
 * followsPlayer and incident flags. Once removeMe is set, Live() does nothing further. Helpers
 * measure the atoms' x range and realign or merge labels.
 */
package peli;

import org.lwjgl.Sys;

public class Label extends Entity{
		
	/**
	 * In the left-pane kind both timers drop by 16 per Live() call. In the incident kind they are
	 * compared against real elapsed time.
	 */
	int timeBeforeGoingLive = 0,
		timeToLive = 3000;
	long delta, lastTime;
	boolean fadeOut = false,
		waitingToAppear = false,
		waitingToDisappear = false;
	float alpha = 1f;
	boolean isPartOfTactDisplay = false,
				leftSide = false,
				followsPlayer = false,
				isStationary = false,
				incident = false;
	
	Player owner = null;
	float xadd = 0f, yadd = 0f;
	float suurinX;
	public Explosion boom;
	boolean isAnimated = false;
	int xSize;
	boolean willBeDrawn,
		removeMe = false;
	
	public String text;
	public String name;
	public int typeOfTextFlow = 2;
	/**
	 * Set whenever the text changes, so the text can be re-rendered.
	 */
	private boolean	textHasChanged = false;
				
	public Label() {
		
	}
	
	/**
	 * The label starts 128 units right of its resting spot and slides left by halving xadd. It
	 * queues after the last label in the owner's left pane. Example: the previous label waits 0
	 * and lives 3000, so this one waits 3100.
	 */
	Label(Atom[] repsa, String name, Player p) {
		animations.add(new Animation(repsa));
		rep = repsa;
		willBeDrawn = true;
		updateAtomsX(getLargestX(rep), rep);
		this.name = name;
		owner = p;
		xSize = owner.getWorld().getXsize();
		suurinX = getLargestX(rep);
		xx = xSize - suurinX - 3 + 128f;
		if(owner.td.leftPane.size() > 0) {
			Label edellinen = owner.td.leftPane.get(owner.td.leftPane.size() - 1);
			timeBeforeGoingLive = edellinen.timeBeforeGoingLive + edellinen.timeToLive + 100;
		}
		yadd = - 15;
		leftSide = true;
		xadd = 128f;
	}

	Label(int x, int y, Animation anim, String name, Player p) {
		animations.add(anim);
		willBeDrawn = false;
		owner = p;
		xadd = x;
		yadd = y;
		xx = p.xx + xadd;
		yy = p.yy + yadd;
		this.name = name;
		followsPlayer = true;
		// The timer decrements only while above zero. At zero the label shows only while the
		// owner's tactical display is on.
		timeToLive = 0;		//So that we now know when the timeToLive runs out!
	}
	
	Label(int x, int y, String text, String name, Player p, int type) {
		this.text = text;
		willBeDrawn = false;
		owner = p;
		xadd = x;
		yadd = y;
		xx = p.xx + xadd;
		yy = p.yy + yadd;
		this.name = name;
		followsPlayer = true;
		timeToLive = 0;
		textHasChanged = true;
		typeOfTextFlow = type;
	}

	/**
	 * The starting time is taken here, and lastTime is reset on each later phase change.
	 */
	public Label(float x, float y, String text, String name, int type) {
		willBeDrawn = false;
		xx = x;
		yy = y;
		xadd = x;
		this.name = name;
		this.text = text;
		typeOfTextFlow = type;
		isStationary = true;
		textHasChanged = true;
		lastTime = Sys.getTime();
		
	}

	/**
	 * Starts hidden; incidentLive shows it after tbgl elapses and begins the fade after ttl more.
	 */
	Label(float x, float y, Animation anim, String name, int tbgl, int ttl, boolean fo) {
		animations.add(anim);
		this.name = name;
		xx = x;
		yy = y;
		timeBeforeGoingLive = tbgl;
		timeToLive = ttl;
		fadeOut = fo;
		incident = true;
		lastTime = Sys.getTime();
		willBeDrawn = false;
	}

	public void alustaExplosion() {
		boom = new Explosion();
	}

	public void updateAtomsX(float f, Atom[] atoms) {
		for(Atom a : atoms) {
			a.setX(a.getX() + f);
		}
	}

	public void changeText(String s) {
		text = s;
		setTextHasChanged(true, "Label2");
	}

	/**
	 * Uses the first animation's current frame when any animation exists, and otherwise the static
	 * rep.
	 */
	@Override
	public Atom[] getRep() {
		if(animations.size() > 0) {
			animations.get(0).Live(false);
			return animations.get(0).getCurrent();
		}
		return rep;
	}

	/**
	 * Assumes a non-empty array, because atoms[0] is read first.
	 */
	public static float getLargestX(Atom[] atoms) {
		float suurin = atoms[0].x_coord;
		for(Atom a : atoms) {
			if(a.x_coord > suurin) suurin = a.x_coord;
		}
		return suurin;
	}

	public static float getSmallestX(Atom[] atoms) {
		float pienin = atoms[0].x_coord;
		for(Atom a : atoms) {
			if(a.x_coord < pienin) pienin = a.x_coord;
		}
		return pienin;	
	}

	public float getLargestX() {
		float suurin = getRep()[0].x_coord;
		for(Atom a : getRep()) {
			if(a.x_coord > suurin) suurin = a.x_coord;
		}
		return suurin;
	}

	public float getSmallestX() {
		float pienin = getRep()[0].x_coord;
		for(Atom a : getRep()) {
			if(a.x_coord < pienin) pienin = a.x_coord;
		}
		return pienin;	
	}

	public float getAlpha() {
		return alpha;
	}

	public void setSuurinx(float s) {
		suurinX = s;
		xadd = s;
	}

	/**
	 * Restarts the timer and restores full opacity.
	 */
	public void setWillBeDrawn() {
		willBeDrawn = true;
		waitingToAppear = true;
		lastTime = Sys.getTime();
		alpha = 1f;
	}

	//Updates the label according to its kind
	public void Live() {
		if(removeMe) return;
		// Measures elapsed time from the last phase change.
		delta = Sys.getTime() - lastTime;
		//check for explosions!
		if(boom != null) { 
			if(boom.explosionTime == 0) {
				boom.Explode(getRep());
				return;
			}
			if((Sys.getTime() - boom.explosionTime) >= boom.timeToLive) {
				this.removeMe = true;
				return;
			}
			boom.disperseAtoms(getRep());
		}

		if(leftSide) leftSideLive();
		
		if(followsPlayer) followsPlayerLive();
		
		if(incident) incidentLive();
	}

	//Lives like a random incident would
	private void incidentLive() {
		if(delta > timeBeforeGoingLive && !willBeDrawn) {		//time to start drawing this 'incident'
			willBeDrawn = true;
			lastTime = Sys.getTime();
		}
		if(willBeDrawn && delta > timeToLive && !fadeOut) {		//time to start fading away
			fadeOut = true;
			lastTime = Sys.getTime();
		}
		if(fadeOut) {		//this doesn't need any timers... just fade fade...
			// The fade lasts 3000 units. Example: after 1500, alpha is 0.5, and at 3000 the label
			// is removed.
			alpha =  1f - ((float)delta/(float)3000);
			if(alpha <= 0) {
				willBeDrawn = false;
				removeMe = true;		//we need no further use of this label.
			}
		}
	}

	//Follows its owner
	private void followsPlayerLive() {
		// Labels named "t", "1" or starting with "co" skip the timer and gauges and only copy the
		// display alpha.
		if(name != "t" && name != "1" && !name.startsWith("co")) {	//no timer for info label
			if(timeToLive > 0) timeToLive--;
			if(!owner.getTacticalDisplay() && timeToLive <= 0) {		//no TacDisplay, no cry
				willBeDrawn = false;
				return;
			}
			if(name == "chargings") {
				animations.get(0).current = owner.getWeaponRecharge() - 1;
			}
			if(name == "shieldgauge") {
				// Maps the shield fraction to a frame. Example: 11 frames at 50 of 100 shields
				// gives frame 5.
				animations.get(0).current = (int) ((animations.get(0).getNumberOfFrames() - 1) * ((float)owner.getShields() / (float)owner.maxShields) );
			}
			willBeDrawn = true;
			alpha = owner.getTDAlpha();	
			if(name == "Jeehaa") alpha = owner.getTDAlpha() * 1.5f;
		} else {
			alpha = owner.getTDAlpha();		//Info label has the spesial preference of being awesome.
		}
		
	}			

	//Lives like a leftSide-thing would...
	private void leftSideLive() {
		if(timeBeforeGoingLive >= 0) {
			timeBeforeGoingLive -= 16;
		}
		if(timeBeforeGoingLive < 0) {
			if(timeToLive > 0) {
				timeToLive -= 16;
				yy = yadd + owner.yy;
				alpha = owner.getTDAlpha();
				if(xadd > 1){
					xadd  = xadd / 2;
					xx = xx - xadd;
				}
			} else {
				if(xadd < 128f){
					xx = xx + xadd;
					xadd = (float) (xadd * 1.8);
				}
			}
			
		}
	}

	public void setText(String t) {
		text = t;
		setTextHasChanged(true, "Label");
	}

	public void setRemoveMe() {
		this.removeMe = true;
	}

	/**
	 * The bounds start at zero, so the origin is always included. Example: atoms at x 3 to 7 give
	 * a width of 8.
	 */
	public float getWidth() {
		float suurinX = 0, pieninX = 0;
		for(Atom a : rep) {
			if(a.x_coord < pieninX) pieninX = a.x_coord;
			if(a.x_coord > suurinX) suurinX = a.x_coord;
		}
		return(suurinX - pieninX + 1);
	} 

	//Luo uuden labelin, joka sisaltaa molempien repsat.
	public static Label addLabels(Label eka, Label toka, float xspace, float yspace) {
		Atom[] uusiRepsa = new Atom[eka.getRep().length + toka.getRep().length];
		int repsalaskuri = -1;
		for(Atom a : eka.getRep()) {
			repsalaskuri++;
			uusiRepsa[repsalaskuri] = a.copyMe();
			uusiRepsa[repsalaskuri].x_coord -= xspace;
			uusiRepsa[repsalaskuri].y_coord -= yspace;
		}
		for(Atom b : toka.getRep()) {
			repsalaskuri++;
			uusiRepsa[repsalaskuri] = b.copyMe();
		}
		Label palautus = new Label(eka.getX(), eka.getY(), eka.text, eka.name, eka.typeOfTextFlow);
		palautus.rep = uusiRepsa;
		palautus.setSuurinx(getLargestX(uusiRepsa));
		return palautus;
	}

	/**
	 * Type 1 moves the largest x to 0, type 2 centres the atoms, and type 3 moves the smallest x
	 * to 0. The centre rounds up a half. Example: x 0 to 5 gives 2.5, so 3 is subtracted.
	 */
	public void normalizeValues(int type) {
		float minus, plus, tulos;
		minus = getSmallestX();
		plus = getLargestX();
		tulos = (minus + plus) / 2;
		if(tulos % 1 != 0f) {
			tulos += 0.5f;
		}
		for(Atom a : getRep()) {
			if(type == 2) a.x_coord = a.x_coord - tulos;
			if(type == 1) a.x_coord = a.x_coord - plus;
			if(type == 3) a.x_coord = a.x_coord - minus;
		}		
	}

		public void setOwner(Player o, int x, int y) {
			owner = o;
			// Keeps an xadd that is already set, and takes x only when xadd is zero.
			if(xadd == 0.0f) xadd = x;
			yadd = y;
			isPartOfTactDisplay = true;
		}

		public boolean isTextHasChanged() {
			return textHasChanged;
		}

		public void setTextHasChanged(boolean textHasChanged, String where) {
			this.textHasChanged = textHasChanged;
		}

		/**
		 * With exactly one animation the frames are replaced; otherwise only the static rep
		 * changes.
		 */
		public void updateRep(Atom[] rep) {
			if(animations.size() == 1) {
				animations.set(0, new Animation(rep));
			} else {
				this.rep = rep;
			}
		}
}

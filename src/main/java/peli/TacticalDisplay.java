/*
 * Heads-up overlay for one Player. It builds name-tagged Labels that follow the ship (radar,
 * gauges, counters, component status icons), plus a score text. Live, run each tick, moves the
 * on-player labels with the owner and ages the text labels. While the owner's display is on, it
 * also refreshes the radar, counters and enemy coordinate lists. The component icons appear only
 * after the display has stayed on for 120 ticks, and they hide again when it is off. Labels are
 * found by name and given new text through updateLabel or updateLabelWithExplosion.
 */
package peli;

import java.util.ArrayList;

public class TacticalDisplay

{
	Player owner; //that which this lives in
	ArrayList<String> labelNames;
	boolean drawLeftPane=false;
	boolean hasNewIncidents=false;
	boolean targetting=false;
	ArrayList<Label> leftPane;
	ArrayList<Label> onPlayer; //things that are on player, attached to it
	ArrayList<Label> info; //info box, contains relevant information to the player
	ArrayList<Label> incidents;
	protected ArrayList<Label> letters;
	//some data
	ArrayList<float[]> trackedEnemyCoords;
	ArrayList<float[]> safeEnemyCoords; //for safe targets
	ArrayList<float[]> dangerousEnemyCoords; //and dangerous targets
	public Label radar;
	Label statistic;
	Label score;
	public Label chains;
	private int newIncidentTimer;
	private int extraInfoTimer;
	
	public void initializeTacticalDisplay()
	{
	letters=new ArrayList <Label>();
	leftPane=new ArrayList<Label>();
	onPlayer=new ArrayList <Label>();
	info=new ArrayList<Label>();
	incidents=new ArrayList<Label>();
	trackedEnemyCoords=new ArrayList <float[]>();
	safeEnemyCoords=new ArrayList <float[]>();
	dangerousEnemyCoords = new ArrayList <float[]> ();
	
	// Insertion order matters: Live replaces the animation of onPlayer index 0 with a fresh radar,
	// and indices 8 onward, the eight co* component icons, are shown and hidden together.
	radar=new Label(0,-10,owner.getWorld().animations.get("radar.png").copyMe(),"Radar",owner);
	onPlayer.add(new Label (0,-10,getRadar(radar),"Jeehaa",owner));
	onPlayer.add(new Label(0,8,owner.getWorld().animations.get("chargings.png").copyMe(),"chargings",owner));
	onPlayer.add(new Label(0,8,owner.getWorld().animations.get("shieldgauge3.png").copyMe(),"shieldgauge",owner));
	onPlayer.add(new Label(-7,-4,"500","missiles",owner,1)); 
	onPlayer.add(new Label(-7,2,"500","powershots",owner,1)); 
	onPlayer.add(new Label(-260,4,owner.getWorld().animations.get("stats.png").copyMe(),"2",owner)); //stats
	onPlayer.add(new Label(-350,14,"0","damagetaken",owner,1));
	onPlayer.add(new Label(26,-11,owner.getWorld().animations.get("targetting.png").copyMe(),"targetting",owner));
	onPlayer.add(new Label(0,13,owner.getWorld().animations.get("backthrusters.png").copyMe(),"cobackthrusters",owner));
	onPlayer.add(new Label(0,-11,owner.getWorld().animations.get("frontthrusters.png").copyMe(),"cofrontthrusters",owner));
	onPlayer.add(new Label(-12,13,owner.getWorld().animations.get("rightthrusters.png").copyMe(),"corightthrusters",owner));
	onPlayer.add(new Label(12,13,owner.getWorld().animations.get("leftthrusters.png").copyMe(),"coleftthrusters",owner));
	onPlayer.add(new Label(0,-17,owner.getWorld().animations.get("firstweapon.png").copyMe(),"cofirstweapon",owner));
	onPlayer.add(new Label(13,-5,owner.getWorld().animations.get("missiles.png").copyMe(),"comissiles",owner));
	onPlayer.add(new Label(13,1,owner.getWorld().animations.get("secondweapon.png").copyMe(),"cosecondweapon",owner));
	onPlayer.add(new Label(0,19,owner.getWorld().animations.get("shields.png").copyMe(),"coshields",owner));
	
	// Score sits in letters, not onPlayer, so it keeps the x it gets here instead of following the
	// owner.
	score=new Label(owner.xx,10,"0","Score",2);
	letters.add(score);
	
	for (int j=8;j<onPlayer.size();j++) onPlayer.get(j).animations.get(0).setCurrent(2); //all components start in the "ok" frame
	
	
	}
	
	TacticalDisplay(Player p)
	{
		owner=p;
		initializeTacticalDisplay();
	}
	
	public void updateOnPlayerLabel(String name)
	{
		for (Label l:onPlayer)
		{
		// Flips the visibility of every on-player label with this name.
		if (l.name.equals(name)) l.willBeDrawn=l.willBeDrawn?false:true;
		}
	}
	
	public void addIncident (String message)
	{
		// The message is turned into atoms to form a label in leftPane. Live ticks leftPane but
		// does not move it, and findLabel does not search it.
		leftPane.add(new Label (owner.getWorld().
				play.getStringInAtoms(
						message,message,0,0,2,0).getRep(),message,owner));
	}
	
	public void updateLabelWithExplosion(String upd,String name) 
	{
		Label l=findLabel(name);
		// If the old label is still exploding, the update is dropped. Otherwise a label with the
		// new text and the same name and place is added, and the old one starts exploding.
		if (l.boom==null) //only if not busy
		{
		letters.add(new Label(l.xx,l.yy,upd,l.name,l.typeOfTextFlow));
		l.alustaExplosion();
	}
	}
	
	/**
	 * Searches letters, then incidents, then onPlayer, and returns the first name match, so a
	 * letters label hides an onPlayer label of the same name.
	 */
	private Label findLabel(String name)
	{
		for (Label l:letters)
		{
		if (l.name.equals(name)) return l;
	}
		for (Label incident:incidents)
		{
			if (incident.name.equals(name)) return incident;
		}
		for (Label onPlayerLabel:onPlayer)
		{
			if (onPlayerLabel.name.equals(name)) return onPlayerLabel;
		}
	return null;
	}
	
	public Animation getRadar (Label radar)	
	{
		ArrayList<Atom> apu=new ArrayList  <Atom> ();
		float relX, relY, ap;
		// ap is the owner's x as a fraction of the arena width, which moves the radar from +20 at
		// the left edge to -20 at the right. With width 399 and x 200, ap is 0.5 and the offset is
		// 0.
		ap=owner.xx/(owner.getWorld().getXsize()+1);
		radar.xx=owner.xx+(20-40*ap);
		radar.yy=owner.yy-60;
		
		for (Enemy e:owner.getWorld().getEnemies()) 
		{
			// Only enemies with y between -250 and 0 appear, scaled by a quarter around the
			// owner's x. relY runs from -82.5 to -20.
			if (e.yy > -250 && e.yy < 0) 
			{
			relX=e.xx/4-owner.xx/4;
			relY=e.yy/4-20;
			apu.add(new Atom(relX,relY,1,new byte[] {127,0,50}));
			}
		}
		Atom[] atoms=apu.toArray(new Atom [apu.size()]);
		Animation palautus=new Animation();
		palautus.frames.add(atoms);
		return palautus;
	}
	
	public boolean isThisOn()
	{
		return owner.getTacticalDisplay();
	}
	public void updateLabel(String upd,String name) 
	{
		Label l=findLabel(name);
		if (l!=null) l.setText(upd);
	}
	
	public void setInfoVisible(boolean visible) 
	{
	for (int j=8;j<onPlayer.size();j++) onPlayer.get(j).willBeDrawn=visible;
	}
	
	public void Live()
	{
		if(newIncidentTimer>0) newIncidentTimer--;
		
		radar.Live();
		
		for (int j=0;j<letters.size();j++)
		{
			letters.get(j).Live();
			if (letters.get(j).removeMe) 
			{
				// j-- keeps the element that slid into slot j from being skipped.
				letters.remove(j);
				j--;
			}
		}
		
		for (Label l:leftPane) 
		{
			l.Live();
		}
		
		for (Label l:onPlayer)
		{
			l.Live();
			l.xx=l.xadd+owner.xx;
			l.yy=l.yadd+owner.yy;
			l.alpha=owner.getTDAlpha();
		}
		
		for (Label l:this.incidents)
		{
			if (newIncidentTimer>0) l.yy+=0.1;
			l.Live();
		}
		
		if (targetting==true)
		{
			findLabel("targetting").willBeDrawn=true; //turn on targetting
			
			trackedEnemyCoords.clear(); 
			float t;
			for (Enemy e:owner.getWorld().getEnemies())
			{
				t=e.getTargeted();
				// Since t is positive, the division is safe, and a larger t gives a smaller extra
				// offset. With t = 4, 25 is added.
				if (t>0) trackedEnemyCoords.add(new float [] {e.xx,e.yy,e.xPlus+100/t,e.yPlus+100/t,t});
			}
		}
		else findLabel("targetting").willBeDrawn=false; //turn off targetting
		
		
		if (owner.getTacticalDisplay())
		{
		onPlayer.get(0).animations.set(0,getRadar(radar));
			
		// The timer stops at 121, so the fade-in at 120 runs once each time the display stays on;
		// the else branch resets it.
		if (this.extraInfoTimer<121) extraInfoTimer++;
		
		if (extraInfoTimer==120) //fade in 
			{
			setInfoVisible(true);
			owner.getWorld().playSoundEffect("TDopen2",0,0);
			this.addIncident(
					"E:"+owner.engineLevel+" W1:"+owner.firstWeaponLevel+" W2:"+owner.secondWeaponLevel+" S:"+owner.shieldsLevel);
			}
		
		
		this.safeEnemyCoords.clear();
		dangerousEnemyCoords.clear();

		for (Enemy e:owner.getWorld().getEnemies()) //safe coordinates
		{
			if (e.hasEnteredPlayfield==false) continue;
			if (e.isAlive()==false) continue;
			// Enemies not yet on the playfield and dead ones are skipped. Equal shields count as
			// dangerous.
			if (e.shields<owner.shields) safeEnemyCoords.add(new float [] {e.xx+e.xPlus+13,e.yy}); //plus enemy's facing and position on the screen
			else //enemy is dangerous too
				{
				dangerousEnemyCoords.add(new float [] {e.xx+e.xPlus+13,e.yy});
				}
		}
		
		// Integer shots per hit, with +1 against a zero divisor. For example, 10 shots with 4 hits
		// gives 2. Names that match no label are ignored by updateLabel.
		updateLabel(owner.shotsMade/(owner.hitsWithFirstWeapon+1)+"","accuracy");
		updateLabel(owner.chainsInGame.size()+"","chains");
		updateLabel(owner.quickKillsInGame+"","quickkills");
		updateLabel(owner.damageTaken+"","damagetaken");
		updateLabel(owner.getNumberOfWarheads()+"","missiles");
		updateLabel(owner.getShot2Amount()+"","powershots");
		}
		else 
		{
		extraInfoTimer=0;
		this.setInfoVisible(false);
		}
		
	}
	
	public int getExtraInfoTimer()
	{
		return extraInfoTimer;
	}
	
	public void updatePowerShotsAndShow()
	{
		this.updateLabel(owner.getShot2Amount()+"", "powershots");
		// getLabel matches names with ==, which works here because Java interns string literals,
		// so this literal is the same instance as the one used when the label was built.
		this.getLabel("powershots").timeToLive=200;
	}
	public void updateChainsAndShow(int ttl)
	{
	}
	public void setComponentInfoAnimation(String name, String condition)
	{
		for (Label l:onPlayer)
		{
			if (l.name.equals(name)) {setLabelAnimation(l,condition);return;}
		}
	}

	private void setLabelAnimation (Label l, String condition)
	{
		// "ok" shows frame 2, and "broken" shows frame 0 and forces the icon visible even while
		// the info is hidden. Any other condition changes nothing.
		if (condition=="ok") l.animations.get(0).setCurrent(2);
		if (condition=="broken") {l.animations.get(0).setCurrent(0);l.willBeDrawn=true;}
	}
	
	public Label getLabel(String name)
	{
		for (Label l:onPlayer)
		{
			if (l.name==name) return l;
		}
		return null;
	}
}

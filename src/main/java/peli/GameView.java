/*
 * Draws the game scene with LWJGL immediate-mode OpenGL, each entity, particle, letter and button
 * being a set of coloured points built from Atom reps. Callers hand in the entity, label and
 * residue lists by reference through the setters, so drawing sees their latest contents, and
 * drawLabels removes flagged labels from the caller's list. Text is built by getStringInAtoms,
 * which takes one glyph rep per character from labelReps and merges them into a single Label,
 * spacing letters by glyph width. labelReps, buttons and rangeButtons are not assigned here and
 * must be set before text or buttons are drawn. drawMe draws entities, residues and tactical
 * displays, then floating labels and borders.
 */
package peli;

import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class GameView {

	HashMap<String,Atom[][]> labelReps;
	ArrayList<Label> labels;
	ArrayList<GameEntity> gameEntities;
	ArrayList<Atom> residues;
	ArrayList<TacticalDisplay> tds;
	ArrayList<ClickableBox> buttons;
	ArrayList<ClickableRangeBoxes> rangeButtons;
	byte alpha = - 127;
	byte[] col;
	Random rand ;
	int xsize;
	int  zoomlevel  = 1;
	/**
	 * Amplitude of the random offset in drawMe; while positive it drops by 0.1 per call, so a
	 * value of 1 shakes for about ten frames.
	 */
	float shakeIt =0;

	GameView(int xsize, int zoomlevel) {
		labels = new ArrayList<Label>();
		rand = new Random();
		col = new byte[0];
		this.xsize  = xsize;
		this.zoomlevel = zoomlevel;
		tds = new ArrayList<TacticalDisplay>();
	}

	public void addToTDs(TacticalDisplay td){
		tds.add(td);
	}

	public void setResidues(ArrayList<Atom> aa){
		residues = aa;
	}
	public void setLabels(ArrayList<Label> ae) {
		labels = ae;
	}

	public void setEntities(ArrayList<GameEntity> allEntities) {
		gameEntities = allEntities;		//objektin arraylistin linkitys
	}

	public void drawLabels(){
		for (int j  = 1;j < labels.size();j++){		//label 0 on tutkamerkki
			Label l = labels.get(j);
			if (l.removeMe) {
				labels.remove(j);
				// Step back so the label that shifted into slot j after the removal is not
				// skipped.
				j--;
			}
			else {
				l.Live();
				if (l.willBeDrawn) drawAtoms(l.getRep(), l.getAlpha(), (int)l.xx, (int)l.yy, false, false);

			}
		}
	}


	public void drawLabel(Label l,int plus,byte[] col){				//render mukaan
		// The rep is rebuilt only after the text changes; clearing the flag lets later frames
		// reuse it.
		if (l.isTextHasChanged()) {		//muutettu stringiä
			l.updateRep(getStringInAtoms(l.text,l.name,l.xx,l.yy,l.typeOfTextFlow,0).getRep());  
			l.setTextHasChanged(false,"DL");
			l.willBeDrawn = true;
		}
		if (l.willBeDrawn ) DrawingTools.drawAtoms(l.getRep(), l.getAlpha(), (int)(l.xx+plus), (int)l.yy, false, false,col);
	}

	public void drawCampaign(){

	}

	public void addLabel(String text,float x, float y){		//lisää olio , atomiarray 
		// The text doubles as the label name; type 2 and a lifetime of 100 mark it as a short
		// incident message.
		Label l = getStringInAtoms(text,text,x,y,2,0);
		l.incident  = true;
		l.timeToLive =100;
		labels.add(l);
	}

	public void drawMe () {
		// The push happens only while shaking, and the matching pop uses the same test; shakeIt is
		// lowered only after that pop, so both tests agree within one call.
		if (shakeIt>0){
			GL11.glPushMatrix();
			GL11.glTranslatef(rand.nextFloat()*shakeIt,rand.nextFloat()*shakeIt,0);
		}
		for (GameEntity e : gameEntities)	{
			if (e.willBeDrawn){
				// The true pass moves atoms past the border to the opposite edge, so a partly
				// off-screen entity is drawn wrapped; the false pass after drawing moves atoms
				// beyond xPlus/yPlus back beside the entity.
				if (e.isAlive() && e.state != "Destroyed" && !e.isBig) e.checkScreenOverflow(true);
				DrawingTools.drawAtoms(e.getRep(),e.getAlpha(),  (int)e.xx + 33,(int)e.yy,false,e.isHit,col);	//outOfBounds mukaan
				if (e.isAlive() && e.state != "Destroyed" && !e.isBig) e.checkScreenOverflow(false);	//outOfBounds mukaan
				// At 100 or more the entity gets a 10-unit box and a LOCK caption just right of
				// its xPlus extent.
				if (e.targeted  >= 100) {
					DrawingTools.drawHollowRectangle(e.xx-5,e.yy-5,e.xx+5,e.yy+5,rand.nextBoolean(),3);
					drawText("LOCK",(int)(e.xx+e.xPlus+15),(int)e.yy,new byte[]{ 127, 127,127});
				}
			}
		}

		drawAtoms(residues);
		for (TacticalDisplay t : tds){
			for (Label l : t.leftPane){
				drawLabel(l,33,col);
			}
			for (Label l : t.onPlayer){
				drawLabel(l,33,col);
			}
			for (Label l : t.letters){
				drawLabel(l,33,col);
			}
			for (Label l : t.incidents){
				drawLabel(l,33,col);
			}
			if (t.isThisOn()){
				drawLabel(t.radar,33,col);
				for (float[] coords : t.safeEnemyCoords ){
					drawAtoms(labels.get(0).getRep(),t.owner.getTDAlpha(),coords[0]+33,coords[1],false,false);
				}
				// Dangerous enemies are drawn with label 0's animation stepped one frame forward,
				// and it is stepped back afterwards before the next call.
				labels.get(0).animations.get(0).advanceFrame();
				for (float[] coords : t.dangerousEnemyCoords ){
					drawAtoms(labels.get(0).getRep(),t.owner.getTDAlpha(),coords[0]+33,coords[1],false,false);
				}
				labels.get(0).animations.get(0).retreatFrame();
			}
			if (t.targetting ) {
				GL11.glPushMatrix();
				GL11.glTranslatef(100, 0, 0);
				GL11.glScalef(zoomlevel, zoomlevel, 0);
				GL11.glEnable(GL11.GL_BLEND);
				GL14.glBlendColor(0, 0, 0, t.owner.getTDAlpha());
				GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
				GL11.glColor3f(1, 1, 1);
				for (float[] j : t.trackedEnemyCoords ){
					// Each tracked entry is centre x, centre y, half width, half height; e.g.
					// {50,40,5,3} gives a box from (45,37) to (55,43).
					DrawingTools.drawTargetting(j[0]-j[2],j[1]-j[3],j[0]+j[2],j[1]+j[3],100);
				}

				GL11.glPopMatrix();
				GL11.glDisable(GL11.GL_BLEND);
			}
		}


		if (shakeIt>0){
			GL11.glPopMatrix();
			shakeIt-=0.1;
		}
		drawLabels();
		DrawingTools.drawBorders();
	}

	public void drawClickableBox(ClickableBox cb) {
		if (cb.willBeDrawn && !cb.isDisabled){
			if (cb.isHighlighted)		drawAtoms(cb.getRep(), 1, (int)cb.xx,(int)cb.yy,true,false);
			else 		drawAtoms(cb.getRep(), 1, (int)cb.xx,(int)cb.yy,false,false);
		}
		// Restores point size to the zoom level, since the three-argument drawAtoms leaves it at
		// 3.
		GL11.glPointSize(zoomlevel);
	}

	public void drawButtons(){
		for (ClickableBox cb : buttons){
			drawClickableBox(cb);
		}
		GL11.glPointSize(zoomlevel);
	}

	public void drawText(String text, int x, int y, byte[] c) {
		// Null or empty text is skipped because getStringInAtoms reads its first letter label and
		// would throw on an empty string.
		if (text  != null && text.length()>0 ){
			drawLabel(getStringInAtoms(text,"nimi",x,y,2,0), 33, c);
		}
	}
	public void drawCenteredText(String text, float x, float y, byte[] c, float ymov) {
		Label l = null;
		if (text  != null && text.length()>0 ){
			l = getStringInAtoms(text,"nimi",x,y,2,ymov);
		}
		if (l  != null) {
			l.normalizeValues(2);
			l.setTextHasChanged(false,"GW");
			drawLabel(l, 0, c);
			l = null;
		}
	}

	public Atom[] getLabelRep(char a){
		if (a==':') return Entity.copyRep(labelReps.get("colon.png")[0]);		//kaksoispiste
		if (a=='*') return Entity.copyRep(labelReps.get("asterisk.png")[0]);
		if (a=='?') return Entity.copyRep(labelReps.get("questionmark.png")[0]);
		// Characters without a glyph fall back to the underscore image.
		if (!labelReps.containsKey(a+".png")) return Entity.copyRep(labelReps.get("_.png")[0]);				//tuntematon merkki
		return Entity.copyRep(labelReps.get(a+".png")[0]);

	}

	public Label getStringInAtoms(String text,String name,float x,float y,int type,float ymovement){
		// Lowercasing lets both cases share the same glyph images.
		text = text.toLowerCase();		//muutetaan pienaakkosiksi
		char apu[] = text.toCharArray();
		Label eka;
		Label l;
		ArrayList<Label> leipls  = new ArrayList<Label>();
		for (char a : apu) {
			l  = new Label(x,y,text,name,type);
			l.rep  = getLabelRep(a);
			for (Atom atom : l.rep){
				// Glyph height is scaled by ymovement+1: 0 leaves it, 1 doubles it.
				atom.y_coord*=ymovement+1;

			}
			leipls.add(l);
		}
		eka = leipls.get(0);
		float space = 6;
		// Letter j matches apu[j] because one label is made per character; the width rules add up,
		// so after a width-3 letter another width-3 letter sits at 6-2=4.
		for (int j = 1;j < leipls.size(); j++){		//kirjainväli leveyksien mukaan
			if (leipls.get(j-1).getWidth()==3 &&  leipls.get(j).getWidth()==5)space-=1;
			if (leipls.get(j-1).getWidth()==3 &&  leipls.get(j).getWidth()==3)space-=2;
			if (leipls.get(j-1).getWidth()==3 &&  leipls.get(j).getWidth()==4)space-=1;
			if (leipls.get(j-1).getWidth()==1 || leipls.get(j).getWidth()==1)space-=2;
			if (leipls.get(j-1).getWidth()==4 &&  leipls.get(j).getWidth()==3)space-=2;
			if (leipls.get(j-1).getWidth()==4 &&  leipls.get(j).getWidth()==2)space-=1;
			if (leipls.get(j-1).getWidth()==4 &&  leipls.get(j).getWidth()==5)space-=1;
			if (leipls.get(j-1).getWidth()==4 &&  leipls.get(j).getWidth()==4)space-=1;
			if (leipls.get(j-1).getWidth()==2 || leipls.get(j).getWidth()==2)space-=1;
			// A space is not merged; it adds 5 to the gap, which the next letter then uses before
			// the gap resets to 6.
			if (apu[j] != ' ') {
				eka = Label.addLabels(eka,leipls.get(j),space,0);
				space=6;
			}
			else{
				space+=5;
			}
		}
		eka.normalizeValues(type);
		eka.willBeDrawn = true;
		eka.name = name;
		return eka;
	}

	public float getLargestX(Atom[] atoms){
		// Needs a non-empty array, since the first atom seeds the maximum.
		float suurin = atoms[0].x_coord;

		for (Atom a : atoms){
			if(a.x_coord>suurin) suurin  = a.x_coord;
		}
		return suurin;
	}
	void drawAtoms(Atom[] rep, float alpha, float x, float y,boolean shimmer,boolean hit) {

		GL11.glPushMatrix();
		// Scaling before translating means x and y are in unzoomed units.
		GL11.glScalef(zoomlevel, zoomlevel, 0);
		GL11.glTranslatef(x, y, 0);
		GL11.glEnable(GL11.GL_BLEND); // Turn Blending On
		GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
		GL14.glBlendColor(0, 0, 0, alpha);
		GL11.glBegin(GL11.GL_POINTS);
		if (shimmer) {
			for (Atom a : rep){	
				// Atoms whose screen x falls outside 0..xsize (exclusive) are not drawn.
				if (a.x_coord + x < xsize && a.x_coord + x > 0){
					float t = 0;
					// On about half the atoms each colour channel is darkened by a random 0–49.
					if (rand.nextBoolean()) t= -rand.nextInt(50);
					GL11.glColor3b((byte)(a.getColor()[0]+t),(byte)(a.getColor()[1]+t),(byte)(a.getColor()[2]+t));
					DrawingTools.drawPixel((int) a.x_coord, (int)a.y_coord);
				}
			}
		}
		else{
			for (Atom a : rep){	
				if (a.x_coord + x < xsize && a.x_coord + x > 0){
					// A hit entity is drawn all in one dark red instead of its atom colours.
					if(hit) GL11.glColor3b((byte)63,(byte) 0,(byte) 0);
					else GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);
					DrawingTools.drawPixel((int) a.x_coord, (int)a.y_coord);
				}
			}
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}

	public void drawAtoms(ArrayList<Atom> rep){
		GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
		GL11.glPushMatrix();
		GL11.glScalef(zoomlevel, zoomlevel, 0); 

		GL11.glBegin(GL11.GL_POINTS);
		for (Atom a : rep){

			GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);
			// Each residue's blend alpha comes from its temperature divided by 1500.
			GL14.glBlendColor(0, 0, 0, a.temperature/1500);
			DrawingTools.drawPixel((int)a.x_coord + 33, (int)a.y_coord);
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}


	public void drawAtoms(Atom[] atomlist, int x, int y) {
		GL11.glPushMatrix(); 
		GL11.glPointSize(3);
		GL11.glScalef(3,  3, 0);
		// x and y are divided by 3 in integer arithmetic and scaled back up, so x=10 lands at 9.
		GL11.glTranslatef(x/3, y/3, 0);

		GL11.glBegin(GL11.GL_POINTS);
		for (Atom a : atomlist){
			GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);
			DrawingTools.drawPixel((int)a .x_coord, (int)a.y_coord);
		}
		GL11.glEnd(); 
		GL11.glPopMatrix();
	}

	public void drawClickableRangeButtons() {
		for (ClickableRangeBoxes crb : rangeButtons){
			if (crb.willBeDrawn){
				// Each visible range control draws its four step buttons, then its value and name
				// labels.
				drawClickableBox(crb.bigger);
				drawClickableBox(crb.evenBigger);
				drawClickableBox(crb.smaller);
				drawClickableBox(crb.evenSmaller);
				drawLabel(crb.labelValue,0,col); 
				drawLabel(crb.labelName,0,col);
			}
		}
	}

	



}

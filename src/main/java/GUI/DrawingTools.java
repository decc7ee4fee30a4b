/*
 * Static OpenGL immediate-mode helpers draw shapes, atom-based sprites and text. The constructor
 * stores the screen width in a static field that text centring and atom culling read, so an
 * instance must exist before those methods run. Sprite methods open one GL_POINTS batch, colour
 * each atom and emit it through drawPixel, and push and pop keep their scaling local.
 */
package GUI;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

import peli.Atom;

public class DrawingTools {

    private static int xsize;
private static int zoomlevel;
	
	public DrawingTools(int xs) {
		xsize = xs;
	}
	//Ympyrän piirtäminen pisteenä
		public static void drawCircle(int x, int y, float r) {
			GL11.glPointSize(r);
			GL11.glEnable(GL11.GL_POINT_SMOOTH);
			GL11.glBegin(GL11.GL_POINTS);
				GL11.glVertex2f(x+0.5f,y+0.5f);
			GL11.glEnd();
		
			GL11.glDisable(GL11.GL_POINT_SMOOTH);
		}
		
		public static void drawPixel(float x1, float y1) {
			
			 // Emits only a vertex, so callers must already be inside glBegin(GL_POINTS) with the
			 // colour set.
			 GL11.glVertex2f(x1+0.5f, y1+0.5f);
			
}
//boolea valitsee color
		public static void drawHollowRectangle(float x1, float y1, float x2, float y2, boolean color, int zoomlevel) {

			GL11.glLineWidth(3.0f);
			
			GL11.glPushMatrix();
			
			// Translate comes before scale, so with zoomlevel 2 a corner at x1 = 10 lands at 66 +
			// 20 = 86.
			GL11.glTranslatef(zoomlevel*33, 0, 0);
			GL11.glScalef(zoomlevel, zoomlevel, 0);
						
			GL11.glColor3f(0, 0, 0);
			if (color)
					GL11.glColor3f(1, 1, 1);
				
			// Each side is extended by half a unit so the thick lines overlap at the corners.
			GL11.glBegin(GL11.GL_LINES);
				GL11.glVertex2f(x1, y1);
				GL11.glVertex2f(x2 + 0.5f, y1);
				
				GL11.glVertex2f(x2, y1 - 0.5f);
				GL11.glVertex2f(x2, y2 + 0.5f);

				GL11.glVertex2f(x2, y2);
				GL11.glVertex2f(x1 - 0.5f, y2);
				
				GL11.glVertex2f(x1, y2 + 0.5f);
				GL11.glVertex2f(x1, y1 - 0.5f);
				
				
			GL11.glEnd();
		
			GL11.glPopMatrix();
			
		}
		
		public static void drawTargetting(float x1, float y1, float x2, float y2, int percentage) {

			GL11.glLineWidth(3.0f);
			
			x1 = x1-5;
			y1 = y1-5;

			x2 = x2+5;
			y2 = y2+5;
			
			// After the box is widened by 5, each call draws an L-shaped bracket with 5-unit arms
			// at one corner.
			drawAngle(x1,y1+5,x1,y1,x1+5,y1);
			drawAngle(x1,y2-5,x1,y2,x1+5,y2);
			drawAngle(x2-5,y1,x2,y1,x2,y1+5);
			drawAngle(x2,y2-5,x2,y2,x2-5,y2);
		}

	

		
public static void drawAngle(float x1, float y1, float x2, float y2, float x3, float y3) {
	GL11.glBegin(GL11.GL_LINE_STRIP);
	
	GL11.glVertex2f(x1,y1);
	GL11.glVertex2f(x2,y2);
	GL11.glVertex2f(x3,y3);
	
	GL11.glEnd();
	
}	

	public static void drawRectangle(float x1, float y1, float x2, float y2) {
		GL11.glRectf(x1, y1, x2, y2);
	}
	
	public static void drawRepsa(Atom[] rep, float x, float y) {
		
		GL11.glPushMatrix();
		
		GL11.glScalef(3.0f, 3.0f, 0);
		// Dividing by 3 cancels the scale, so x = 300 still offsets the sprite by 300 while each
		// atom covers 3 units.
		GL11.glTranslatef(x/3.0f, y/3.0f, 0);
		
		GL11.glBegin(GL11.GL_POINTS);	
				for (Atom a : rep) {
				GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);
				drawPixel((int)a.x_coord, (int)a.y_coord);
			
			}
				
		GL11.glEnd();	
		GL11.glPopMatrix();
	}
	
	public static void drawBorders() { //piirtää harmaat reunat
		
		GL11.glColor3f(.3f, .3f, .3f);
		
		GL11.glRectf(0.0f, 0, 100, 700);
		GL11.glRectf(600, 0, 700, 700);
		
	}
	
	public void drawTextArray(TrueTypeFont f, ArrayList<String> ss, int x, int y, Color c, boolean justified) {
		GL11.glEnable(GL11.GL_BLEND);
		 GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); 
	 int j =0;
		for(String k: ss) {
			// j rises before use, so with font height 20 and y = 100 the lines fall at 120, 140
			// and so on.
			j++;
			
			if (justified) 
			drawJustifiedText(f, y+j*(f.getHeight()), k, c);
			else 
				drawText(f, x, y+j*f.getHeight(), k, c);
		}
		
		GL11.glDisable(GL11.GL_BLEND);		  
	}
	
	public void drawJustifiedText(TrueTypeFont f, int y, String s, Color c) {
		// With xsize 700 and a string 200 wide, the text starts at 250.
		f.drawString((xsize - f.getWidth(s))/2, y, s, c);
	}
	
	public static void drawText(TrueTypeFont f, float x, float y, String s, Color c) {
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); 		
		f.drawString(x, y, s, c);
					
		GL11.glDisable(GL11.GL_BLEND);
		
		}
	
	public static void drawAtoms(Atom[] rep, float alpha, int x, int y, boolean shimmer, boolean hit, byte[] col) {
		
		GL11.glPushMatrix();
		
		GL11.glScalef(3.0f, 3.0f, 0);
		// Unlike drawRepsa, the offset is applied after the scale, so it moves the sprite by 3x
		// screen units.
		GL11.glTranslatef(x, y, 0);
		GL11.glEnable(GL11.GL_BLEND);
		
		GL14.glBlendColor(0.0f, 0.0f, 0.0f, alpha);
		GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA); 
		
		GL11.glBegin(GL11.GL_POINTS);	
		
			if (!shimmer) {
			for (Atom a : rep) {
				// Culling compares unscaled units, and only atoms whose x plus the offset lies
				// strictly between 0 and xsize are drawn.
				if (a.x_coord+x<xsize && a.x_coord+x>0) {
				// Hit turns the atom red. Otherwise a three-byte col overrides it, then sparkling
				// atoms get each channel scaled by a random factor, and any other atom keeps its
				// own colour.
				if (hit) 
					GL11.glColor3b((byte)127, (byte)0, (byte)0);
				else if (col.length==3)
					GL11.glColor3b(col[0],col[1],col[2]);
				else if (a.sparkle)
					GL11.glColor3b((byte)(a.getColor()[0]*Math.random()),(byte)(a.getColor()[1]*Math.random()),(byte)(a.getColor()[2]*Math.random()));
				else 
					GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);
				
				drawPixel((int)a.x_coord, (int)a.y_coord);
				}
			}
			}
			
		GL11.glEnd();	
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}

}

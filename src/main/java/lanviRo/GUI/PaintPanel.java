/*
 * Draws one rink view and lets the user set up the shot with the mouse. paintComponent scales rink
 * coordinates so that the viewport chosen by gui.rink_dir fills the panel height. It then draws
 * the GraphicElements shapes, the sweep tail and stones, the aim line and length circle, and the
 * skip figure. Mouse handlers map pixels back to rink coordinates through the ratio stored by the
 * last paint and hit-test the Skip and LengthC shapes. They then change gui's broom, handle or
 * length and call values_changed_from_GUI.
 */
package lanviRo.GUI;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.Vector2d;

import lanviRo.Curling.Constants;
import lanviRo.Curling.Rink_Dir;
import lanviRo.Curling.Rock_Handle;

/** Panel that enables the user to simulate the game,
 *  it does no simulation it mostly repaints and sets the broom position*/
public class PaintPanel extends JPanel implements MouseListener,MouseMotionListener, MouseWheelListener, GUIListener, PaintListener {
	Rectangle2D Viewport_Up,Viewport_Down;
	/**
	 * Pixels per rink unit, set by each paintComponent; transformX and transformY divide by it, so
	 * they reflect the panel size at the last paint.
	 */
	double ratio;
	boolean Actions;
	Line2D Angleline;
	Ellipse2D LengthC;
	ArrayList<Shape> Skip;
	GUIcore gui;
	JFrame frame;
	GraphicElements GE;
	/** Panel that enables the user to simulate the game,
	 *  it does no simulation it mostly repaints and sets the broom position*/
	public PaintPanel(GUIcore gui, JFrame frame, Rectangle view_UP, Rectangle view_Down,boolean A){
		this.gui = gui;
		this.frame = frame;
		this.GE = new GraphicElements();
		this.Viewport_Up=view_UP;
		this.Viewport_Down=view_Down;
		Angleline = new Line2D.Double(0,0,0,0);
		LengthC = new Ellipse2D.Double(0,0,0,0);
		// setSkip casts these by index, so entries 0 and 1 must stay Rectangle2D and entries 2 to
		// 5 must stay Ellipse2D.
		Skip = new ArrayList<Shape>();
		Skip.add(new Rectangle2D.Double());
		Skip.add(new Rectangle2D.Double());
		Skip.add(new Ellipse2D.Double());
		Skip.add(new Ellipse2D.Double());
		Skip.add(new Ellipse2D.Double());
		Skip.add(new Ellipse2D.Double());
		// Mouse input is only registered when A is true; Actions also decides whether the skip is
		// drawn.
		if (A) {this.addMouseListener(this); this.addMouseMotionListener(this);this.addMouseWheelListener(this);}
		this.Actions = A;
		gui.addGUIListener(this);
		gui.addPaintListener(this);
	}
	/** Panel that enables the user to simulate the game,
	 *  it does no simulation it mostly repaints and sets the broom position*/
	public PaintPanel(GUIcore gui, JFrame frame, Rectangle view,boolean Broom){
		this(gui,frame,view,view,Broom);
	}
	
	Rectangle2D Viewport(){
		if (gui.rink_dir == Rink_Dir.Up) return Viewport_Up;
		else return Viewport_Down;
	}
	
	@Override
	public Dimension getPreferredSize() {
	    // multiply the width of the viewport by the ratio between the probably space on the screen and the viewport;
	    Rectangle2D Viewport = Viewport();
    	// This local ratio is rink units per content-pane pixel. E.g. a viewport 4480 wide and
    	// 10000 high in a 500 px tall pane gives ratio 20 and a preferred width of 224 px, which
    	// keeps the aspect ratio.
    	double ratio = Viewport.getHeight()/frame.getContentPane().getHeight();
    	double Width = ((int)Viewport.getWidth()/ratio);
    	
	    return new Dimension((int)Width,this.getHeight());
	}
	
	@Override
	/** Paints the rink in the GraphicElements Class, the rocks, the temporary lines and the skip*/
	 public void paintComponent(Graphics g){
		super.paintComponent(g);
		Rectangle2D Viewport = Viewport();
		Graphics2D g2 = (Graphics2D)g;
	    RenderingHints qualityHints = new RenderingHints(
	        RenderingHints.KEY_ANTIALIASING,
	        RenderingHints.VALUE_ANTIALIAS_ON);
	    qualityHints.put(RenderingHints.KEY_RENDERING,
	                     RenderingHints.VALUE_RENDER_QUALITY);
	    g2.setRenderingHints(qualityHints);
		
		
	    // The viewport height fills the panel. Because translate runs after scale, rink point
	    // (Viewport.x, Viewport.y) lands on pixel (0, 0), and the clip keeps drawing inside the
	    // viewport.
	    ratio = this.getHeight()/Viewport.getHeight();
	   	g2.scale(ratio, ratio);
	   	g2.translate((int)-Viewport.getX(),(int)-Viewport.getY());
	   	g2.setClip((int)Viewport.getX(), (int)Viewport.getY(), (int)Viewport.getWidth(), (int)Viewport.getHeight());
	   	
	   	for (int i = 0;i<this.GE.Rinkelements.size();i++){
	   		g2.setStroke(new BasicStroke(this.GE.Rinkelements.get(i).width));
	   		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.GE.Rinkelements.get(i).Alpha));
	   		g2.setColor(this.GE.Rinkelements.get(i).Color);
	   		g2.fill(this.GE.Rinkelements.get(i).Shape);
	   		g2.draw(this.GE.Rinkelements.get(i).Shape);
		}
	   	
		// Any NullPointerException in the sweep or stone drawing ends this block silently; the
		// lines and skip below are still drawn.
		try {
		   	//SWEEP
			if (gui.rocks.current.swept) {
				int TailLength = 500;
				int TailSpread = 500;
				double X = gui.rocks.current.Position.getX();
		   		double Y= gui.rocks.current.Position.getY();
		   		Vector2d vec = new Vector2d(gui.rocks.current.v);
		   		vec.normalize();
		   		// angle() gives 0 to π measured from straight up, and flipping it for negative X
		   		// gives a full 0 to 2π heading. E.g. v = (1, 0) gives π/2, which turns the tail
		   		// rectangle (built extending in +Y from the stone) to point in −X, behind the
		   		// moving rock.
		   		double Angle = vec.angle(new Vector2d (0,-1));
		   		if (vec.getX()<0)  Angle = Math.PI*2-Angle;
		   		double vectX = vec.getX();
		   		double vectY = vec.getY();
		   		
				// The gradient runs from opaque blue TailSpread ahead of the stone to transparent
				// TailLength behind it.
				GradientPaint gradient = new GradientPaint((int)(X+vectX*TailSpread), (int)(Y+vectY*TailSpread), new Color(0,0,255,255),
				   											(int)(X-vectX*TailLength), (int)(Y-vectY*TailLength), new Color(0,0,255,0),false);
		   		g2.setPaint(gradient);
		   		AffineTransform at =AffineTransform.getRotateInstance(Angle, X, Y);
		   		g2.fill( at.createTransformedShape( new Rectangle2D.Double(X-Constants.Stoneradius,Y,2*Constants.Stoneradius,TailLength) ) );
			}
	   	
		   	//STONES
	   		for (int i =0;i<gui.rocks.Rocks.size();i++) {
	   			// The alpha composite is not reset after the rink loop, so stones use the last
	   			// element's alpha (1 for the black border). The first eight stones take team_1's
	   			// colour and the rest take team_2's.
	   			Color C;
	   			if (i<8) {
	   				C = gui.team_1.color;
	   			} else {
	   				C = gui.team_2.color;
	   			}
	   			g2.setColor(C);
		   		g2.fill(this.GE.getRock(gui.rocks.Rocks.get(i).Position));
		   		g2.setColor(Color.BLACK);
		   		g2.draw(this.GE.getRock(gui.rocks.Rocks.get(i).Position));
		   		
		   		g2.setColor(Color.GRAY);
		   		g2.fill(this.GE.getHandle(gui.rocks.Rocks.get(i).Position, gui.rocks.Rocks.get(i).rotation));
	   		}
		} catch (NullPointerException e){}
	   		
	   	  
	   	
	   	//Draw Temporary Lines
	   	if (this.gui.show_lines) {
	   		double Angle = this.gui.Angle;
	   		// Angle is in degrees. The line runs from the delivery point to y 1930 (Up) or y 40340
	   		// (Down), shifted in X by the Y distance divided by tan. At 90° the shift is about 0
	   		// and the line is vertical; at 45° the X shift equals the Y distance.
	   		double rad = Angle*Math.PI/180;
	   		double length = this.gui.getLength();
	   		if (gui.rink_dir == Rink_Dir.Up) {
	   			double Cx = Constants.PosDelivery_Up.x;
	   			double Cy = Constants.PosDelivery_Up.y;
	   			Angleline.setLine(Cx, Cy, Cx+(Cy-1930)/Math.tan(rad),1930);
	   			// This circle is also the ring that contains_length tests, so it only moves while
	   			// lines are shown.
	   			LengthC.setFrame(Cx-length, Cy-length, 2*length, 2*length); 
	   		} else {
	   			double Cx = Constants.PosDelivery_Down.x;
	   			double Cy = Constants.PosDelivery_Down.y;
	   			Angleline.setLine(Cx,Cy, Cx+(40340-Cy)/Math.tan(rad), 40340);
	   			LengthC.setFrame(Cx-length, Cy-length, 2*length,2*length);
	   		}
	   		
	   		g2.setColor(Color.GREEN);
	   		g2.setStroke(new BasicStroke(20f));
	   		g2.draw(Angleline);
	   		g2.draw(LengthC);
	   	}
	   	
	   	if (this.Actions && gui.show_skip) {
	   		// Rebuilt from the current broom before filling, so the drawn figure and later hit
	   		// tests agree.
	   		setSkip();		   	
		   	g2.setColor(new Color(51,0,0));
		   	g2.fill(Skip.get(0));
		   	g2.fill(Skip.get(1));
		   	g2.setColor(this.gui.owner_color);
		   	g2.fill(Skip.get(2));
		   	g2.fill(Skip.get(3));
		   	g2.fill(Skip.get(4));
		    g2.setColor(Color.BLACK);
		   	g2.fill(Skip.get(5));
	   	}
		}
	 /**
	  * Places the six Skip shapes around gui.Broom. v (−1 Up, +1 Down) sets which way the figure
	  * extends in Y, vm and vm2 put the two rectangles on either side of the broom point, and h
	  * and hm mirror the lobes by handle and direction. E.g. Up, Left handle, broom (2240, 5000):
	  * the bar spans y 4300–5000, the big ellipse spans y 3700–4300, lobe 3 spans x 2240–2840 and
	  * lobe 4 spans x 2840–3440, and the black knob is centred on lobe 3.
	  */
	 void setSkip() {
	   	//Skip
	   	//Broomposition
	   	double X = gui.Broom.getX();
	   	double Y = gui.Broom.getY();
	   	
	   	int v = 0;
	   	int vm = 0;
	   	int vm2 = 0;
	   	if (gui.rink_dir == Rink_Dir.Up) {
	   		v = -1;
	   		vm = 0;
	   		vm2 = 1;
	   	} else {
	   		v=1;
	   		vm = 1;
	   		vm2 = 0;
	   	}
	   	
	   	int h = 0;
	   	int hm = 0;
	   	if ((gui.Handle == Rock_Handle.Left && gui.rink_dir == Rink_Dir.Up ) || (gui.Handle == Rock_Handle.Right && gui.rink_dir == Rink_Dir.Down)) {
	   		h = 1;
	   		hm = 0;
	   	} else {
	   		h=-1;
	   		hm = 1;
	   	}
	   	
	   	//Stiel
	   	int b1 = 280;
	   	int h1 = 140;
	   	((Rectangle2D)this.Skip.get(0)).setFrame(X-b1/2,Y-vm*h1,b1,h1);
	   	//stiel unten
	   	int b2 = 30;
	   	int h2 = 700;
	   	((Rectangle2D)this.Skip.get(1)).setFrame(X-b2/2,Y-vm2*h2,b2,h2);
	   	//big
	   	int b3 = 200;
	   	int h3 = 600;
	   	((Ellipse2D)this.Skip.get(2)).setFrame(X-b3/2,Y+v*h2-vm2*h3,b3,h3);
	   	//unter 1
	   	int b4 = 600;
	   	int h4 = 200;
	   	((Ellipse2D)this.Skip.get(3)).setFrame(X-hm*b4,Y+v*(h2+h3)-h4/2,b4,h4);
	   	//unter 2
	   	int b5 = 600;
	   	int h5 = 200;
	   	((Ellipse2D)this.Skip.get(4)).setFrame(X+h*b4-hm*b5,Y+v*(h2+h3)-h5/2,b5,h5);
	   	//verbiner
	   	int b6 = 150;
	   	int h6 = 150;
	   	((Ellipse2D)this.Skip.get(5)).setFrame(X+h*b5/2-b6/2,Y+v*(h2+h3)-h6/2,b6,h6);
	}
	 
	double transformX(double X) {
		// Inverse of the paint transform: pixel / ratio + viewport origin. E.g. ratio 0.05 and
		// viewport Y 30000 map pixel 200 to rink Y 34000.
		X=X/ratio;
		X+=Viewport().getX();
		return X;
	}
	double transformY(double Y) {
		Y=Y/ratio;
		Y+=Viewport().getY();
		return Y;
	}
	void moveBroom(double dX,double dY){
		this.gui.setBroom(gui.Broom.getX()+dX,gui.Broom.getY()+dY);
		gui.values_changed_from_GUI();
	}
	void setBroomto(double X,double Y){
		X = transformX(X);
		Y = transformY(Y);
		this.gui.setBroom(X,Y);
		gui.values_changed_from_GUI();
	}
	void setHandle(double X,double Y) {
		X = transformX(X);
		// On Up, a point right of the broom (larger X) selects Left, and Down mirrors this. E.g.
		// Up, broom X 2240, point at rink X 2500 gives Left. Only X is used.
		if ((this.gui.Broom.getX()<X  && gui.rink_dir == Rink_Dir.Up  )||(this.gui.Broom.getX()>X  && gui.rink_dir == Rink_Dir.Down )) {
			this.gui.Handle = Rock_Handle.Left;
			gui.values_changed_from_GUI();
			
		}
		else {
			this.gui.Handle = Rock_Handle.Right;
			gui.values_changed_from_GUI();
			
		}
	}

	@Override
	/** Sets the broom position (left button) or the handle (right button)*/
	public void mouseClicked(MouseEvent e) {
		if (gui.possible_place)
		{
			PaintPanel S = (PaintPanel)e.getSource();
			if (e.getButton() == MouseEvent.BUTTON1) {
		    	  S.setBroomto(e.getX(),e.getY());
		    }
			if (e.getButton() == MouseEvent.BUTTON3) {
		    	 S.setHandle(e.getX(), e.getY());
		    }
			
			
		}
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	//<FIELD DRAG>
	double x;
	/**
	 * x and y hold the rink position of the previous skip-drag event; they are set on press and
	 * advanced on each drag.
	 */
	double y;

	@Override
	public void mousePressed(MouseEvent e) {
		if (gui.possible_place) {
			// The hand lobe is also part of the skip, so it must be tested first. Each branch sets
			// exactly one drag flag, and a press outside all three areas leaves the flags as they
			// were.
			if (contains_Hand(e.getX(),e.getY())) {
				handdrag = true;
				skipdrag = false;
				lengthdrag = false;
			} else if (contains_skip(e.getX(),e.getY())) {
				skipdrag = true;
				handdrag = false;
				lengthdrag = false;
				x = transformX(e.getX());
				y = transformY(e.getY());
			} else if (contains_length(e.getX(),e.getY())) {
				lengthdrag = true;
				skipdrag = false;
				handdrag = false;
			}
				
		}
		
	}
	boolean skipdrag;
	boolean handdrag;
	boolean lengthdrag;

	@Override
	public void mouseReleased(MouseEvent e) {
		skipdrag = false;
		handdrag = false;
		lengthdrag = false;		
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		if (gui.possible_place) {
			if (handdrag) {
				this.setHandle(e.getX(),e.getY());
			}
			if (lengthdrag) {
				// The length becomes the rink distance from the delivery point to the pointer,
				// e.g. a pointer 3000 units straight ahead gives a length of 3000.
				double Nx = transformX(e.getX());
				double Ny = transformY(e.getY());
				double Cx;
				double Cy;
				if (gui.rink_dir == Rink_Dir.Up) {
					Cx = Constants.PosDelivery_Up.x;
		   			Cy = Constants.PosDelivery_Up.y;
				} else {
					Cx = Constants.PosDelivery_Down.x;
					Cy = Constants.PosDelivery_Down.y;
				}
				
				gui.setLength(Math.sqrt((Cx-Nx)*(Cx-Nx)+(Cy-Ny)*(Cy-Ny)));
				gui.values_changed_from_GUI();
			}
			if (skipdrag) {
				double Nx = transformX(e.getX());
				double Ny = transformY(e.getY());
				// Takes the delta since the previous event and then advances the anchor, so the
				// broom keeps its offset from the pointer instead of jumping to it.
				double dx = Nx -x;
				double dy = Ny -y;
				x=Nx;
				y=Ny;
				this.moveBroom(dx,dy);
				
			}
			
		}
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		if (gui.possible_place) {
			// Uses the same priority as mousePressed, so the cursor and tooltip show which drag a
			// press would start.
			if (contains_Hand(e.getX(),e.getY())) {
    			this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    			this.setToolTipText(gui.GUIstrings.getString("TT_hand"));
			} 
			else if (contains_skip(e.getX(),e.getY())) {
    			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    			this.setToolTipText(gui.GUIstrings.getString("TT_skip"));
    		} 
			else if (contains_length(e.getX(),e.getY())) {
    			this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
    			this.setToolTipText(gui.GUIstrings.getString("TT_movelength"));
    		} else {
    			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    			this.setToolTipText(gui.GUIstrings.getString("TT_position"));
    		}
		} else {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	/** returns true, if th mouse is in the area, to change the length*/
	boolean contains_length(double X,double Y) {
		X = transformX(X);
		Y = transformY(Y);
		// The grab ring reaches 100 units on either side of the drawn circle; e.g. length 3000
		// gives an outer radius of 3100 and an inner radius of 2900.
		Ellipse2D Circle1 = new Ellipse2D.Double(LengthC.getX()-100, LengthC.getY()-100, LengthC.getWidth()+200, LengthC.getHeight()+200);
		Ellipse2D Circle2 = new Ellipse2D.Double(LengthC.getX()+100, LengthC.getY()+100, LengthC.getWidth()-200, LengthC.getHeight()-200);
		if (Circle1.contains(X, Y) && !Circle2.contains(X, Y))
				return true;
			return false;
		
	}
	/** returns true, if th mouse is in the area, to move the Hand*/
	boolean contains_Hand(double X,double Y) {
		X = transformX(X);
		
		Y = transformY(Y);
		// Only the outer lobe (index 4) acts as the handle grab area.
		if (Skip.get(4).contains(X,Y)) return true;
		
		return false;
	}
	/** returns true, if th mouse is in the area, to move the skip*/
	boolean contains_skip(double X,double Y) {
		X = transformX(X);
		Y = transformY(Y);
		for (int i = 0;i<Skip.size();i++) {
			if (Skip.get(i).contains(X, Y)) return true;
		}
		return false;
	}

	//</FIELD DRAG>

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// getWheelRotation is negative for rotation away from the user, so e.g. −2 notches
		// shortens the length by 200.
		int notches = e.getWheelRotation();
		// Each wheel notch changes the length by 100 units. This is not gated by possible_place.
		gui.setLength(gui.getLength()+notches*100);
		gui.values_changed_from_GUI();
		
	}

	@Override
	public void GUIchanged() {
		// The skip shapes are rebuilt before repainting, so hit tests follow broom changes made
		// elsewhere.
		setSkip();
		repaint();
		
	}

	@Override
	public void req_repaint() {
		this.repaint();
	}
}

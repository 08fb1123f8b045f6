/*
 * Describes the fixed rink drawing as an ordered list of shapes in rink coordinates, each with a
 * colour, an alpha and a stroke width. It also hands out shapes for a stone and its handle at a
 * given position. The constructor fills the list once, and a painter walks it in order, so later
 * entries cover earlier ones. The stone and handle frames are single objects that each call moves
 * to the new position.
 */
package lanviRo.GUI;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Vector2d;

import lanviRo.Curling.Constants;

public class GraphicElements {
	/**
	 * Paint order matters here: the white background rectangle is first and the four black border
	 * rectangles are last, so reordering entries changes which shapes cover which.
	 */
	ArrayList<Rinkelement> Rinkelements = new ArrayList<Rinkelement>();
	
	/**
	 * The same object is returned by every getRock call, so a returned ellipse only holds its
	 * position until the next call.
	 */
	Ellipse2D Rock;
	Rectangle2D Handle;
	
	/**
	 * One rink shape with its fill and outline colour, an alpha used for an AlphaComposite, and a
	 * stroke width; the constructors that omit these set alpha to 1 and width to 1.
	 */
	@SuppressWarnings({ "javadoc", "unused" })
	class Rinkelement{
		Color Color;
		Shape Shape;
		float Alpha;
		int width;
		Rinkelement(Shape S,Color C,int w){
			this.Color = C;
			this.Shape = S;
			this.Alpha = 1f;
			width = w; 
		}
		Rinkelement(Shape S,Color C){
			this.Color = C;
			this.Shape = S;
			this.Alpha = 1f;
			width = 1; 
		}
		Rinkelement(Shape S,Color C,float A){
			this.Color = C;
			this.Shape = S;
			this.Alpha = A;
			width = 1; 
		}
		Rinkelement(Shape S,Color C,int w,float A){
			this.Color = C;
			this.Shape = S;
			this.Alpha = A;
			width = w; 
		}
	}
	
	/** Builds the Rinkelements that make a rink */
	public GraphicElements(){
		
		
		//White 1. Area Button
		this.Rinkelements.add(new Rinkelement(new Rectangle2D.Double(100,100,4280,42070),Color.WHITE));
		//MultiSpace 1. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(420,1930,3660,3660),Color.BLUE,0.5f));
		// The three inner rings share the centre (2240, 3760), e.g. 1020 + 2440/2 = 2240 and 2540
		// + 2440/2 = 3760; the horizontal line at y 3760 added below passes through that centre.
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(1020,2540,2440,2440),Color.WHITE));
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(1630,3150,1220,1220),Color.RED,0.5f));
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(2090,3610,300,300),Color.WHITE));
		//MultiSpace 2. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(420,36680,3660,3660),Color.BLUE,0.5f));
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(1020,37290,2440,2440),Color.WHITE));
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(1630,37900,1220,1220),Color.RED,0.5f));
		this.Rinkelements.add(new Rinkelement(new Ellipse2D.Double(2090,38360,300,300),Color.WHITE));  
		//Line 1. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(100,1930,4380,1930),Color.BLACK,30,0.5f));
		//Line 2. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(100,40340,4380,40340),Color.BLACK,30,0.5f));
		//Line 3. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(2240,100,2240,42170),Color.BLACK,30,0.5f));
		//Line 4. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(100,10160,4380,10160),Color.BLACK,30,0.5f));
		//Line 5. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(100,32110,4380,32110),Color.BLACK,30,0.5f));
		//Line 6. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(100,3760,4380,3760),Color.BLACK,30,0.5f));
		//Line 7. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Line2D.Double(100,38510,4380,38510),Color.BLACK,30,0.5f));
		//Black 1.Area Buttom
		this.Rinkelements.add(new Rinkelement(new Rectangle2D.Double(0,0,100,42270),Color.BLACK));
		//Black 2. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Rectangle2D.Double(4380,0,100,42270),Color.BLACK));
		//Black 3. Area Buttom
		this.Rinkelements.add(new Rinkelement(new Rectangle2D.Double(0,0,4380,100),Color.BLACK));
		//Black 4. Area Buttom 
		this.Rinkelements.add(new Rinkelement(new Rectangle2D.Double(0,42170,4380,100),Color.BLACK));

		// These start as empty frames; getRock and getHandle set the frame before each use.
		Rock = new Ellipse2D.Double();
		Handle = new Rectangle2D.Double();
	}
	Ellipse2D getRock (double X,double Y) {
		// The frame is the bounding square of side 2·Stoneradius centred on (X, Y).
		Rock.setFrame(X-Constants.Stoneradius,Y-Constants.Stoneradius,2*Constants.Stoneradius,2*Constants.Stoneradius);
		return Rock;
	}
	Ellipse2D getRock (Vector2d V) {
		Rock.setFrame(V.getX()-Constants.Stoneradius,V.getY()-Constants.Stoneradius,2*Constants.Stoneradius,2*Constants.Stoneradius);
		return Rock;
	}
	Shape getHandle(Vector2d V,double rotation) {
		// The handle bar is 1.2·Stoneradius wide and 0.3·Stoneradius high, centred on the stone.
		// Rotating it about the stone centre yields a new Shape, so only the unrotated frame is
		// reused.
		Handle.setFrame(V.getX()-Constants.Stoneradius*0.6, V.getY()-Constants.Stoneradius*0.15, 2*Constants.Stoneradius*0.6,2*Constants.Stoneradius*0.15);
		AffineTransform at =AffineTransform.getRotateInstance(rotation, V.getX(), V.getY());
		return at.createTransformedShape(Handle);
		
	}
}

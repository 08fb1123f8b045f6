package lanviRo.GUI;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.vecmath.Point2d;

import lanviRo.Core;
import lanviRo.Curling.Constants;
import lanviRo.Curling.Data_Rocks;
import lanviRo.Curling.Data_Scores;
import lanviRo.Curling.Data_Team;
import lanviRo.Curling.Rink_Dir;
import lanviRo.Curling.Rock_Handle;
import lanviRo.Data_ControlAccess;
import lanviRo.Data_ControlData;
import lanviRo.Toolbox;
import lanviRo.lanviRo_2;

/**
 * Core Class for GUI data structure<br>
 * Alerts GUI listeners<br>
 * Handles translations<br>
 * Contains GUI variables
 *
 */
public class GUIcore {

	/**
	 * Can the rock be placed
	 */
	public boolean possible_place = false;
	/**
	 * Can be rock be delivered
	 */
	public boolean possible_deliver = false;
	/**
	 * Can the delivery be aborted
	 */
	public boolean possible_abort = false;
	/**
	 * Can the rock be sweeped
	 */
	public boolean possible_sweep = false;
	/**
	 * Allow to show skip point
	 */
	public boolean show_skip = false;
	/**
	 * Allow to show GUI lines
	 */
	public boolean show_lines = false;
	/**
	 * Allow the local player to choose the Tempo
	 */
	public boolean possible_gamespeed = false;
	
	/**
	 * Is this a client?
	 */
	public boolean remoteview = false;
	/**
	 * Send data to client?
	 */
	public boolean remotesend = false;
	
	/**
	 * Is there a next rock to be delivered
	 */
	public boolean has_owner = false;
	/**
	 * Name of the next rock
	 */
	public String owner_name = "";
	/**
	 * Color of the next rock
	 */
	public Color owner_color = new Color(0,0,0);
	
	/**
	 * Center of broom
	 */
	public Point2d Broom;
	
	/**
	 * Deliver-Angle
	 */
	public double Angle = 90;
	
	/**
	 * Deliver-Velocity
	 */
	public double Velocity = 0;
	
	/**
	 * Deliver-Handle
	 */
	public Rock_Handle Handle = Rock_Handle.Right;
	
	/**
	 * Rock-Data that will be displayed
	 */
	public Data_ControlData p_cd = null;
	
	/**
	 * Tempo
	 */
	public int Tempo = 1;
	
	/**
	 * Request text input
	 */
	public boolean possible_Textinput = false;
	
	/**
	 * currently over rink-Up?
	 */
	public Rink_Dir rink_dir = Rink_Dir.Up;
	
	private ArrayList<GUIListener> guiListeners;
	private ArrayList<LocalChangeListener> localeListeners;
	private ArrayList<LogListener> logListeners;
	private ArrayList<GUIActionListener> actionListeners;
	private ArrayList<PaintListener> paintListeners;
	
	/**
	 * Current Locale
	 */
	public Locale currentLocale;
	
	/**
	 * Bundle for GUI-Elements translation
	 */
	public ResourceBundle GUIstrings;
	/**
	 * Bundle for Log translations
	 */
	public ResourceBundle Logstrings;
	
	MessageFormat formatter;
	
	JFrame frame;
	
	public Core core;
	public Data_Rocks rocks;
	public Data_Team team_1;
	public Data_Team team_2;
	public Data_Scores scores;
	
	/**
	 * Creates the core
	 * @param frame Main window
	 */
	public GUIcore( JFrame frame) {
		
		this.frame = frame;
		
		guiListeners = new ArrayList<GUIListener>();
		localeListeners = new ArrayList<LocalChangeListener>();
		logListeners = new ArrayList<LogListener>();
		actionListeners = new ArrayList<GUIActionListener>();
		paintListeners = new ArrayList<PaintListener>();
		Broom = new Point2d();
		
		// Prepare
		currentLocale = Locale.getDefault();
		// A Swiss German default is replaced by de_DE, so both bundles and the message formatter
		// use that variant.
		if (  currentLocale.toString().equals("de_CH")) currentLocale = new Locale( "de","DE" );
		GUIstrings = ResourceBundle.getBundle("lanviRo.GUI.GUIstringsBundle", this.currentLocale);
		Logstrings = ResourceBundle.getBundle("lanviRo.GUI.LogStringsBundle", this.currentLocale);
		formatter = new MessageFormat( "" );
		formatter.setLocale( currentLocale );
		
	}
	
	/**
	 * Applies the given Control Access to the current GUI based data
	 * @param ctrl Access to apply
	 */
	public void applyControlAccess( Data_ControlAccess ctrl ) {
		
		// Ends with values_changed_from_GUI, so action listeners also receive action_GUIchange,
		// unlike in applyControlData.
		possible_place = ctrl.possible_place;
		possible_deliver = ctrl.possible_deliver;
		possible_abort = ctrl.possible_abort;
		possible_sweep = ctrl.possible_sweep;
		show_skip = ctrl.show_skip;
		show_lines = ctrl.show_lines;
		possible_gamespeed = ctrl.possible_gamespeed;
		remoteview = ctrl.remoteview;
		remotesend = ctrl.remotesend;
		has_owner = ctrl.has_owner;
		owner_name = ctrl.owner_name;
		owner_color = ctrl.owner_color;
		rink_dir = ctrl.rink_dir;
		
		// Notify
		values_changed_from_GUI();
				
	}
	
	/**
	 * Applies the given Data_ControlData to the current GUI
	 * @param data Control Data to apply
	 */
	public void applyControlData( Data_ControlData data ) {
		// Broom is taken by reference, so later setBroom calls move the package's own point.
		// Afterwards only GUI listeners are notified, not action listeners.
		Broom = data.Broom;
		Angle = data.Angle;
		Velocity = data.Velocity;
		Handle = data.Handle;
		
		// Notify
		values_changed();
	}
	/** 
	 * Changes the control data package and updates the GUI
	 * @param data New control data package (may be null)
	 */
	public void changeControlDataPackage ( Data_ControlData data ) {
		
		// Passing the package that is already shown does nothing, not even a notification.
		if ( p_cd != data) {
			
			// alten Bericht (falls vorhanden) aktualisieren
			if ( p_cd != null ) {
				// The old package must receive the current GUI values before they are overwritten.
				// In the reverse order it would store the new package's values.
				p_cd.Broom.set(Broom);
				p_cd.Angle = Angle;
				p_cd.Velocity = Velocity;
				p_cd.Handle = Handle;
			}
			
			// neuen Bericht anzeigen (falls vorhanden)
			if ( data != null ) {
				// With null data nothing is loaded: the GUI keeps its values, and no package
				// receives them on the next switch.
				Broom = data.Broom;
				Angle = data.Angle;
				Velocity = data.Velocity;
				Handle = data.Handle;
			}
			
			// Bericht ersetzen
			p_cd = data;
			
			// Notify
			values_changed_from_GUI();

		}
			
	}
	
	/**
	 * Returns current Control Data based on GUI status
	 * @return current Control Data
	 */
	public Data_ControlData getControlData() {
		Data_ControlData data = new Data_ControlData();
		// The returned package shares the same Broom point with the GUI.
		data.Broom = Broom;
		data.Angle = Angle;
		data.Velocity = Velocity;
		data.Handle = Handle;
		return data;
	}
	
	/**
	 * Notify that locale has has changed
	 * @param L Locale to change to
	 */
	public void changeLocale( Locale L ) {
		
		// aktuelle Locale ändern
		currentLocale = L;
		
		// neue Strings
		GUIstrings = ResourceBundle.getBundle("lanviRo.GUI.GUIstringsBundle", L);
		Logstrings = ResourceBundle.getBundle("lanviRo.GUI.LogStringsBundle", L);
		
		// neuer Formatter
		formatter = new MessageFormat( "" );
		formatter.setLocale( L );

		// Fenster updaten
		alertLocaleChangeListeners();
		
	}
	
	
	/**
	 * Returns current velocity as a length
	 * @return length reached with the current velocity
	 */
	public double getLength() {
		
		// Bezogen auf zur Zeit gesetzte Eishofverhältnisse
		
		// Deceleration is 0.01*9.81/1000 = 9.81e-5 and length is v²/(2a). So 2.5 gives about 31855
		// and 3.0 about 45872.
		return Toolbox.getLengthfromVelocity(Velocity);
		
	}
	
	/**
	 * Sets current velocity by a given length
	 * @param L length to set
	 */
	public void setLength ( double L ) {
		
		// Bezogen auf zur Zeit gesetzte Eishofverhältnisse
		
		// Inverse of getLength, then clamped to 2.5..3.0 to match the slider. A length of 0 gives
		// 2.5, and anything above about 45872 gives 3.0.
		double Velo = Toolbox.getVelocityfromLength(L);
		
		// Velo auf die Stärken begrenzen
		if ( Velo > 3 ) Velo = 3;
		else if ( Velo < 2.5 ) Velo = 2.5;
				
		Velocity = Velo;				
	}
	
	/**
	 * Sets broom position
	 * @param X X Coordinate
	 * @param Y Y Coordinate
	 */
	public void setBroom( double X, double Y ) {
		
		Broom.set( X,Y );
		
		// Winkel ausrechnen
		double rad;
		
		// Angle in degrees from a fixed reference point to the broom. For example, a broom at
		// (3240, 41029) gives atan(1000/1000) = 45°, and one at (1240, 41029) gives -45° + 180° =
		// 135°. Results lie between -90° and 270°.
		if ( rink_dir == Rink_Dir.Up ) {
		
			// Berechnung mit Referenz auf das obere Schnurhaus
			// am oberen Bild-Rand nach links verschoben (sonst Winkel exakt (2240/42029) vom Schnurhaus
			double Cx = Constants.PosDelivery_Up.x;
			double Cy = Constants.PosDelivery_Up.y;
			
			// Only an X of exactly 2240 takes this branch, which avoids dividing by zero; any
			// other X, however close, goes through atan.
			if ( X - Cx == 0 )				// Senkrechte -> unendlich viele Winkel
				
				rad = Math.PI / 2;
			
			else {
			
				rad = Math.atan( (Cy - Y)/(X - Cx));
				
				// atan only covers -90°..90°, so adding 180° puts brooms left of the reference
				// into the correct half-plane.
				if ( X - Cx < 0 )
					rad += Math.PI;
							
			}	
		
		}
		else {
						
			// Berechnung mit Referenz auf das untere Schnurhaus
			// am unteren Bild-Rand nach links verschoben
			double Cx = Constants.PosDelivery_Down.x;
			double Cy = Constants.PosDelivery_Down.y;
			
			if ( X - Cx == 0 )				// Senkrechte -> unendlich viele Winkel
				
				rad = Math.PI / 2;
			
			else {
			
				// Mirrored case using Y−Cy instead of Cy−Y. A broom at (3240, 1241) again gives
				// 45°.
				rad = Math.atan( (Y - Cy)/(X - Cx));
				
				if ( X - Cx < 0 )
					rad += Math.PI;
							
			}			
			
		}
		
		
		Angle = rad * 180 / Math.PI;
		
	}
	
	/**
	 * Displays a translated log message using a key and optional arguments
	 * @param key Key
	 * @param arg (optional) arguments
	 */
	public void display_LogMsg( String key, Object[] arg) {
		
		display_LogMsg( getLocaleMsg(key, arg));
		
	}

	/**
	 * Display a log message string
	 * @param S Message
	 */
	public void display_LogMsg ( String S ) {
		
		for ( int i = 0; i < logListeners.size(); i++ )
			logListeners.get(i).displayLogMsg( S );
	
	}
	
	/**
	 * Display a pop-up message using a key and optional agruments
	 * @param key Key
	 * @param arg (optional) arguments
	 */
	public void display_PopUpMsg( String key, Object[] arg) {
		
		display_PopUpMsg( getLocaleMsg(key, arg));
		
	}
	
	/**
	 * Display a pop-up message
	 * @param S Message
	 */
	public void display_PopUpMsg ( String S ) {
		
		// Modal: blocks the caller until the dialog is closed.
		JOptionPane.showMessageDialog( frame, S );
	}
	
	/**
	 * Tell GUI that it needs repaint
	 */
	public void req_repaint() {
		
		for ( int i=0; i<paintListeners.size(); i++ )
			paintListeners.get(i).req_repaint();
		
	}
	
	/**
	 * Create a new game-pre-game-window for the client version
	 */
	public void popup_ClientpreGame() {
		
		// The main window must be an lanviRo_2; otherwise this cast throws ClassCastException.
		lanviRo_2 m4c = (lanviRo_2)frame;
		
		new newGameFrame( m4c, "CLIENT");
		
	}
	
	private synchronized String getLocaleMsg( String Key, Object[] msgArguments ) {
        
		// Without arguments the bundle text is returned as is. With arguments it goes through
		// MessageFormat, so quotes and braces in that text follow MessageFormat rules.
		if ( msgArguments == null ) 
			return Logstrings.getString(Key);
		else {
			formatter.applyPattern( Logstrings.getString(Key));
			return formatter.format( msgArguments );
		}
		
    }

	// Notify
	void values_changed_from_GUI() {
		
		// GUI listeners are updated first, then action listeners. values_changed below only does
		// the first part.
		alertGUIListeners();
		
		for ( int i = 0; i < actionListeners.size(); i++ )
			actionListeners.get(i).action_GUIchange();
	}
	public void values_changed() {
		alertGUIListeners();
	}
	public void process_Textinput( String S ) {
		for ( int i = 0; i < actionListeners.size(); i++ )
			actionListeners.get(i).process_Textinput(S);
	}
	
	void action_deliver() {
		for ( int i = 0; i < actionListeners.size(); i++ )
			actionListeners.get(i).action_deliver();
	}
	void action_abort() {
		for ( int i = 0; i < actionListeners.size(); i++ )
			actionListeners.get(i).action_abort();
	}
	void action_sweep( boolean sweeping ) {
		for ( int i = 0; i < actionListeners.size(); i++ )
			actionListeners.get(i).action_sweep(sweeping);
	}
	
//	 Listener-Methods
	public void addGUIListener(GUIListener l) {
		// A new listener is brought up to date at once by a GUIchanged call.
		guiListeners.add(l);
		l.GUIchanged();
	}
	public void addLocalChangeListener(LocalChangeListener l) {
		localeListeners.add(l);
	}
	public void addLogListener(LogListener l) {
		logListeners.add(l);
	}
	public void addActionListener( GUIActionListener l) {
		actionListeners.add(l);
	}
	public void addPaintListener( PaintListener l ) {
		paintListeners.add(l);
	}
	
	private void alertGUIListeners() {
		for ( int i = 0; i < guiListeners.size(); i++) {
			GUIListener l = guiListeners.get(i);
			l.GUIchanged();
		}
	}
	
	private void alertLocaleChangeListeners() {
		for ( int i = 0; i < localeListeners.size(); i++) {
			LocalChangeListener l = localeListeners.get(i);
			l.LocaleChange();
		}
	}

}

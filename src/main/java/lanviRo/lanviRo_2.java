package lanviRo;

import info.clearthought.layout.TableLayout;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lanviRo.GUI.AboutFrame;
import lanviRo.GUI.ActionPanel;
import lanviRo.GUI.GUIcore;
import lanviRo.GUI.GamesettingsPanel;
import lanviRo.GUI.LocalChangeListener;
import lanviRo.GUI.LogPanel;
import lanviRo.GUI.PaintPanel;
import lanviRo.GUI.Scoreboard;
import lanviRo.GUI.UpdateFrame;
import lanviRo.GUI.newGameFrame;

/**
 * The graphical user interface (GUI) of the curling
 * game. There's everything controlled by the user.
 * Here all the parts are put together, so the user
 * can generate his own game.<br>
 * <br>
 * The most attributes defined here are just panels in
 * other classes, in this it's just a matter of
 * proper combination and layouting of all panel.<br>
 * <br>
 * Also the menu is created here, which makes a few
 * thing according to its choice. But there is mostly
 * just calling other functions in another classes.
 *
 */
@SuppressWarnings("serial")
public class lanviRo_2 extends JFrame implements ActionListener, LocalChangeListener{

	//captures if the game is running in webstart mode
	public boolean webStart = false;
	
	JFrame frame = this;
	/**
	 * Alias of this, used inside the anonymous window listener, where plain this would be the
	 * adapter.
	 */
	lanviRo_2 m4c = this;

	// Version and general program info
	public ResourceBundle VersionBundle = ResourceBundle.getBundle("lanviRo.VersionBundle", Locale.getDefault());
	
	
	// Panels
	PaintPanel panel_house;
	PaintPanel panel_rink;
	JPanel panel_options;

	ActionPanel panel_action;
	GamesettingsPanel panel_settings;
	Scoreboard panel_score;
	LogPanel panel_log;


	// Menuitems
	JMenuBar MenuBar;
	JMenu Menu_Game, Menu_Info, Menu_Lang;
	JMenuItem Menu_Exit, Menu_NewGame, Menu_SaveGame, Menu_LoadGame, Menu_NetworkGame, Menu_TeamEditor;
	JMenuItem Menu_Replay, Menu_About, Menu_cfUpdate;
	JMenuItem Menu_L_SwissGerman, Menu_L_German, Menu_L_English;

	// GUI
	public GUIcore gui = new GUIcore(frame);

	// Game
	public Core core;


	/** Creates the Frame, all the panels and agregates them. */
	lanviRo_2(){
		
		//Standart-WindowClose event
		addWindowListener(new WindowAdapter() {
		      // Closing the window releases the game core before the JVM exits, the same as the
		      // EXIT menu item.
		      public void windowClosing(WindowEvent ev){
		    	  m4c.finalize();
		          System.exit(0);
		      }
		    });


		//Set layout
		Container P = getContentPane();
		// In TableLayout, -2 means preferred size, -1 means fill the rest and 5 is a 5 pixel gap.
		// The columns are house, gap, rink, gap, action and score, then settings and log.
		double[][] size = {{-2 , 5 , -2 , 5 , -2 , -1}, { -2, -2 , -1}};
		P.setLayout(new TableLayout(size));


		//Panel construction
		panel_house = new PaintPanel(gui, frame, new Rectangle(0,   0, 4480, 10500), new Rectangle(0, 31770, 4480, 10500), true);
		// Constraints read "col1,row1,col2,row2", so the house spans all three rows of column 0.
		P.add(panel_house, "0,0,0,2");

		// Shows the whole sheet, 0..42270 in length.
		panel_rink = new PaintPanel(gui, frame, new Rectangle(0,   0, 4480, 42270), false);
		P.add(panel_rink, "2,0,2,2");

		panel_action = new ActionPanel(gui);
		P.add(panel_action, "4,1,4,2");

		panel_settings = new GamesettingsPanel(gui);
		P.add(panel_settings, "5,1,5,1");

		panel_log = new LogPanel(gui);
		P.add(panel_log, "5,2,5,2");

		panel_score = new Scoreboard(gui);
		// The scoreboard spans columns 4 and 5 in the top row, above the action and settings
		// panels.
		P.add(panel_score, "4,0,5,0");
	
		
		//Menubar
		MenuBar = new JMenuBar();
		
		Menu_Game = new JMenu();
		
		Menu_Exit = new JMenuItem();
		Menu_Exit.addActionListener(this);
		Menu_Exit.setActionCommand("EXIT");

		Menu_NewGame = new JMenuItem();
		Menu_NewGame.addActionListener(this);
		Menu_NewGame.setActionCommand("NEWGAME");
		
		Menu_SaveGame = new JMenuItem();
		Menu_SaveGame.addActionListener(this);
		Menu_SaveGame.setActionCommand("SAVEGAME");
		
		Menu_LoadGame = new JMenuItem();
		Menu_LoadGame.addActionListener(this);
		Menu_LoadGame.setActionCommand("LOADGAME");
		
		Menu_NetworkGame = new JMenuItem();
		Menu_NetworkGame.addActionListener(this);
		Menu_NetworkGame.setActionCommand("NETWORKGAME");

		Menu_TeamEditor = new JMenuItem();
		Menu_TeamEditor.addActionListener(this);
		Menu_TeamEditor.setActionCommand("TEAMEDITOR");

		Menu_Replay = new JMenuItem("Replay");
		Menu_Replay.addActionListener(this);
		Menu_Replay.setActionCommand("REPLAY");
		
		Menu_Game.add(Menu_NewGame);
		Menu_Game.add(Menu_Exit);
		MenuBar.add(Menu_Game);
		
		Menu_Info = new JMenu();
		Menu_About = new JMenuItem();
		Menu_About.addActionListener(this);
		Menu_About.setActionCommand("ABOUT");
		Menu_Info.add(Menu_About);
		Menu_cfUpdate = new JMenuItem();
		Menu_cfUpdate.addActionListener(this);
		Menu_cfUpdate.setActionCommand("CFUPDATE");
		Menu_Info.add(Menu_cfUpdate);
		MenuBar.add(Menu_Info);
		
		Menu_Lang = new JMenu();
		// Language names are left untranslated and LocaleChange never touches them, so each stays
		// recognisable in any locale.
		Menu_L_SwissGerman = new JMenuItem("Schwiizerdütsch");
		Menu_L_SwissGerman.addActionListener(this);
		Menu_L_SwissGerman.setActionCommand("SET_SWISSGERMAN");
		Menu_L_German = new JMenuItem("Deutsch");
		Menu_L_German.addActionListener(this);
		Menu_L_German.setActionCommand("SET_GERMAN");
		Menu_L_English = new JMenuItem("English");
		Menu_L_English.addActionListener(this);
		Menu_L_English.setActionCommand("SET_ENGLISH");
		Menu_Lang.add(Menu_L_German);
		Menu_Lang.add(Menu_L_English);
		Menu_Lang.add(Menu_L_SwissGerman);
		MenuBar.add(Menu_Lang);
		
		
		setJMenuBar(MenuBar);
		

		//Frame settings:
		LocaleChange();  //To get the right names
		gui.addLocalChangeListener(this);

		setIconImage(Toolbox.createCurlingHouseIcon().getImage());
		
		setSize(900, 700);
		// The keys name, version and type must exist in VersionBundle, or getString throws
		// MissingResourceException.
		setTitle(VersionBundle.getString("name") + " | " + VersionBundle.getString("version") + " " + VersionBundle.getString("type"));
		// The frame is shown first, so the new-game dialog opens over a visible window.
		setVisible(true);
		

		//Start blanc new Game
		new newGameFrame(this, "CHOICE");

		//Check if webstart
		webStart = Toolbox.isRunningJavaWebStart();
		//Update check only when not running under webstart.
		if (!webStart) {
			// false here; the manual check from the Info menu passes true.
			new UpdateFrame(this, false);
		}
		
	}


	//Short form from JOptionPane
	public void showMessage(String S){
		// Modal: blocks the caller until the user dismisses the dialog.
		JOptionPane.showMessageDialog(frame, S);
	}


	/** Updates the menu texts to the current locale. */
	@Override
	public void LocaleChange(){
		// Runs from the constructor and on each locale change. Every key must exist in GUIstrings,
		// or getString throws.
		Menu_Game.setText(gui.GUIstrings.getString("game"));
		Menu_Exit.setText(gui.GUIstrings.getString("exit"));
		Menu_NewGame.setText(gui.GUIstrings.getString("new_game"));
		Menu_SaveGame.setText(gui.GUIstrings.getString("save_game"));
		Menu_LoadGame.setText(gui.GUIstrings.getString("load_game"));
		Menu_NetworkGame.setText(gui.GUIstrings.getString("network_game"));
		Menu_Info.setText(gui.GUIstrings.getString("info"));
		Menu_About.setText(gui.GUIstrings.getString("about"));
		Menu_cfUpdate.setText(gui.GUIstrings.getString("cf_update"));
		Menu_Lang.setText(gui.GUIstrings.getString("language"));
		Menu_TeamEditor.setText(gui.GUIstrings.getString("teameditor"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		if (e.getActionCommand() == "EXIT"){
			finalize();
			System.exit(0);
		}
		if (e.getActionCommand() == "NEWGAME"){
			new newGameFrame(this, "CHOICE");
		}
		if (e.getActionCommand() == "ABOUT"){
			new AboutFrame(gui, VersionBundle);
		}
		if (e.getActionCommand() == "CFUPDATE"){
			new UpdateFrame(this, true);
		}
		if (e.getActionCommand() == "TEAMEDITOR"){
		
		}
		if (e.getActionCommand() == "SAVEGAME"){
		
		}
		if (e.getActionCommand() == "LOADGAME"){
			
		}
		if (e.getActionCommand() == "NETWORKGAME"){
			// Network games use the same dialog as NEWGAME, opened with "NETCHOICE" instead of
			// "CHOICE".
			new newGameFrame(this, "NETCHOICE");
		}
		if (e.getActionCommand() == "REPLAY"){
		
		}
		
		if (e.getActionCommand() == "SET_SWISSGERMAN"){
			// If no de_CH bundle exists, ResourceBundle lookup falls back to plain de.
			gui.changeLocale(new Locale("de", "CH"));
		}
		if (e.getActionCommand() == "SET_GERMAN"){
			gui.changeLocale(new Locale("de"));
		}
		if (e.getActionCommand() == "SET_ENGLISH"){
			gui.changeLocale(new Locale("en", "GB"));
		}
	
	}
	
	@Override
	public void finalize(){
		// Clearing core after releasing it makes a second call, from the window close or the menu,
		// do nothing.
		if (core != null) {
			core.finalize();
			core = null;
		}
	}
	
	public static void main(String[] args) {
		new lanviRo_2();
	}

}

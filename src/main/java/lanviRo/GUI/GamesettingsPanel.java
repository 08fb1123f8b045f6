package lanviRo.GUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel to allow changing of game settings
 *
 */
public class GamesettingsPanel extends JPanel implements ActionListener, LocalChangeListener, GUIListener {

	private static final long serialVersionUID = 1L;
	
	JComboBox cb_gamespeed;
	JLabel l_gamespeed;
	
	GUIcore gui;
	
	public GamesettingsPanel(GUIcore guiCore) {
		
		gui = guiCore;
		
		// Layout
		setLayout( new GridBagLayout() );
		setBorder( BorderFactory.createTitledBorder("") );
		
		// Elemente
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1;
		c.weighty = 1;
		
		c.gridx = 1; c.gridy = 1; c.gridwidth = 2; c.gridheight =1;
		
		c.gridwidth = 1;
		c.gridy = 2;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTH;
		l_gamespeed = new JLabel( );
		add( l_gamespeed, c );
		c.gridx = 2;
		cb_gamespeed = new JComboBox();
		cb_gamespeed.addActionListener( this );
		add( cb_gamespeed, c );
		
		
		// Sprache updaten
		LocaleChange();
		
		gui.addLocalChangeListener( this );
		gui.addGUIListener( this );
		
	}
	
	public void LocaleChange() {
		
		// String anpassen
		setBorder( BorderFactory.createTitledBorder( gui.GUIstrings.getString("settings")));
		l_gamespeed.setText( gui.GUIstrings.getString("gamespeed") + ":");
		
		// numerierte Texte korrigieren
		int save = 0;
		
		// The selected index survives the rebuild, so a language change keeps the chosen game
		// speed. On the first call the list is empty and index 0 is used. The rebuild is no
		// choice of the player's, so the box is not listened to meanwhile.
		cb_gamespeed.removeActionListener( this );
		if ( cb_gamespeed.getItemCount() != 0 ) {
			save = cb_gamespeed.getSelectedIndex();
			cb_gamespeed.removeAllItems();
		}

		// Item order is fixed: indices 0 to 4 mean Tempo 1, 2, 5, 10 and 100 in GUIchanged and
		// actionPerformed. Only the first and last labels are translated.
		cb_gamespeed.addItem( gui.GUIstrings.getString("normal"));
		cb_gamespeed.addItem( "x2" );
		cb_gamespeed.addItem( "x5" );
		cb_gamespeed.addItem( "x10" );
		cb_gamespeed.addItem( gui.GUIstrings.getString("instant"));
		
		cb_gamespeed.setSelectedIndex( save );
		cb_gamespeed.addActionListener( this );
		
	}
	
	public void GUIchanged() {
		this.cb_gamespeed.setEnabled( gui.possible_gamespeed );
		int T = gui.Tempo;
		// A Tempo other than 1, 2, 5, 10 or 100 leaves the selection unchanged.
		if ( T == 1) cb_gamespeed.setSelectedIndex(0);
		else if ( T == 2) cb_gamespeed.setSelectedIndex(1);
		else if ( T == 5) cb_gamespeed.setSelectedIndex(2);
		else if ( T == 10) cb_gamespeed.setSelectedIndex(3);
		else if ( T == 100) cb_gamespeed.setSelectedIndex(4);
	}

	public void actionPerformed( ActionEvent e ) {
		
			// Tempo
			int Tempo;
			if ( cb_gamespeed.getSelectedIndex() == 0 ) Tempo = 1;
			else if ( cb_gamespeed.getSelectedIndex() == 1 ) Tempo = 2;
			else if ( cb_gamespeed.getSelectedIndex() == 2 ) Tempo = 5;
			else if ( cb_gamespeed.getSelectedIndex() == 3 ) Tempo = 10;
			else if ( cb_gamespeed.getSelectedIndex() == 4 ) Tempo = 100;
			else Tempo = 1;

			// Notifying only on a real change ends the loop with GUIchanged, which reselects the
			// same index.
			if ( Tempo != gui.Tempo  ) {
				gui.Tempo = Tempo;
				gui.values_changed_from_GUI();
			}
		
	}
	
	
	
}

/*
 * Shows the owner of the next rock, a velocity slider, a deliver/abort button and a sweep button,
 * all fed from and written back to the shared GUIcore. GUIchanged copies the core's flags, owner
 * and Velocity into the widgets, and LocaleChange relabels them from GUIstrings. Both run once in
 * the constructor before the panel registers, and addGUIListener calls GUIchanged again at once.
 * Slider moves write Velocity back and notify through values_changed_from_GUI. Deliver, abort and
 * sweep input is forwarded to the core's action methods.
 */
package lanviRo.GUI;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lanviRo.Toolbox;

// Spiel-Aktionen
public class ActionPanel extends JPanel implements ActionListener, MouseListener, ChangeListener , GUIListener, LocalChangeListener {

	// GUI
	JLabel l_Owner;
	JLabel l_Velocity;
	
	JButton b_Deliver;
	JButton b_Sweep;
	
	JSlider s_Velocity;
	
	GUIcore gui;
	
	public ActionPanel( GUIcore guiCore) {
		
	
		gui = guiCore;
		
		// Layout
		double[][] size = {{5, TableLayoutConstants.PREFERRED, 5},
				  {5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.FILL, 5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5}};
		setLayout( new TableLayout( size ));
		setBorder( BorderFactory.createTitledBorder("") );
		
		// Besitzer-Icon und -Name
		l_Owner = new JLabel();
		l_Owner.setFont( new Font("Dialog", Font.BOLD, 14));
		add( l_Owner, "1,1");
		l_Owner.setHorizontalAlignment( JLabel.CENTER);
		l_Owner.setIcon(null);
		
		// Länge
		add( l_Velocity = new JLabel(), "1,3" );
		l_Velocity.setHorizontalAlignment( JLabel.CENTER );
		
		// Längenslider v n b
		s_Velocity = new JSlider( 1, 2500, 3000, 2800);
		s_Velocity.setMajorTickSpacing( 500 );
		s_Velocity.setMinorTickSpacing( 100 );
		add( s_Velocity , "1,5");
		s_Velocity.addChangeListener( this );
		
		// Platziere Stein
		add( b_Deliver = new JButton(), "1,7");	
		b_Deliver.addActionListener( this );
		
		// Steinabbremsen
		add( b_Sweep = new JButton(), "1,9");
		// A mouse listener rather than an action listener, so a press starts sweeping and a
		// release stops it, letting the player hold the button to sweep.
		b_Sweep.addMouseListener( this );
		
		// Verschiedene Anfangswerte setzen
		GUIchanged();
		LocaleChange();
		
		gui.addLocalChangeListener( this );
		gui.addGUIListener( this );
		
		
	}

	// Die GUI wurde geändert
	public void GUIchanged() {
		
		b_Sweep.setEnabled( gui.possible_sweep );
		s_Velocity.setEnabled( gui.possible_place );
		// The value is truncated and clamped to the slider range, and a change fires stateChanged,
		// which writes it back to the core. For example, Velocity 0 becomes 2500, then Velocity
		// 2.5, followed by another round of notifications.
		s_Velocity.setValue( (int)(gui.Velocity*1000));
		
		
		// Owner
		if ( gui.has_owner ) {
			l_Owner.setIcon( Toolbox.createCurlingIcon(gui.owner_color) );
			l_Owner.setText( gui.owner_name );
			l_Owner.setEnabled( true );
		}
		else {
			l_Owner.setIcon(null);
			l_Owner.setText( "<" + gui.GUIstrings.getString("nobody") + ">" );
			l_Owner.setEnabled( false );
		}
		
		// Deliver - Abort
		if ( gui.possible_deliver ) {
			b_Deliver.setEnabled( true );
			b_Deliver.setText( gui.GUIstrings.getString("deliver") );
			b_Deliver.setActionCommand( "DELIVER" );				
		}
		else if (gui.possible_abort) {
			b_Deliver.setEnabled( true );
			b_Deliver.setText( gui.GUIstrings.getString("abort") );
			b_Deliver.setActionCommand( "ABORT" );
		}
		else
			b_Deliver.setEnabled( false );
		
	}
	
	// Die Sprache wurde geändert
	public void LocaleChange() {
		
		setBorder( BorderFactory.createTitledBorder( gui.GUIstrings.getString("action") ));
		
		// A disabled owner label marks "no owner", so only the placeholder text is retranslated
		// and a real owner name is left alone.
		if ( !l_Owner.isEnabled() ) l_Owner.setText( "<" + gui.GUIstrings.getString("nobody") + ">" );
		l_Velocity.setText( gui.GUIstrings.getString("length") );
		// Before any command is set, getActionCommand returns the empty label, so the button gets
		// the abort text.
		if ( b_Deliver.getActionCommand().equals("DELIVER")) b_Deliver.setText( gui.GUIstrings.getString("deliver") );
		else b_Deliver.setText( gui.GUIstrings.getString("abort"));
		b_Sweep.setText( gui.GUIstrings.getString("sweep"));
		
		l_Owner.setToolTipText( gui.GUIstrings.getString("TT_nextTeam") );
		s_Velocity.setToolTipText( gui.GUIstrings.getString("TT_length") );
		b_Deliver.setToolTipText( gui.GUIstrings.getString("TT_deliver") );
		b_Sweep.setToolTipText( gui.GUIstrings.getString("TT_sweep") );
		
	}
	
	public void actionPerformed(ActionEvent e) {
		
		if ( e.getActionCommand() == "DELIVER" ) gui.action_deliver();
		else if ( e.getActionCommand() == "ABORT" ) gui.action_abort();
		
	}

	public void mousePressed(MouseEvent e) {
		if ( b_Sweep.isEnabled() ) gui.action_sweep( true );
	}

	public void mouseReleased(MouseEvent e) {
		if ( b_Sweep.isEnabled() ) gui.action_sweep( false );
	}
	
	public void mouseExited(MouseEvent e) {
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	
	public void stateChanged(ChangeEvent e) {
	
		// A slider value of 2800 gives Velocity 2.8.
		gui.Velocity = (double)s_Velocity.getValue() / 1000;
		gui.values_changed_from_GUI();
	}


}

package lanviRo.GUI;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import lanviRo.Toolbox;

// 'About'-Fenster
public class AboutFrame extends JFrame implements ActionListener {

	JLabel l_GameName;
	JLabel l_Version;
	JLabel l_creator;
	JLabel l_HP;
	JLabel l_bugs;
	JLabel l_email;
	
	JButton b_OK;
	
	GUIcore gui;
	
	public AboutFrame( GUIcore guiCore, ResourceBundle VersionBundle) {
		
		gui = guiCore;
		
		setLayout( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = 1;
		
		// Spiel-Name
		c.gridx=1; c.gridy=1;
		add( l_GameName = new JLabel( "lanviRo" ), c);
		l_GameName.setFont( new Font("Dialog", Font.BOLD, 14));
		
		// Version
		c.gridy=2;
		// ResourceBundle.getString throws MissingResourceException when the bundle lacks the
		// "version" or "type" key, so the window would not be built.
		add( l_Version = new JLabel( VersionBundle.getString("version") + " " + VersionBundle.getString("type")), c);
		
		// Mail
		c.gridy=3;
		add( l_email = new JLabel("contact@curling-author.example"), c);
		
		// HP
		c.gridy=4;
		add( l_HP = new JLabel( "www.curling-author.example" ), c);
		
		// Urheber
		c.gridy=9;
		add( l_creator = new JLabel( "\u00a9 Sample Author"), c);
		
		// OK
		c.gridy=10;
		add( b_OK = new JButton( "OK" ), c);
		b_OK.addActionListener( this );
		
		// Fenster-Layout
		setIconImage( Toolbox.createCurlingHouseIcon().getImage());
		setSize( 300,200);
		setResizable( false );
		setTitle( guiCore.GUIstrings.getString("about") );
		setVisible( true );
	}

	public void actionPerformed(ActionEvent e) {
		
		// With no action command set, a JButton reports its label, so "OK" matches here.
		if ( e.getActionCommand().equals( "OK" ))
		{
			setVisible( false );
			dispose();
		}
		
	}
	
}

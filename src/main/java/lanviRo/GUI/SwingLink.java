/*
 * Shows its text underlined in blue with a hand cursor, and on each mouse click hands the stored
 * URI to the desktop browse action; where the platform lacks a desktop or that action, a click
 * does nothing.
 */
package lanviRo.GUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;

import javax.swing.JLabel;

/**
 * A label that reads as a link and, clicked, opens its URI in the system browser.
 */
public class SwingLink extends JLabel {

	URI uri;

	public SwingLink( String text, URI uri ) {
		super( "<html><u>" + text + "</u></html>" );
		this.uri = uri;
		setForeground( Color.BLUE );
		setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
		addMouseListener( new MouseAdapter() {
			public void mouseClicked( MouseEvent e ) {
				open();
			}
		});
	}

	void open() {
		if ( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) ) {
			try {
				Desktop.getDesktop().browse( uri );
			} catch (IOException e) {
				// An IOException from launching the browser is printed, not rethrown.
				e.printStackTrace();
			}
		}
	}

}

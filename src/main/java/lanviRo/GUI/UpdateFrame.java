/*
 * Checks for a newer program version in a small frame. The constructor builds the frame, shows it
 * only if show is set, and starts UpdateThread. That thread fetches the newest version number off
 * the event thread and hands it to receivedVersionNr on the event thread. A newer version reveals
 * the result text and link and shows the frame even when show was false. Otherwise a hidden frame
 * disposes itself, and a shown one reports either no update or an error.
 */
package lanviRo.GUI;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lanviRo.Toolbox;
import lanviRo.lanviRo_2;

public class UpdateFrame extends JFrame implements ActionListener {

	lanviRo_2 m4C;
	boolean show;
	JLabel l_cfu;
	JLabel l_result;
	SwingLink link;
	JButton b_OK;
	URI updateURI;

	public UpdateFrame(final lanviRo_2 m4C, final boolean show) {
		this.m4C = m4C;
		this.show = show;
		try {
			updateURI = new URI("http://www.updates.example/games/curling.php");
		} catch (final URISyntaxException e) {
		}
		setLayout(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.weighty = 1.0;
		c.gridx = 1;
		c.gridy = 1;
		add(l_cfu = new JLabel(m4C.gui.GUIstrings.getString("uf_checking")), c);
		l_cfu.setFont(new Font("Dialog", Font.BOLD, 14));
		c.gridy = 3;
		add(l_result = new JLabel(), c);
		l_result.setVisible(false);
		c.gridy = 4;
		add(link = new SwingLink("www.updates.example/games/curling.php", updateURI), c);
		link.setVisible(false);
		c.gridy = 10;
		add(b_OK = new JButton("OK"), c);
		b_OK.addActionListener(this);
		setIconImage(Toolbox.createCurlingHouseIcon().getImage());
		setSize(300, 200);
		setResizable(false);
		setTitle(m4C.gui.GUIstrings.getString("cf_update"));
		setVisible(show);
		// Started last, so every component exists by the time receivedVersionNr runs.
		new UpdateThread().start();
	}

	void receivedVersionNr(final String Version) {
		if (Version != null) {
			// Both numbers are compared as ints, so 12 counts as newer than 9, an order that plain
			// string comparison would reverse.
			final int newVersion = Integer.parseInt(Version);
			final int myVersion = Integer.parseInt(m4C.VersionBundle.getString("versionNr"));
			if (newVersion > myVersion) {
				l_result.setText(m4C.gui.GUIstrings.getString("uf_new"));
				l_result.setVisible(true);
				link.setVisible(true);
				setVisible(true);
			} else {
				if (!show) {
					dispose();
				} else {
					l_result.setText(m4C.gui.GUIstrings.getString("uf_no"));
					l_result.setVisible(true);
				}
			}
		} else {
			if (!show) {
				dispose();
			} else {
				l_result.setText(m4C.gui.GUIstrings.getString("uf_error"));
				l_result.setVisible(true);
			}
		}
	}

	public class UpdateThread extends Thread {

		@Override
		public void run() {
			final String Version = Toolbox.getNewestVersionNr();
			// The result changes labels and the frame, so it is applied on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					receivedVersionNr(Version);
				}
			});
		}
	};

	@Override
	public void actionPerformed(final ActionEvent e) {
		// No action command was set on b_OK, so the command is the button text.
		if (e.getActionCommand().equals("OK")) {
			setVisible(false);
			dispose();
		}
	}
}

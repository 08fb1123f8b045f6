/*
 * Collects the settings for a new game in one frame whose content is a CardLayout of six cards:
 * mode choice, network choice, client connect, and a newGamePanel each for local, server and
 * client. Every button reports to the frame's actionPerformed by action command. Choice buttons
 * only flip cards, while start and connect read the current card's fields into Data_Options and
 * Data_Team, hand them to a Core on m4c, and dispose the frame. The constructor argument picks the
 * first card, and "" shows the mode choice.
 */
package lanviRo.GUI;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import lanviRo.Core;
import lanviRo.Curling.Data_Options;
import lanviRo.Curling.Data_Team;
import lanviRo.GlobalPreferences;
import lanviRo.Toolbox;
import lanviRo.lanviRo_2;

public class newGameFrame extends JFrame implements ActionListener {

	/**
	 * Lets newGamePanel register the frame itself as its start button's listener, since this
	 * inside the panel refers to the panel.
	 */
	newGameFrame frame = this;

	JPanel p_modechoice;
	JButton b_Local;
	JButton b_Network;

	newGamePanel p_local;
	newGamePanel p_server;
	newGamePanel p_client;

	JPanel p_netchoice;
	JButton b_Server;
	JButton b_Client;

	JPanel p_clientconnect;
	JButton b_connect;
	JTextField tf_IPAdress;
	JTextField tf_port;
	JLabel l_IPAdress;
	JLabel l_port;
	TextPrompt tp_IP;

	lanviRo_2 m4c;

	JPanel pane;

	CardLayout cards;

	/**
	 * S must be "" or a card name. The CLIENT card is reached only this way, since no button shows
	 * it, and it needs m4c.core to already hold the host's options and team 1.
	 */
	public newGameFrame(final lanviRo_2 m4c, final String S) {
		this.m4c = m4c;
		p_local = new newGamePanel("LOCAL");
		p_server = new newGamePanel("SERVER");
		p_client = new newGamePanel("CLIENT");

		p_netchoice = new JPanel();
		final double[][] size2 = { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } };
		p_netchoice.setLayout(new TableLayout(size2));
		p_netchoice.add(b_Server = new JButton(m4c.gui.GUIstrings.getString("server")), "1,1");
		b_Server.setActionCommand("choose_Server");
		b_Server.addActionListener(this);
		p_netchoice.add(b_Client = new JButton(m4c.gui.GUIstrings.getString("client")), "3,1");
		b_Client.setActionCommand("choose_Client");
		b_Client.addActionListener(this);

		p_modechoice = new JPanel();
		p_modechoice.setLayout(new TableLayout(size2));
		p_modechoice.add(b_Local = new JButton(m4c.gui.GUIstrings.getString("localgame")), "1,1");
		b_Local.setActionCommand("choose_Local");
		b_Local.addActionListener(this);
		p_modechoice.add(b_Network = new JButton(m4c.gui.GUIstrings.getString("networkgame")), "3,1");
		b_Network.setActionCommand("choose_Network");
		b_Network.addActionListener(this);
		final double[][] size = { { 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.FILL, 10 },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL,
						TableLayout.PREFERRED, TableLayout.FILL } };
		p_clientconnect = new JPanel();
		p_clientconnect.setLayout(new TableLayout(size));
		p_clientconnect.add(l_IPAdress = new JLabel(m4c.gui.GUIstrings.getString("ip_address") + ":"), "1,1");
		// The IP field starts empty with a half-transparent example as its prompt; the port field
		// starts at 11470.
		p_clientconnect.add(tf_IPAdress = new JTextField(""), "5,1");
		tp_IP = new TextPrompt(m4c.gui.GUIstrings.getString("ex_IP"), tf_IPAdress);
		tp_IP.changeAlpha(0.5f);
		p_clientconnect.add(l_port = new JLabel(m4c.gui.GUIstrings.getString("port") + ":"), "1,3");
		p_clientconnect.add(tf_port = new JTextField("11470"), "5,3");
		p_clientconnect.add(b_connect = new JButton(m4c.gui.GUIstrings.getString("connect")), "5,5");
		b_connect.setActionCommand("client_connect");
		b_connect.addActionListener(this);

		pane = new JPanel();
		pane.setLayout(cards = new CardLayout());
		pane.add(p_modechoice, "MODECHOICE");
		pane.add(p_local, "LOCAL");
		pane.add(p_server, "SERVER");
		pane.add(p_netchoice, "NETCHOICE");
		pane.add(p_client, "CLIENT");
		pane.add(p_clientconnect, "CLIENTCONNECT");
		if (S.equals("CLIENT")) {
			p_client.fillClient();
		}
		if (S.equals("")) {
			cards.show(pane, "MODECHOICE");
		} else {
			cards.show(pane, S);
		}
		setIconImage(Toolbox.createCurlingHouseIcon().getImage());
		setContentPane(pane);
		setSize(300, 200);
		setResizable(false);
		setTitle(m4c.gui.GUIstrings.getString("new_game"));
		setVisible(true);
	}

	/**
	 * Settings form shared by the three modes. LOCAL shows every control, and SERVER leaves out
	 * team 2's label, name field and colour box. CLIENT disables team 1 and the game options,
	 * which fillClient copies from the host's data, so only team 2 can be edited.
	 */
	class newGamePanel extends JPanel implements ActionListener {

		JLabel l_TeamName_1;
		JLabel l_TeamName_2;
		JLabel l_EndNr;
		JLabel l_accuracy;
		JButton b_start;

		JTextField tf_TeamName_1;
		JTextField tf_TeamName_2;

		JSpinner sp_Ends;

		JCheckBox cb_TieEnds;

		JComboBox cb_T1_Color;
		JComboBox cb_T2_Color;
		JComboBox cb_accuracy;

		newGamePanel(final String Mode) {
			final double[][] size = { { 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.FILL, 10 },
					{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL,
							TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } };
			setLayout(new TableLayout(size));
			add(l_TeamName_1 = new JLabel(m4c.gui.GUIstrings.getString("team1") + ":"), "1,1");
			if (Mode != "SERVER") {
				add(l_TeamName_2 = new JLabel(m4c.gui.GUIstrings.getString("team2") + ":"), "1,3");
			}
			add(l_EndNr = new JLabel(m4c.gui.GUIstrings.getString("ends") + ":"), "1,5");
			add(l_accuracy = new JLabel(m4c.gui.GUIstrings.getString("accuracy") + ":"), "1,7");
			add(cb_TieEnds = new JCheckBox(m4c.gui.GUIstrings.getString("tieends")), "1,9");
			if (Mode == "CLIENT") {
				cb_TieEnds.setEnabled(false);
			}

			cb_T1_Color = new JComboBox(GlobalPreferences.colorIcons);
			add(cb_T1_Color, "3,1");
			// No listener is added in server mode, since the clash check reads cb_T2_Color, which
			// is never created there.
			if (Mode != "SERVER") {
				cb_T1_Color.addActionListener(this);
			}
			if (Mode == "CLIENT") {
				cb_T1_Color.setEnabled(false);
			}
			if (Mode != "SERVER") {
				cb_T2_Color = new JComboBox(GlobalPreferences.colorIcons);
				add(cb_T2_Color, "3,3");
				// Team 2 starts on the second colour, so the two boxes differ from the start. The
				// index is set before this box gets its listener, so the clash check does not run
				// for it.
				cb_T2_Color.setSelectedIndex(1);
				cb_T2_Color.addActionListener(this);
			}

			add(tf_TeamName_1 = new JTextField(""), "5,1");
			if (Mode == "CLIENT") {
				tf_TeamName_1.setEnabled(false);
			}
			if (Mode != "SERVER") {
				add(tf_TeamName_2 = new JTextField(""), "5,3");
			}
			add(sp_Ends = new JSpinner(new SpinnerNumberModel(6, 1, 12, 1)), "5,5");
			if (Mode == "CLIENT") {
				sp_Ends.setEnabled(false);
			}
			add(cb_accuracy = new JComboBox(Toolbox.localizeStringArray(m4c.gui.GUIstrings, GlobalPreferences.accuracys_Str)), "5,7");
			if (Mode == "CLIENT") {
				cb_accuracy.setEnabled(false);
			}

			add(b_start = new JButton(m4c.gui.GUIstrings.getString("start")), "5,9");
			if (Mode == "LOCAL") {
				b_start.setActionCommand("Start_local");
			} else {
				if (Mode == "SERVER") {
					b_start.setActionCommand("Start_server");
				} else {
					if (Mode == "CLIENT") {
						b_start.setActionCommand("Start_client");
					}
				}
			}

			// The start command is handled by the frame, not by this panel.
			b_start.addActionListener(frame);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// keep the two teams from choosing the same color
			if (e.getSource().equals(cb_T1_Color) || e.getSource().equals(cb_T2_Color)) {
				// On a clash, the box just changed steps back one entry, or to 1 from index 0.
				// With team 1 on 3 and team 2 picked as 3, team 2 becomes 2. On the client the
				// host's team 1 box is fixed, so team 2's steps back. This needs at least two
				// colours.
				if (cb_T1_Color.getSelectedIndex() == cb_T2_Color.getSelectedIndex()) {
					final JComboBox cb = cb_T1_Color.isEnabled() ? (JComboBox) e.getSource() : cb_T2_Color;
					if (cb.getSelectedIndex() > 0) {
						cb.setSelectedIndex(cb.getSelectedIndex() - 1);
					} else {
						cb.setSelectedIndex(1);
					}
				}
			}
		}

		/**
		 * Maps the host's stored colour and accuracy back to combo indexes by looking them up in
		 * the same GlobalPreferences arrays that the indexes are read from when a game starts.
		 */
		private void fillClient() {
			cb_TieEnds.setSelected(m4c.core.options.tieEnds);
			cb_T1_Color.setSelectedIndex(Toolbox.getIndexfromArray(GlobalPreferences.colors, m4c.core.team_1.color));
			tf_TeamName_1.setText(m4c.core.team_1.name);
			sp_Ends.setValue(m4c.core.options.ends);
			cb_accuracy.setSelectedIndex(Toolbox.getIndexfromArray(GlobalPreferences.accuracys, m4c.core.options.accuracy));
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// Selected combo indexes are used directly as indexes into GlobalPreferences.accuracys and
		// GlobalPreferences.colors, so picking the third accuracy entry gives accuracys[2]. The
		// spinner value is turned into an int through its text.
		if (e.getActionCommand().equals("Start_local")) {
			final Data_Options options = new Data_Options();
			options.tieEnds = p_local.cb_TieEnds.isSelected();
			options.ends = Integer.parseInt(p_local.sp_Ends.getValue().toString());
			options.accuracy = GlobalPreferences.accuracys[p_local.cb_accuracy.getSelectedIndex()];
			final Data_Team t1 = new Data_Team(p_local.tf_TeamName_1.getText(), GlobalPreferences.colors[p_local.cb_T1_Color.getSelectedIndex()],
					options.accuracy);
			final Data_Team t2 = new Data_Team(p_local.tf_TeamName_2.getText(), GlobalPreferences.colors[p_local.cb_T2_Color.getSelectedIndex()],
					options.accuracy);
			setVisible(false);
			// A fresh Local Core replaces any previous m4c.core, and initiate receives both teams.
			m4c.core = new Core(m4c.gui, Core.Mode.Local);
			m4c.core.initiate(options, t1, t2);
			dispose();

		}
		// Works like the local start, but team 2 is passed as null: this card has no team 2
		// fields, and in this frame team 2 is chosen on the client card.
		if (e.getActionCommand().equals("Start_server")) {
			final Data_Options options = new Data_Options();
			options.tieEnds = p_server.cb_TieEnds.isSelected();
			options.ends = Integer.parseInt(p_server.sp_Ends.getValue().toString());
			options.accuracy = GlobalPreferences.accuracys[p_server.cb_accuracy.getSelectedIndex()];
			final Data_Team t1 = new Data_Team(p_server.tf_TeamName_1.getText(), GlobalPreferences.colors[p_server.cb_T1_Color.getSelectedIndex()],
					options.accuracy);
			setVisible(false);
			m4c.core = new Core(m4c.gui, Core.Mode.Host);
			m4c.core.initiate(options, t1, null);
			dispose();
		}
		// Reuses the client Core set up by client_connect and takes the accuracy from its options,
		// not from this card, whose accuracy box is disabled.
		if (e.getActionCommand().equals("Start_client")) {
			setVisible(false);
			final Data_Team t2 = new Data_Team(p_client.tf_TeamName_2.getText(), GlobalPreferences.colors[p_client.cb_T2_Color.getSelectedIndex()],
					m4c.core.options.accuracy);
			m4c.core.pg_client_chooseTeam(t2);
			dispose();
		}
		if (e.getActionCommand().equals("client_connect")) {
			// A new Core replaces m4c.core before the address and port check, so it is replaced even
			// when either is rejected and the frame stays open.
			m4c.core = new Core(m4c.gui, Core.Mode.Client);
			// The address is trimmed for both the check and the connection. The port must be one
			// to five digits, so Integer.parseInt cannot fail here: "11470" passes, while "" or
			// "1147a" brings up the error dialog.
			if (Toolbox.IPcheck(tf_IPAdress.getText().trim()) && tf_port.getText().matches("\\d{1,5}")) {
				setVisible(false);
				m4c.core.initiate(tf_IPAdress.getText().trim(), Integer.parseInt(tf_port.getText()));
				dispose();
			} else {
				JOptionPane.showMessageDialog(this, m4c.gui.GUIstrings.getString("invalid_IP"), m4c.gui.GUIstrings.getString("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
		// Server goes straight to its settings card, but client goes to the connect card, not to
		// the client settings card.
		if (e.getActionCommand().equals("choose_Server")) {
			cards.show(pane, "SERVER");
		}
		if (e.getActionCommand().equals("choose_Client")) {
			cards.show(pane, "CLIENTCONNECT");
		}
		if (e.getActionCommand().equals("choose_Local")) {
			cards.show(pane, "LOCAL");
		}
		if (e.getActionCommand().equals("choose_Network")) {
			cards.show(pane, "NETCHOICE");
		}
	}
}

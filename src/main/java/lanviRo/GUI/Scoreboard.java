/*
 * Shows the match score as a grid panel: row 0 is team A, row 1 the headings and row 2 team B,
 * with fixed columns for rocks left, a disadvantage marker, the team name and the total, plus one
 * column per end. It registers with GUIcore, so a locale change retitles the border and each GUI
 * change runs updateScore. updateScore first resizes the end columns to gui.scores.ends and then
 * refills the cells from gui.scores, gui.team_1, gui.team_2 and gui.rocks.
 */
package lanviRo.GUI;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lanviRo.Toolbox;
import lanviRo.Curling.Data_Score;

public class Scoreboard extends JPanel implements LocalChangeListener, GUIListener {

	/**
	 * Parallel lists: index i holds the heading, team A pane and team B pane of end i+1, and
	 * addEnds and removeEnds keep their sizes equal.
	 */
	ArrayList<ScorePane> l_Ends;
	ArrayList<ScorePane> l_TA_scores;
	ArrayList<ScorePane> l_TB_scores;
	ScorePane l_TA;
	ScorePane l_TB;
	ScorePane l_T;
	ScorePane l_TA_Tscore;
	ScorePane l_TB_Tscore;
	ScorePane l_Tscore;
	ScorePane l_TA_Rocks;
	ScorePane l_TB_Rocks;
	ScorePane l_Rocks;
	ScorePane l_TA_Adv;
	ScorePane l_TB_Adv;
	ScorePane l_Adv;
	TableLayout l;
	GUIcore gui;

	public Scoreboard(final GUIcore GUIctrl) {
		gui = GUIctrl;
		l_Ends = new ArrayList<ScorePane>();
		l_TA_scores = new ArrayList<ScorePane>();
		l_TB_scores = new ArrayList<ScorePane>();
		final double[][] size = { { 30, 10, 150, 30, TableLayout.FILL }, // Columns
		{ 30, 30, 30, TableLayout.FILL } }; // Rows
		setLayout(l = new TableLayout(size));
		setBorder(BorderFactory.createTitledBorder(""));
		add(l_TA_Rocks = new ScorePane("8", Color.WHITE), "0,0");
		add(l_Rocks = new ScorePane("", Color.WHITE), "0,1");
		l_Rocks.setIcon(Toolbox.createCurlingIcon(Color.WHITE));
		add(l_TB_Rocks = new ScorePane("8", Color.WHITE), "0,2");
		add(l_TA_Adv = new ScorePane("", Color.BLACK), "1,0");
		add(l_Adv = new ScorePane("", Color.WHITE), "1,1");
		add(l_TB_Adv = new ScorePane("", Color.WHITE), "1,2");
		add(l_TA = new ScorePane("<Team A>", Color.WHITE), "2,0");
		add(l_T = new ScorePane("Team", Color.CYAN), "2,1");
		add(l_TB = new ScorePane("<Team B>", Color.WHITE), "2,2");
		add(l_TA_Tscore = new ScorePane("0", Color.GRAY), "3,0");
		add(l_TB_Tscore = new ScorePane("0", Color.GRAY), "3,2");
		add(l_Tscore = new ScorePane("T", Color.YELLOW), "3,1");
		addEnds(8);
		LocaleChange();
		gui.addLocalChangeListener(this);
		gui.addGUIListener(this);
	}

	@Override
	public void LocaleChange() {
		setBorder(BorderFactory.createTitledBorder(gui.GUIstrings.getString("scoreboard")));
	}

	/**
	 * One grid cell: a black-bordered opaque panel around a centred label, so setColor changes the
	 * cell's background while the label carries the text and icon.
	 */
	class ScorePane extends JPanel {

		private static final long serialVersionUID = 1L;

		JLabel l;

		ScorePane(final String S, final Color C) {
			setLayout(new BorderLayout());
			l = new JLabel(S);
			add(l, BorderLayout.CENTER);
			setBackground(C);
			setOpaque(true);
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
			l.setHorizontalAlignment(SwingConstants.CENTER);
		}

		void setText(final String S) {
			l.setText(S);
		}

		void setIcon(final Icon I) {
			l.setIcon(I);
		}

		void setColor(final Color C) {
			setBackground(C);
		}

	}

	void addEnds(final int Anz) {
		ScorePane End;
		ScorePane TA;
		ScorePane TB;
		for (int i = 0; i < Anz; i++) {
			// End n is inserted at column index n+2, and the columns from there on move right by
			// one. The first end lands at 3, just after the name column, and each later end lands
			// after the previous one, so the total column always stays right of the last end.
			final int Nr = l_Ends.size() + 1;
			l.insertColumn(Nr + 2, 30);
			add(TA = new ScorePane("", Color.WHITE), Nr + 2 + ",0");
			add(TB = new ScorePane("", Color.WHITE), Nr + 2 + ",2");
			add(End = new ScorePane(Nr + "", Color.YELLOW), Nr + 2 + ",1");
			l_Ends.add(End);
			l_TA_scores.add(TA);
			l_TB_scores.add(TB);
		}
		l.layoutContainer(this);
		repaint();
	}

	void removeEnds(final int Anz) {
		for (int i = 0; i < Anz; i++) {
			// Always takes the last end, whose column is size+2. Anz must not exceed the current
			// count; updateScore passes exactly the surplus.
			final int Nr = l_Ends.size();
			l.deleteColumn(Nr + 2);
			remove(l_Ends.get(Nr - 1));
			remove(l_TA_scores.get(Nr - 1));
			remove(l_TB_scores.get(Nr - 1));
			l_Ends.remove(Nr - 1);
			l_TA_scores.remove(Nr - 1);
			l_TB_scores.remove(Nr - 1);
		}
		l.layoutContainer(this);
		repaint();
	}

	void updateScore() {
		try {
			if (gui.scores.ends > l_Ends.size()) {
				addEnds(gui.scores.ends - l_Ends.size());
			}
			if (gui.scores.ends < l_Ends.size()) {
				removeEnds(l_Ends.size() - gui.scores.ends);
			}
			l_TA.setText(gui.team_1.name);
			l_TB.setText(gui.team_2.name);
			l_TA.setIcon(Toolbox.createCurlingIcon(gui.team_1.color));
			l_TB.setIcon(Toolbox.createCurlingIcon(gui.team_2.color));
			// Only ends present in gui.scores.scores are shown; the remaining end columns show
			// "-". The total counts every end, extra ends too.
			for (int i = 0; i < l_Ends.size(); i++) {
				if (i < gui.scores.scores.size()) {
					l_TA_scores.get(i).setText(gui.scores.scores.get(i).Score_1 + "");
					l_TB_scores.get(i).setText(gui.scores.scores.get(i).Score_2 + "");
				} else {
					l_TA_scores.get(i).setText("-");
					l_TB_scores.get(i).setText("-");
				}

			}
			final Data_Score total = gui.scores.getTotal();
			l_TA_Tscore.setText(total.Score_1 + "");
			l_TB_Tscore.setText(total.Score_2 + "");
			// Sixteen rocks are shared out per end. An odd leftover goes to team B when
			// Disadvantage is 1, to team A when it is 2, and is dropped otherwise. With 5
			// delivered, 11 are left, 5 each, so with Disadvantage 1 team B shows 6.
			final int remaining = (16 - gui.rocks.delivered_Rocks) / 2;
			final int rest = (16 - gui.rocks.delivered_Rocks) % 2;
			int rem_1 = remaining;
			int rem_2 = remaining;
			if (gui.rocks.Disadvantage == 1) {
				rem_2 += rest;
			} else {
				if (gui.rocks.Disadvantage == 2) {
					rem_1 += rest;
				}
			}
			l_TA_Rocks.setText(rem_1 + "");
			l_TB_Rocks.setText(rem_2 + "");
			// The black marker goes on team B's row for Disadvantage 1 and on team A's row for 2;
			// any other value leaves both white.
			if (gui.rocks.Disadvantage == 1) {
				l_TA_Adv.setColor(Color.WHITE);
				l_TB_Adv.setColor(Color.BLACK);
			} else if (gui.rocks.Disadvantage == 2) {
				l_TA_Adv.setColor(Color.BLACK);
				l_TB_Adv.setColor(Color.WHITE);
			} else {
				l_TA_Adv.setColor(Color.WHITE);
				l_TB_Adv.setColor(Color.WHITE);
			}
		} catch (final NullPointerException e) {
		}
	}

	@Override
	public void GUIchanged() {
		updateScore();
	}
}

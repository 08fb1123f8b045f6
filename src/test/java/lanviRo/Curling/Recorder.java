/*
 * Builds a Gamelogic for two teams, A and B, at Ideal accuracy, with the chosen number of ends and
 * tie-end option, and registers itself as its listener. Game events are added to events as short
 * names, some with a side, a team name or points. Owner, control and stone changes are ignored.
 */
package lanviRo.Curling;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game of two teams at ideal accuracy whose events are recorded by name */
class Recorder implements CurlingListener {

	/**
	 * A copy-on-write list lets a test iterate it while listener calls add to it, without
	 * ConcurrentModificationException.
	 */
	List<String> events = new CopyOnWriteArrayList<String>();
	Gamelogic logic;

	Recorder(int ends, boolean tieEnds) {
		Data_Options o = new Data_Options();
		o.ends = ends;
		o.tieEnds = tieEnds;
		o.accuracy = Data_Options.Gameaccuracy.Ideal;
		logic = new Gamelogic(new Data_Game(o, new Data_Team("A", Color.RED, o.accuracy), new Data_Team("B", Color.BLUE, o.accuracy)));
		logic.addCurlingListener(this);
	}

	public void curling_OwnerChange() {}
	public void curling_ControlChange() {}
	public void curling_StonesChange() {}
	public void curling_Gamestart() {events.add("gamestart");}
	public void curling_endEnd(String TeamName, int Points) {events.add("endend " + TeamName + " " + Points);}
	public void curling_Gameend() {events.add("gameend");}
	public void curling_newEnd() {events.add("newend");}
	public void curling_Toss(int side) {events.add("toss");}
	public void curling_TieEnd() {events.add("tieend");}
	public void curling_fgzrule(int side) {events.add("fgz " + side);}
}

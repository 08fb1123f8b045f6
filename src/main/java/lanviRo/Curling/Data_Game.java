package lanviRo.Curling;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A complete game with all stones records and options.
 * Lists for each end.
 *
 */
public class Data_Game implements Serializable{

	private static final long serialVersionUID = 1L;

	
	public Data_Options options;

	public Data_Team team_1;
	public Data_Team team_2;	
	
	/**
	 * All ends played so far, newest first.  
	 */
	public ArrayList<Data_End> ends;

	/** Rocks of the current end */
	public Data_Rocks rocks;
	
	public Data_Scores scores;
	
	public Data_Game(Data_Options Options, Data_Team Team_1, Data_Team Team_2){
		this.options = Options;
		this.team_1 = Team_1;
		this.team_2 = Team_2;
		ends = new ArrayList<Data_End>();
		rocks = new Data_Rocks();
		scores = new Data_Scores(options.ends);
		newEnd();
	}

	/** For a new end, inserts the new one on the first position */
	public void newEnd(){
		// First end: team 1 has the disadvantage and play goes Up.
		int dis = 1;
		Rink_Dir dir = Rink_Dir.Up;
		
		if (ends.size() > 0){
			int s1 = ends.get(0).Score.Score_1;
			int s2 = ends.get(0).Score.Score_2;
			// A blank end (0-0) keeps the previous disadvantage. Otherwise the scoring team takes
			// it, e.g. 2-0 gives team 1.
			if (s1 + s2 == 0){
				dis = ends.get(0).Disadvantage;
			} else if (s1 > s2){
				dis = 1;
			} else {
				dis = 2;
			}
			// Play direction alternates every end.
			if (ends.get(0).dir == Rink_Dir.Down){
				dir = Rink_Dir.Up;
			} else {
				dir = Rink_Dir.Down;
			}
		}
		
		// EndNr is taken before inserting, e.g. with 3 ends present the new one is 4.
		ends.add(0, new Data_End(ends.size() + 1));
		ends.get(0).Disadvantage = dis;
		ends.get(0).dir = dir;
	}
	
}

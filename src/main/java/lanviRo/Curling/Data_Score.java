/*
 * Stores the points of one end for team 1 and team 2.
 */
package lanviRo.Curling;

import java.io.Serializable;

public class Data_Score implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public boolean Finished;	
	
	public int Score_1;
	public int Score_2;
	
	/** Empty score */
	Data_Score(){
		Finished = false;
	}
	
	/** Scores can be generated here */
	public Data_Score(int Team, int Score){
		// Only the named team gets the points; any team number other than 1 or 2 yields 0:0, still
		// marked finished.
		if (Team == 1){
			Score_1 = Score;
			Score_2 = 0;
		} else if (Team == 2){
			Score_1 = 0;
			Score_2 = Score;
		} else {
			Score_1 = 0;
			Score_2 = 0;
		}
		Finished = true;
	}	
	
}

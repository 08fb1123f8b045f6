/*
 * Collects end scores in the order they are added and sums them into a total on request.
 */
package lanviRo.Curling;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_Scores implements Serializable{

	private static final long serialVersionUID = 1L;

	public ArrayList<Data_Score> scores;
	public int ends;
	
	/**
	 * ends keeps the number of ends given at creation; addScore does not check it.
	 */
	public Data_Scores(int ends){
		this.ends = ends;
		scores = new ArrayList<Data_Score>();
	}
	
	void addScore(Data_Score s){
		scores.add(s);
	}
	
	/** Calculates the total score
	 * 
	 * @return Total-Score
	 */
	public Data_Score getTotal(){
		// The total starts at 0:0 and stays unfinished; for example, end scores 2:0 and 0:1 sum to
		// 2:1.
		Data_Score score = new Data_Score(); 
		for(int i=0;i<scores.size();i++){
			score.Score_1 += scores.get(i).Score_1;
			score.Score_2 += scores.get(i).Score_2;

		}
		
		return score;
	}
	
	
	
	
}

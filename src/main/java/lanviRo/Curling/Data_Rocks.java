package lanviRo.Curling;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_Rocks implements Serializable{

	private static final long serialVersionUID = 1L;

	/** Rocks */
	public ArrayList<Data_Rock> Rocks;

	public Data_Rock current;
	
	/** Time */
	public double Time;
	
	/** Initialized with 0, set to the team with the disadvantage */
	public int Disadvantage = 0;

	public int delivered_Rocks = 0;

	public Data_Rocks(){
		Rocks = new ArrayList<Data_Rock>();
		// Rock Nr n sits at index n-1, which get relies on.
		for(int i=0;i<16;i++){
			Rocks.add(new Data_Rock(i+1));
		}
		Time = 0;
	}

	/** Returns a specific rock specified by a number. */
	public Data_Rock get(int Nr){
		// Numbers outside 1..16 give null, not an exception.
		if(Nr <= 16 && Nr >= 1){
			return Rocks.get(Nr - 1);
		} else {
			return null;
		}		
	}
	
	/**
	 * Reset all rocks in Rocks (starting position).
	 */
	public void reset (Rink_Dir dir, int Disadvantage){
		// Also clears the current rock and the delivered count for the new end.
		this.Disadvantage = Disadvantage;
		delivered_Rocks = 0;
		current =null;
		for (int i = 0; i < 16; i++){
			Rocks.get(i).reset(dir);
		}
	}
	
}

/*
 * Captures the time and a copy of all sixteen rocks from a Data_Rocks, kept in rock order so index
 * Nr-1 holds rock Nr.
 */
package lanviRo.Curling;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_Stonesrecord implements Serializable{

	private static final long serialVersionUID = 1L;

	public double Time;
	/** Rocks */
	public ArrayList<Data_RockImg> Rocks;	

	Data_Stonesrecord(Data_Rocks current){
		this.Time = current.Time;
		this.Rocks = new ArrayList<Data_RockImg>();
		for(int i=0;i<16;i++){
			this.Rocks.add(new Data_RockImg(current.Rocks.get(i)));
		}
	}
	
	
	/**
	 * Returns the snapshot for a rock number from 1 to 16, or null otherwise, and prints to the
	 * console whether the stored Nr matches.
	 */
	Data_RockImg getNr(int Nr){
		if(Nr <= 16 && Nr >= 1){
			if (Rocks.get(Nr - 1).Nr == Nr){
				System.out.println("passt");
			} else {
				System.out.println("was?");
			}
			return Rocks.get(Nr-1);
		} else {
			return null;
		}		
	}
	
}

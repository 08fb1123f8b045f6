package lanviRo.Curling;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_End implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/** Number of the end, counts up */
	public int EndNr;
	
	/** Initialized with 0, set to the team with the disadvantage */
	public int Disadvantage = 0;
	
	/** Deliveries of this end, newest first (at most 16) */
	public ArrayList<Data_Delivery> Deliverys;	
	
	public Data_Score Score;
	
	public Rink_Dir dir = Rink_Dir.Up;
	
	public boolean finished = false;
	
	/**
	 * A new end already holds delivery 1.
	 */
	Data_End(int Nr){
		Deliverys = new ArrayList<Data_Delivery>();
		Score = new Data_Score();
		EndNr = Nr;
		newDelivery();
	}
	
	void endEnd(Data_Score score){
		Score = score;
		finished = true;
	}
	
	/**
	 * Deliveries are numbered 1..16 and inserted at index 0, so the newest comes first. A 17th is
	 * not added; only a message is printed.
	 */
	void newDelivery(){
		int nr = Deliverys.size() + 1;
		if(nr < 17){
			Deliverys.add(0, new Data_Delivery(nr));
		} else {
			System.out.println("nr delivery to high");
		}
	}

	
	
	
}

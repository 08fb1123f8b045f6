/*
 * Records one delivery as a growing list of stone snapshots: each new_Stonesrecord call copies all
 * sixteen current rocks into a Data_Stonesrecord appended to Sets.
 */
package lanviRo.Curling;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_Delivery implements Serializable{

	private static final long serialVersionUID = 1L;

	/** Number of the delivery, counts up from 1 */
	public int DeliveryNr;
	
	public ArrayList<Data_Stonesrecord> Sets;
	
	Data_Delivery(int Nr){
		Sets = new ArrayList<Data_Stonesrecord>();
		this.DeliveryNr = Nr;
	}
	
	void new_Stonesrecord(Data_Rocks rocks){
		Sets.add(new Data_Stonesrecord(rocks));
	}

	
	
}

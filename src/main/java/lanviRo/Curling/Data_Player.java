package lanviRo.Curling;

import java.io.Serializable;

/**
 * Some attributes for each player, containing skills, just for
 * the moment only with possibilities to calculate.
 *
 */
public class Data_Player implements Serializable{

	private static final long serialVersionUID = 1L;

	/** Is customized */
	boolean hasName = false;
	
	/** Position of the player at the team */
	Data_Team.Player_Pos Position;
	
	/** Deviation in length of a delivery in [mm] */
	double Length_deviation;
	
	/** Deviation of the direction in [rad] */
	double Angle_deviation;
	
	/**
	 * ld is in mm and ad in radians. Data_Team gives all four players of a team the same pair.
	 */
	Data_Player(Data_Team.Player_Pos pos, double ld, double ad){	
		this.Position = pos;
		this.Length_deviation = ld;
		this.Angle_deviation = ad;
	}
		
}

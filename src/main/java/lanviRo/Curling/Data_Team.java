package lanviRo.Curling;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

import lanviRo.Curling.Data_Options.Gameaccuracy;

/**
 * Containing all the informations about a team. <br>
 * Generates a data_team with name, color and a scew,
 * related to gameaccuracy. <br>
 * <br>
 * Containing a player list, which holds the deviations
 * of each player.
 *  
 *
 */
public class Data_Team implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String name;
	public Color color;

	/** Position of a player in the team */
	enum Player_Pos{
		Lead,
		Second,
		Third, 
		Skip
	}
	
	/** Array containing all players (currently just to calculate) */
	ArrayList<Data_Player> Player;

	public Data_Team(String n, Color c, Gameaccuracy Acc){
		name = n;
		color = c;
		
		Player = new ArrayList<Data_Player>();
		
		double Ld = 0.0;
		double Ad = 0.0;
		
		// Per level: Prof 300 mm / 0.01 rad, Normal 800 / 0.1, Amateur 1200 / 0.2. A null Acc
		// keeps 0 / 0, the same as Ideal.
		if (Acc == Gameaccuracy.Ideal){
			Ld = 0.0;
			Ad = 0.0;
		} else if (Acc == Gameaccuracy.Prof){
			Ld = 300.0;
			Ad = 0.01;
		} else if (Acc == Gameaccuracy.Normal){
			Ld = 800.0;
			Ad = 0.1;
		} else if (Acc == Gameaccuracy.Amateur){
			Ld = 1200.0;
			Ad = 0.2;
		}
				
		// Four players in order Lead, Second, Third, Skip, all with the same deviations.
		Player.add(new Data_Player (Player_Pos.Lead,   Ld, Ad) );
		Player.add(new Data_Player (Player_Pos.Second, Ld, Ad) );
		Player.add(new Data_Player (Player_Pos.Third,  Ld, Ad) );
		Player.add(new Data_Player (Player_Pos.Skip,   Ld, Ad) );
		
	}
	
	
}

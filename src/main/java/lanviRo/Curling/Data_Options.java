package lanviRo.Curling;

import java.io.Serializable;

/**
 * All options that can be taken by the user while creating a new game.
 * 
 *
 */
public class Data_Options implements Serializable{

	private static final long serialVersionUID = 1L;

	/** Accuracy levels of the players (deviations for simulations) */
	public enum Gameaccuracy{
			/**
			 * Ideal means zero deviation; Data_Team maps each level to its deviations.
			 */
			Ideal,
			Prof,
			Normal,
			Amateur
	}
	
	public int ends;
	public boolean tieEnds;
	public Gameaccuracy accuracy;

}

package lanviRo.Curling;

/**
 * Interface for the core, the graphical user interface (GUI)
 * always need to see everything the player does or the core
 * decides. The game has always to be up to date.
 *
 */
public interface CurlingListener {
	
	/** Owner of the hammer change. */
	public void curling_OwnerChange();

	/** The side who controls the house change. */
	public void curling_ControlChange();

	/** The set up of the stones changed. */
	public void curling_StonesChange();
	
	/** The game starts. */
	public void curling_Gamestart();
	
	/** An end was finished. */
	public void curling_endEnd(String TeamName, int Points);
	
	/** The game has finished. */
	public void curling_Gameend();
	
	/** A new end was started. */
	public void curling_newEnd();
	
	/** Toss event for the given side. */
	public void curling_Toss(int side);
	
	/** A tie end is played. */
	public void curling_TieEnd();

	/** The rule around the FGZ has been applied */
	public void curling_fgzrule(int side);
	
}

package lanviRo.Curling;

import java.io.Serializable;

import javax.vecmath.Vector2d;

/**
 * The position and physical information of a stone at some time.
 *
 */
public class Data_Rock implements Serializable {

	private static final long serialVersionUID = 1L;
	/** From 1 to 16 */
	public int Nr;
	/** flag whether the stone is moving or not */
	public boolean moving = false;
	/** speed vector */
	public Vector2d v;	
	public Vector2d Position;
	/** if is inside FGZ */
	public boolean inFGZ = false;
	/** If the stone is swept anywhere on the rink */
	public boolean swept = false;
	/** Stage of the rock */
	public Rock_Stage rock_Stage = Rock_Stage.pre;
	/** Orientation of handle (static position after stopping) */
	public Rock_Handle Handle;
	/** rotation of the rock */
	public double rotation;
	/** rotation of the handle (relative to rotation) */
	public double rot;
	
	
	/**
	 * Leaves Nr at 0, outside the 1..16 range the other classes expect.
	 */
	Data_Rock(){
		v = new Vector2d();
		Position = new Vector2d();
	}
	Data_Rock(int Nr) {
		v = new Vector2d();
		Position = new Vector2d();
		this.Nr = Nr;
	}
	
	/**
	 * Restores the stone to the normal starting position (before being delivered).
	 */
	void reset (Rink_Dir dir){
		moving = false;
		// The existing v and Position objects are updated in place rather than replaced.
		v.set(0, 0);
		Rink_Stack_Pos stackpos;
		// Rocks 1-8 stack on the left and 9-16 on the right, at the Down end when play goes Up and
		// at the Up end otherwise.
		if (Nr < 9){
			if (dir == Rink_Dir.Up){
				stackpos = Rink_Stack_Pos.Down_Left;
			} else { 
				stackpos = Rink_Stack_Pos.Up_Left;
			}
		} else {
			if (dir == Rink_Dir.Up){
				stackpos = Rink_Stack_Pos.Down_Right;
			} else {
				stackpos = Rink_Stack_Pos.Up_Right;
			}
		}
		Position.set(Physics.getStackPosition(stackpos, Nr));
		inFGZ = false;
		swept = false;
		rock_Stage = Rock_Stage.pre;
	}

	/**
	 * Restores only what a snapshot holds. moving, v, inFGZ and swept keep their current values. A
	 * Nr mismatch only prints a warning; the data is still copied.
	 */
	void applyImg(Data_RockImg img){
		if (Nr != img.Nr){
			System.out.println("Warning, wrong Nr in applyImg in data_Rock");
		}
		this.Handle = img.Handle;
		Position.set(img.Position);
		rot = img.rot;
		rotation = img.rotation;
		rock_Stage = img.rock_Stage;
		
	}
	
	
	
}

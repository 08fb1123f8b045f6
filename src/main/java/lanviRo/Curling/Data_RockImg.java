/*
 * Holds a serializable snapshot of one rock's number, position, stage, handle and rotations,
 * leaving out speed and the moving, FGZ and swept flags.
 */
package lanviRo.Curling;

import java.io.Serializable;

import javax.vecmath.Vector2d;

public class Data_RockImg implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public int Nr;
	public Vector2d Position;
	public Rock_Stage rock_Stage = Rock_Stage.pre;
	public Rock_Handle Handle;
	public double rotation;
	public double rot;
	
	Data_RockImg(){
		Position = new Vector2d();
	}
	
	Data_RockImg(Data_Rock old){
		this.Nr = old.Nr;		
		// Position goes into a new vector, so later moves of the live rock leave this snapshot
		// unchanged.
		this.Position = new Vector2d(old.Position);
		this.rock_Stage = old.rock_Stage;
		this.Handle = old.Handle;
		this.rotation = old.rotation;
		this.rot = old.rot;
	}
	
}

/*
 * Holds one player's aiming settings: broom point, angle, speed and handle. Core keeps one per
 * team and resets them at each new end.
 */
package lanviRo;

import java.io.Serializable;

import javax.vecmath.Point2d;

import lanviRo.Curling.Rink_Dir;
import lanviRo.Curling.Rock_Handle;

public class Data_ControlData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public Point2d Broom = new Point2d(2240,2240);
	public double Angle = 90;
	public double Velocity = 2.74;
	public Rock_Handle Handle = Rock_Handle.Right;
	
	public void reset(Rink_Dir dir) {
		if (dir == Rink_Dir.Up) {
			Broom.set(2240.0, 2240.0);
			Angle = 90;
			Velocity = 2.74;
			Handle = Rock_Handle.Right;
		}
		else {
			// Any direction other than Up puts the broom at the far end; angle, speed and handle
			// match the Up case.
			Broom.set(2240.0, 39930.0);
			Angle = 90;
			Velocity = 2.74;
			Handle = Rock_Handle.Right;
		}
	}
	
	public Data_ControlData() {};

}

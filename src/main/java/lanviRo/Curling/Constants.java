package lanviRo.Curling;

import javax.vecmath.Vector2d;

/**
 * All important parameters of a curling game, which can't be
 * normally changed.<br>
 * <br>
 * Example: the radius of a stone and all the coordinates on
 * the rink.
 *
 */
public class Constants {

	/** Radius of a curling stone [mm] */
	public static double Stoneradius = 140.0;

	/** Radius of the house [mm] */
	public static double Houseradius = 1830.0;

	/** Delivery position on the upper side [mm] */
	public static Vector2d PosDelivery_Up = new Vector2d(2240.0, 42170.0 - Stoneradius - 1.0);

	/** Delivery position on the lower side [mm] */
	public static Vector2d PosDelivery_Down = new Vector2d(2240.0, 100.0 + Stoneradius + 1);

	/** Center of the upper House [mm] */
	public static Vector2d PosHouse_Up = new Vector2d(2240.0, 3760.0);

	/** Center of the lower House [mm] */
	public static Vector2d PosHouse_Down = new Vector2d(2240.0, 38510.0);

	/** Coefficient of rolling friction */
	public static double mu_R = 0.01;
	/**
	 * mu_R * g = 0.0981 m/s^2. One m/s^2 is 0.001 mm/ms^2, hence the /1000, giving 9.81e-5
	 * mm/ms^2.
	 */
	public static double a_R_length = mu_R * 9.81 / 1000;  // a_R in [mm/ms^2]

}

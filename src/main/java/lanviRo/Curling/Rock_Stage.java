package lanviRo.Curling;

/**
 * Stage of a rock
 *
 */
public enum Rock_Stage{
	/**
	 * A rock goes pre, then delivery when thrown, then in, then post when out. An abort returns it
	 * from delivery to pre.
	 */
	pre,delivery,in,post
}

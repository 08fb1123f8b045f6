package lanviRo.Curling;

/**
 * Rink orientation
 *
 */
public enum Rink_Dir {
	/**
	 * Up sends rocks toward smaller y, and Down toward larger y.
	 */
	Up,Down
}

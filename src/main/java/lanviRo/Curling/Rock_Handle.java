package lanviRo.Curling;

/**
 * Handle of a rock
 *
 */
public enum Rock_Handle{
	/**
	 * Left gives rot -1. Right and None give +1. None adds no curl.
	 */
	Left,Right,None
}

package lanviRo.GUI;

/**
 * Listener for GUI changes
 *
 */
public interface GUIListener {

	/**
	 * GUI elements changed
	 */
	public void GUIchanged();
	
}

package lanviRo.GUI;

/**
 * Interface for Action-Listeners
 *
 */
public interface GUIActionListener {

	/**
	 * Deliver the rock
	 */
	public void action_deliver();
	/**
	 * Abort current action
	 */
	public void action_abort();
	/**
	 * Sweep the rock
	 * @param sweep Should the rock be swept
	 */
	public void action_sweep( boolean sweep);
	
	/**
	 * Process Text input
	 * @param S String input
	 */
	public void process_Textinput( String S );
	
	/**
	 * GUI changed
	 */
	public void action_GUIchange();
	
}

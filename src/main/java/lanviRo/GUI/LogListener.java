package lanviRo.GUI;

/** If there is a new Log message, all listeners will be notified */
public interface LogListener {
	
	/** Updates what happened */
	void displayLogMsg(String S);
}

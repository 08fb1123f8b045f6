package lanviRo.GUI;

/** Is notified if its necessary to change the Language of the GUI */
public interface LocalChangeListener {

	/** If change in Language action occurs */
	void LocaleChange();
}

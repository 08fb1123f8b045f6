package lanviRo.GUI;

/** Requests a repaint */
public interface PaintListener {
	/**
	 * Asks the implementer to redraw its view.
	 */
	void req_repaint();
}

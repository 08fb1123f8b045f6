package lanviRo;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** Finds the program's windows and components and presses them as a user would. */
public class Ui {

	public static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for: " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A mouse event on c, as the user's mouse sends it */
	public static void mouse(Component c, int id, int button, int x, int y) {
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, button)));
	}

	/** The first showing component of that type under root that matches */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (!c.isShowing()) continue;
			if (type.isInstance(c) && p.test(type.cast(c))) return type.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, type, p);
				if (t != null) return t;
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Waits for a showing window of that type that matches */
	public static <T extends Window> T window(Class<T> type, Predicate<T> p) {
		Window[] found = new Window[1];
		waitFor("a window " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && type.isInstance(w) && p.test(type.cast(w))) found[0] = w;
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Waits for a message pop-up over owner, presses its OK button and returns its text */
	public static String closePopup(Window owner) {
		JDialog d = window(JDialog.class, w -> w.getOwner() == owner && find(w, JOptionPane.class, o -> true) != null);
		String message = find(d, JOptionPane.class, o -> true).getMessage().toString();
		edt(() -> find(d, AbstractButton.class, b -> true).doClick());
		return message;
	}

	public static lanviRo_2 mainWindow() {
		lanviRo_2[] m4c = new lanviRo_2[1];
		edt(() -> m4c[0] = new lanviRo_2());
		return m4c[0];
	}

	public static String log(lanviRo_2 m4c) {
		return find(m4c.panel_log, JTextArea.class, t -> true).getText();
	}
}

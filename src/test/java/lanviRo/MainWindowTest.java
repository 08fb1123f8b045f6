/*
 * Opens the main window in different setups and checks it through its fields: its panels and menus
 * at start, its texts after each language switch, the About window and the update check. Each test
 * sets m4c itself. exit finalizes it, clears the version URL property, restores the default locale
 * and disposes every window, so one test's settings do not carry into the next.
 */
package lanviRo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanviRo.GUI.AboutFrame;
import lanviRo.GUI.SwingLink;
import lanviRo.GUI.UpdateFrame;
import lanviRo.GUI.newGameFrame;

public class MainWindowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	lanviRo_2 m4c;
	/**
	 * The default locale as it was when the test started, restored in exit because one test
	 * switches to Germany.
	 */
	Locale locale = Locale.getDefault();

	@After
	public void exit() {
		m4c.finalize();
		System.clearProperty("lanviRo.versionURL");
		Locale.setDefault(locale);
		for (Window w : Window.getWindows()) w.dispose();
	}

	@Test
	public void theMainWindowOpensWithItsPanelsAndMenusAndTheNewGameDialogOverIt() {
		m4c = Ui.mainWindow();
		assertTrue(m4c.getTitle().startsWith("lanviRo | "));
		for (JComponent panel : new JComponent[] {m4c.panel_house, m4c.panel_rink, m4c.panel_action, m4c.panel_settings, m4c.panel_log, m4c.panel_score}) {
			assertTrue(panel.isShowing());
		}
		assertEquals(3, m4c.MenuBar.getMenuCount());
		assertEquals("Game", m4c.Menu_Game.getText());
		assertEquals("Info", m4c.Menu_Info.getText());
		assertEquals("Language", m4c.Menu_Lang.getText());
		assertNotNull(Ui.window(newGameFrame.class, f -> Ui.button(f, "Local game") != null));
	}

	String title(JComponent panel) {
		return ((TitledBorder) panel.getBorder()).getTitle();
	}

	/** The texts of the game menu, its exit item and the action, settings, log and score panels */
	void assertTexts(String... texts) {
		// Compares the texts in the order given. It then checks that the speed stays at x10 in
		// both the GUI and the game logic, and that the team dialog still fits in that language.
		assertArrayEquals(texts, new String[] {m4c.Menu_Game.getText(), m4c.Menu_Exit.getText(), title(m4c.panel_action), title(m4c.panel_settings), title(m4c.panel_log), title(m4c.panel_score)});
		assertEquals("x10", Ui.find(m4c.panel_settings, JComboBox.class, c -> true).getSelectedItem());
		assertEquals(10, m4c.gui.Tempo);
		assertEquals(10, m4c.core.logic.tempo);
		assertTeamDialogFits();
	}

	/** Game → new game → local game: both name fields, usably wide, and the whole Start button lie inside the fixed frame */
	void assertTeamDialogFits() {
		Ui.edt(m4c.Menu_NewGame::doClick);
		// Button labels come from GUIstrings, so the lookup works in whichever language is active.
		newGameFrame f = Ui.window(newGameFrame.class, w -> true);
		Ui.edt(() -> Ui.button(f, m4c.gui.GUIstrings.getString("localgame")).doClick());
		Ui.edt(() -> {
			Rectangle frame = new Rectangle(f.getContentPane().getSize());
			JTextField name1 = Ui.find(f, JTextField.class, t -> true);
			JTextField name2 = Ui.find(f, JTextField.class, t -> t != name1);
			AbstractButton start = Ui.button(f, m4c.gui.GUIstrings.getString("start"));
			for (JComponent c : new JComponent[] {name1, name2, start}) {
				// Each component's bounds are converted into content-pane coordinates before being
				// tested against the pane's size.
				assertTrue(frame.contains(SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), f.getContentPane())));
			}
			// 80 pixels is the least width taken as usable, and the Start button must not shrink
			// below its preferred width.
			assertTrue(name1.getWidth() >= 80 && name2.getWidth() >= 80);
			assertTrue(start.getWidth() >= start.getPreferredSize().width);
			f.dispose();
		});
	}

	@Test
	public void eachLanguageRetitlesMenusAndPanelsAndKeepsTheGameSpeedEvenOnAGermanMachine() {
		// With a German default locale, the window starts in German. English is chosen before the
		// game starts, so the speed set afterwards must survive both later language switches.
		Locale.setDefault(Locale.GERMANY);
		m4c = Ui.mainWindow();
		assertEquals("Spiel", m4c.Menu_Game.getText());
		Ui.edt(m4c.Menu_L_English::doClick);
		LocalGameTest.localGame(m4c);
		// Index 3 is x10, which assertTexts checks after each switch.
		Ui.edt(() -> Ui.find(m4c.panel_settings, JComboBox.class, c -> true).setSelectedIndex(3));
		Ui.edt(m4c.Menu_L_SwissGerman::doClick);
		assertTexts("Spiel", "Beände", "Aktion", "Iistellige", "Protokoll", "Resultattafele");
		Ui.edt(m4c.Menu_L_German::doClick);
		assertTexts("Spiel", "Beenden", "Aktion", "Einstellungen", "Protokoll", "Anzeigetafel");
		Ui.edt(m4c.Menu_L_English::doClick);
		assertTexts("Game", "Exit", "Action", "Settings", "Log", "Scoreboard");
	}

	@Test
	public void aboutShowsNameVersionAndContact() {
		m4c = Ui.mainWindow();
		Ui.edt(m4c.Menu_About::doClick);
		AboutFrame about = Ui.window(AboutFrame.class, f -> true);
		// Expects labels for the name, for the version and type from VersionBundle joined by a
		// space, and for the contact address.
		for (String text : new String[] {"lanviRo", m4c.VersionBundle.getString("version") + " " + m4c.VersionBundle.getString("type"), "contact@curling-author.example"}) {
			assertNotNull(text, Ui.find(about, JLabel.class, l -> text.equals(l.getText())));
		}
	}

	/** The update window that shows this result of the check */
	UpdateFrame updateWindow(String key) {
		// Finds the window by a label that holds the GUIstrings text for key in the active
		// language.
		String text = m4c.gui.GUIstrings.getString(key);
		return Ui.window(UpdateFrame.class, f -> Ui.find(f, JLabel.class, l -> text.equals(l.getText())) != null);
	}

	@Test
	public void theUpdateCheckTellsOfANewerVersionNoneOrAFailure() throws Exception {
		// Points the check at a temporary file through the lanviRo.versionURL property. The file
		// holds the current versionNr plus one, so the check sees a newer version.
		File version = folder.newFile();
		int versionNr = Integer.parseInt(java.util.ResourceBundle.getBundle("lanviRo.VersionBundle").getString("versionNr"));
		Files.writeString(version.toPath(), (versionNr + 1) + "\n");
		System.setProperty("lanviRo.versionURL", version.toURI().toString());

		// the silent check at start opens the window only for a newer version
		m4c = Ui.mainWindow();
		// Only the window for a newer version carries a SwingLink.
		assertNotNull(Ui.find(updateWindow("uf_new"), SwingLink.class, l -> true));

		// With the same number in the file, the manual check reports no update.
		Files.writeString(version.toPath(), versionNr + "\n");
		Ui.edt(m4c.Menu_cfUpdate::doClick);
		updateWindow("uf_no");

		// With the file deleted, the check fails and reports an error.
		version.delete();
		Ui.edt(m4c.Menu_cfUpdate::doClick);
		updateWindow("uf_error");
	}
}

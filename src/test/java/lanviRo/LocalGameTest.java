/*
 * Plays local games through the Swing main window: the dialog chain that starts a game, deliveries
 * with the action panel's slider and buttons, aiming with mouse events on the house panel, and the
 * game-speed box. Before each test, start opens a main window and a one-end game. Afterwards, exit
 * finalizes that window and disposes every open window, so no window outlives a test.
 */
package lanviRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lanviRo.Curling.Constants;
import lanviRo.Curling.Data_Rock;
import lanviRo.Curling.Rock_Handle;
import lanviRo.Curling.Rock_Stage;
import lanviRo.GUI.newGameFrame;

public class LocalGameTest {

	lanviRo_2 m4c;
	Core core;

	@Before
	public void start() {
		m4c = Ui.mainWindow();
		core = localGame(m4c);
	}

	/** Game → new game → local game of one end with an extra end on a tie, on that main window */
	static Core localGame(lanviRo_2 m4c) {
		Ui.edt(m4c.Menu_NewGame::doClick);
		newGameFrame f = Ui.window(newGameFrame.class, w -> Ui.button(w, "Local game") != null);
		Ui.edt(() -> Ui.button(f, "Local game").doClick());
		Ui.edt(() -> {
			// The predicate matches an empty field, so once the first one holds Reds, the second
			// lookup reaches the other field.
			Ui.find(f, JTextField.class, t -> t.getText().isEmpty()).setText("Reds");
			Ui.find(f, JTextField.class, t -> t.getText().isEmpty()).setText("Blues");
			Ui.find(f, JSpinner.class, s -> true).setValue(1);
			Ui.find(f, JCheckBox.class, c -> true).setSelected(true);
			// team 1 takes team 2's colour: its box steps back to the one before
			JComboBox<?> colour1 = Ui.find(f, JComboBox.class, c -> true);
			colour1.setSelectedIndex(1);
			assertEquals(0, colour1.getSelectedIndex());
			Ui.button(f, "Start").doClick();
		});
		// Returns the Core that Start put on the main window; calling this again replaces the game
		// there.
		return m4c.core;
	}

	@After
	public void exit() {
		m4c.finalize();
		for (Window w : Window.getWindows()) w.dispose();
	}

	void gamespeed(int index) {
		// Selects that index in the settings panel's speed box; indexes 0 to 4 give tempos 1, 2,
		// 5, 10 and 100.
		Ui.edt(() -> Ui.find(m4c.panel_settings, JComboBox.class, c -> true).setSelectedIndex(index));
	}

	/** Delivers the 16 rocks of an end, team 1's and team 2's at these speeds on the slider */
	void playEnd(int velocity1, int velocity2) {
		JSlider slider = Ui.find(m4c.panel_action, JSlider.class, s -> true);
		for (int i = 0; i < 16; i++) {
			// Each rock is set only once a delivery is possible again, and the slider value is
			// chosen for whichever team owns the turn at that moment.
			Ui.waitFor("rock " + (i + 1), () -> core.logic.possible_delivery);
			Ui.edt(() -> {
				// Slider values are thousandths of the velocity: 2600 gives 2.6.
				slider.setValue(core.logic.owner == 1 ? velocity1 : velocity2);
				core.action_deliver();
			});
		}
	}

	@Test
	public void aOneEndGameWithATieAfterABlankEndPlaysAnExtraEndScoresItAndEnds() {
		assertTrue(Ui.log(m4c).contains("won the toss"));
		assertNotNull(Ui.find(m4c.panel_score, JLabel.class, l -> "Reds".equals(l.getText())));
		assertNotNull(Ui.find(m4c.panel_score, JLabel.class, l -> "Blues".equals(l.getText())));
		assertEquals(Constants.PosDelivery_Up, core.data.rocks.current.Position);

		// Index 4 is tempo 100, the fastest.
		gamespeed(4);
		// every rock runs through the house: a blank end, a tie
		playEnd(3000, 3000);
		// The first popup reports the blank end. The extra end needs both the tie line in the log
		// and a possible delivery.
		assertEquals("The end is over: a blank end, no points.", Ui.closePopup(m4c));
		Ui.waitFor("the extra end", () -> Ui.log(m4c).contains("Tie: an extra end is played.") && core.logic.possible_delivery);
		// in the extra end only team 1's rocks stay in play
		playEnd(2800, 3000);
		assertTrue(Ui.closePopup(m4c).startsWith("The end is over"));
		String gameEnd = Ui.closePopup(m4c);
		// Two ends on the scoreboard: the blank one and the extra one.
		assertEquals(2, core.data.scores.scores.size());
		int total = core.data.scores.getTotal().Score_1;
		assertTrue(gameEnd, total > 0 && gameEnd.startsWith("Game over") && gameEnd.contains("Reds " + total + ", Blues 0"));
		assertTrue(Ui.log(m4c).contains(gameEnd));
		// The total's label is the one whose parent has a grey background.
		assertEquals(total + "", Ui.find(m4c.panel_score, JLabel.class, l -> Color.GRAY.equals(l.getParent().getBackground())).getText());

		// a new game replaces this one: the deliver button moves only the new game's rock
		Core first = core;
		core = localGame(m4c);
		gamespeed(0);
		gamespeed(4);
		Ui.edt(() -> Ui.button(m4c.panel_action, "Deliver").doClick());
		Ui.waitFor("the new game's rock", () -> core.data.rocks.delivered_Rocks == 1 && core.logic.possible_delivery);
		// The first game still has 16 delivered, so the click reached only the new game.
		assertEquals(16, first.data.rocks.delivered_Rocks);
	}

	@Test
	public void theSkipsBroomHandleAndLengthAimTheRockThatIsDeliveredAbortedAndSwept() {
		JComponent house = m4c.panel_house;
		Ui.edt(() -> house.paintImmediately(0, 0, house.getWidth(), house.getHeight()));
		// ratio turns rink units into house-panel pixels, based on the panel's height.
		double ratio = house.getHeight() / 10500.0;

		Ui.mouse(house, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, (int) (1500 * ratio), (int) (3000 * ratio));
		// A left click puts the broom on the clicked rink point, within one pixel's worth of rink
		// units, and turns the aim off straight (90).
		assertEquals(1500, m4c.gui.Broom.x, 1 / ratio);
		assertEquals(3000, m4c.gui.Broom.y, 1 / ratio);
		assertNotEquals(90, m4c.gui.Angle, 0.1);
		// A right click sets the handle; this one yields Left.
		Ui.mouse(house, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, (int) (3000 * ratio), 10);
		assertEquals(Rock_Handle.Left, m4c.gui.Handle);

		JSlider slider = Ui.find(m4c.panel_action, JSlider.class, s -> true);
		Ui.edt(() -> slider.setValue(2600));
		assertEquals(2.6, m4c.gui.Velocity, 1e-9);
		double length = m4c.gui.getLength();
		// One wheel notch lengthens the shot by about 100 rink units, and the slider follows the
		// new velocity in thousandths.
		Ui.edt(() -> house.dispatchEvent(new MouseWheelEvent(house, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		assertEquals(length + 100, m4c.gui.getLength(), 30);
		assertEquals((int) (m4c.gui.Velocity * 1000), slider.getValue());

		// drag the green ring on the centre line one rink metre towards the house
		int ringY = (int) Math.round((42029 - m4c.gui.getLength()) * ratio);
		Ui.mouse(house, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, (int) (2240 * ratio), ringY);
		Ui.mouse(house, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, (int) (2240 * ratio), ringY - (int) (1000 * ratio));
		Ui.mouse(house, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, (int) (2240 * ratio), ringY - (int) (1000 * ratio));
		// The drag adds 1000 units to the 100 from the wheel, which gives length + 1100. The extra
		// tolerance covers pixel rounding at both press and release.
		assertEquals(length + 1100, m4c.gui.getLength(), 30 + 2 / ratio);

		Data_Rock rock = core.data.rocks.current;
		Ui.edt(() -> Ui.button(m4c.panel_action, "Deliver").doClick());
		// Deliver moves the rock into the delivery stage at once; Abort returns it to pre at the
		// Up delivery position.
		assertEquals(Rock_Stage.delivery, rock.rock_Stage);
		Ui.edt(() -> Ui.button(m4c.panel_action, "Abort").doClick());
		assertEquals(Rock_Stage.pre, rock.rock_Stage);
		assertEquals(Constants.PosDelivery_Up, rock.Position);

		// At tempo 5 the rock is delivered again, and its swept flag follows the mouse press and
		// release on the Sweep button.
		gamespeed(2);
		Ui.edt(() -> Ui.button(m4c.panel_action, "Deliver").doClick());
		Ui.waitFor("the rock in play", () -> m4c.gui.possible_sweep);
		Component sweep = Ui.button(m4c.panel_action, "Sweep");
		Ui.mouse(sweep, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 5, 5);
		assertTrue(rock.swept);
		Ui.mouse(sweep, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 5, 5);
		assertFalse(rock.swept);
		// The rock must still move on along the rink, with its y falling below 32110.
		Ui.waitFor("the rock to run on", () -> rock.Position.y < 32110);
	}

	@Test
	public void theGameSpeedSetsTheTempoOfTheGame() {
		// Speed box index i gives tempo[i]; for example, index 3 gives 10.
		int[] tempo = {1, 2, 5, 10, 100};
		for (int i = 0; i < tempo.length; i++) {
			gamespeed(i);
			assertEquals(tempo[i], core.logic.tempo);
		}
	}
}

/*
 * Runs network games between two main windows in one JVM, a host and a client, each driven through
 * its own dialogs, panels and fields. One test gives a host no router and expects it to listen
 * anyway. The other plays a whole one-end game: address checks, team choice, live aiming,
 * deliveries by the side that owns the turn, chat, and each side quitting. exit finalizes the
 * client before the host.
 */
package lanviRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.InetAddress;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import lanviRo.GUI.TextPrompt;
import lanviRo.GUI.newGameFrame;
import lanviRo.Networking.Host;
import net.sbbi.upnp.impls.InternetGatewayDevice;

public class NetworkGameTest {

	lanviRo_2 host, client;

	@After
	public void exit() {
		if (client != null) client.finalize();
		if (host != null) host.finalize();
		for (Window w : Window.getWindows()) w.dispose();
	}

	/** Game → new game → network game → server or client, on a new main window */
	static newGameFrame networkGame(lanviRo_2 m4c, String side) {
		Ui.edt(m4c.Menu_NewGame::doClick);
		newGameFrame f = Ui.window(newGameFrame.class, w -> Ui.button(w, "Network game") != null);
		Ui.edt(() -> Ui.button(f, "Network game").doClick());
		// side is the button label, Server or Client.
		Ui.edt(() -> Ui.button(f, side).doClick());
		return f;
	}

	/** The enabled deliver button of the side that has the turn */
	AbstractButton deliver(Core game) {
		// Owner 1 is the host's team. The method returns null unless that side's Deliver button is
		// enabled and its GUI allows a delivery, so it can serve in a wait condition.
		lanviRo_2 side = game.logic.owner == 1 ? host : client;
		AbstractButton b = Ui.button(side.panel_action, "Deliver");
		return b != null && b.isEnabled() && side.gui.possible_deliver ? b : null;
	}

	static void chat(lanviRo_2 from, lanviRo_2 to, String text) {
		// postActionEvent sends the typed line as if Enter had been pressed.
		JTextField field = Ui.find(from.panel_log, JTextField.class, t -> true);
		Ui.edt(() -> {
			field.setText(text);
			field.postActionEvent();
		});
		// A received line shows in the receiver's log after " <<< ".
		Ui.waitFor("chat to arrive", () -> Ui.log(to).contains(" <<< " + text));
	}

	/** A router lookup that fails with a security error goes on as if no router were found */
	@Test
	public void aHostWithoutRouterStillListens() {
		host = Ui.mainWindow();
		// Builds a host Core by hand and reports that no router was found; it must still listen
		// and log an unknown public address.
		host.core = new Core(host.gui, Core.Mode.Host);
		host.core.net = host.core.host = new Host();
		host.core.host.addNetworkListener(host.core);
		host.core.router_found(false);
		Ui.waitFor("the host to listen", () -> Ui.log(host).contains("public address: unknown"));
	}

	@Test
	public void aHostAndAClientPlayChatAndQuit() throws Exception {
		host = Ui.mainWindow();
		newGameFrame server = networkGame(host, "Server");
		Ui.edt(() -> {
			Ui.find(server, JTextField.class, t -> true).setText("Hosts");
			// Colour index 1 and one end; the client later expects colors[1] for team 1.
			Ui.find(server, JComboBox.class, c -> true).setSelectedIndex(1);
			Ui.find(server, JSpinner.class, c -> true).setValue(1);
			Ui.button(server, "Start").doClick();
		});
		// Before a client joins, the host must be listening and the router must forward its port.
		// The port is then read from the host's Core.
		Ui.waitFor("host listening with the port forwarded", () -> Ui.log(host).contains("Waiting for a client") && Ui.log(host).contains("The router forwards port"));
		assertTrue(Ui.log(host).contains("Router found: lanviRo stand-in"));
		int port = host.core.Port;

		client = Ui.mainWindow();
		newGameFrame connect = networkGame(client, "Client");
		JTextField address = Ui.find(connect, JTextField.class, t -> t.getText().isEmpty());
		// Connect is not waited for, since it opens a popup that the next line closes.
		SwingUtilities.invokeLater(() -> Ui.button(connect, "Connect").doClick());
		// An empty address is rejected as an invalid IP.
		assertEquals(client.gui.GUIstrings.getString("invalid_IP"), Ui.closePopup(connect));
		// The address field carries a TextPrompt with an example, which hides as soon as the field
		// holds text.
		TextPrompt example = Ui.find(address, TextPrompt.class, p -> true);
		assertTrue(example.getText().startsWith("e.g."));
		JTextField portField = Ui.find(connect, JTextField.class, t -> t.getText().equals("11470"));
		Ui.edt(() -> {
			address.setText(InetAddress.getLoopbackAddress().getHostAddress());
			portField.setText("");
		});
		assertFalse(example.isVisible());
		SwingUtilities.invokeLater(() -> Ui.button(connect, "Connect").doClick());
		// A loopback address with an empty port is rejected too, and the dialog stays open.
		assertEquals(client.gui.GUIstrings.getString("invalid_IP"), Ui.closePopup(connect));
		assertTrue(connect.isShowing());
		Ui.edt(() -> portField.setText(port + ""));
		Ui.edt(() -> Ui.button(connect, "Connect").doClick());

		// the host's team, colour and options show; the client chooses its team in another colour
		newGameFrame team = Ui.window(newGameFrame.class, f -> Ui.find(f, JTextField.class, t -> "Hosts".equals(t.getText())) != null);
		// The first colour box shows index 1, the host's colour; the enabled box, for the client,
		// must hold another one.
		assertEquals(1, Ui.find(team, JComboBox.class, c -> true).getSelectedIndex());
		assertNotEquals(1, Ui.find(team, JComboBox.class, c -> c.isEnabled()).getSelectedIndex());
		Ui.edt(() -> {
			Ui.find(team, JTextField.class, t -> t.isEnabled() && t.getText().isEmpty()).setText("Guests");
			Ui.button(team, "Start").doClick();
		});
		Core game = host.core;
		// Teams, scores and rocks all reach the client over the connection before the game goes
		// on.
		Ui.waitFor("the client to get teams, scores and rocks", () -> client.gui.team_2 != null && client.gui.scores != null && client.gui.rocks != null);
		assertEquals("Hosts", client.gui.team_1.name);
		assertEquals("Guests", client.gui.team_2.name);
		assertEquals(GlobalPreferences.colors[1], client.gui.team_1.color);
		assertNotEquals(client.gui.team_1.color, client.gui.team_2.color);

		// the side that has the turn aims, the other sees it live, then it delivers
		lanviRo_2 turn = game.logic.owner == 1 ? host : client;
		lanviRo_2 other = turn == host ? client : host;
		Ui.waitFor("the turn to be placed", () -> turn.gui.possible_deliver);
		Ui.edt(() -> turn.panel_house.paintImmediately(0, 0, turn.panel_house.getWidth(), turn.panel_house.getHeight()));
		// The click moves the broom off x 2240, and the other side's broom and angle must then
		// match it.
		Ui.mouse(turn.panel_house, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 100, 150);
		assertNotEquals(2240, turn.gui.Broom.x, 1);
		Ui.waitFor("the other side to see the aim", () -> other.gui.Broom.epsilonEquals(turn.gui.Broom, 1e-6) && other.gui.Angle == turn.gui.Angle);

		// both sides deliver in turn; the host speeds the game up
		Ui.edt(() -> Ui.find(host.panel_settings, JComboBox.class, c -> true).setSelectedIndex(4));
		int rock = game.data.rocks.current.Nr;
		for (int i = 0; i < 16; i++) {
			int delivered = i;
			// delivered is copied for the lambda. Each rock waits until the count matches, a
			// delivery is possible and the owning side's button is ready.
			Ui.waitFor("rock " + (i + 1), () -> game.data.rocks.delivered_Rocks == delivered && game.logic.possible_delivery && deliver(game) != null);
			Ui.edt(() -> deliver(game).doClick());
			if (i == 0) {
				// After the first rock, its y must fall below 32110 on both the host and the
				// client's copy, so movement reaches the client.
				Ui.waitFor("the rock to move on both sides", () -> game.data.rocks.get(rock).Position.y < 32110 && client.gui.rocks.get(rock).Position.y < 32110);
			}
		}
		// The host shows two popups in turn: the end result, then the game result.
		assertTrue(Ui.closePopup(host).startsWith("The end is over"));
		// the game of one end is over: neither side keeps a turn or a tool
		assertTrue(Ui.closePopup(host).startsWith("Game over"));
		Ui.waitFor("the client to lose the turn", () -> !client.gui.has_owner);
		for (lanviRo_2 side : new lanviRo_2[] {host, client}) {
			assertFalse(side.gui.has_owner);
			assertFalse(Ui.button(side.panel_action, "Sweep").isEnabled());
		}
		Ui.waitFor("the client's scoreboard to show the end", () -> client.gui.scores.scores.size() == 1);

		chat(client, host, "hello host");
		chat(host, client, "hello guest");

		// the client quits: the host logs it and pauses
		client.finalize();
		Ui.waitFor("the host to log the disconnect and pause", () -> Ui.log(host).contains("The connection was closed.") && !game.logic.run);

		// the host quits: its socket and the router's port mapping are released
		host.finalize();
		// Checked on the first gateway device for TCP, and with Host.PortAvailable.
		assertNull(InternetGatewayDevice.getDevices(0)[0].getSpecificPortMappingEntry(null, port, "TCP"));
		assertTrue(Host.PortAvailable(port));
	}
}

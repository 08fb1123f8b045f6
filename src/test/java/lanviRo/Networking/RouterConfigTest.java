/*
 * Checks, against the router that InternetGatewayDevice discovery returns, that a port search
 * skips a port already mapped to another client and that finalizing a RouterConfig deletes only
 * the mapping it made itself. Callbacks from RouterConfig and Host become strings on one shared
 * queue. Each assertion takes the next string, so the events must arrive in exactly the asserted
 * order.
 */
package lanviRo.Networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import lanviRo.Toolbox;
import net.sbbi.upnp.impls.InternetGatewayDevice;

public class RouterConfigTest {

	BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	String next() throws InterruptedException {
		// poll gives null after ten seconds without an event, so a missing callback fails the
		// following assertEquals instead of blocking the test forever.
		return events.poll(10, TimeUnit.SECONDS);
	}

	RouterConfig router() throws InterruptedException {
		RouterConfig config = new RouterConfig(new RouterListener() {
			public void router_found(boolean found) {events.add("found " + found);}
			public void router_successfullPortforwarding(int port) {events.add("forwarded " + port);}
			public void router_PortTaken(int port) {events.add("taken " + port);}
			public void router_searching(int seconds) {}
		});
		// Discovery must report success before anything else is asserted, so "found true" has to
		// be the first event on the queue.
		config.findRouter();
		assertEquals("found true", next());
		return config;
	}

	@Test
	public void thePortSearchPassesOverAPortMappedToAnotherClientAndFinalizeDeletesOnlyTheHostsMapping() throws Exception {
		InternetGatewayDevice igd = InternetGatewayDevice.getDevices(0)[0];
		int port;
		// Port 0 lets the system choose a free local port. The socket is closed at once, so only
		// its number is kept.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Maps the chosen port to a different internal client with lease 0, so this machine's host
		// should see the port as taken.
		igd.addPortMapping("another game", null, port, port, "lanviRo-test-other-client", 0, "TCP");
		try {
			RouterConfig config = router();
			Host host = new Host();
			host.addNetworkListener(new NetworkListener() {
				public void network_portFound(int p) {events.add("port " + p);}
				public void network_connected(String IP) {}
				public void network_try_connectTo(String IP) {}
				public void network_startListening(int Port) {}
				public void network_disconnected() {}
				public void network_received(NetworkTelegram Data) {}
				public void network_error(String msg) {}
			});
			// The search starts at the chosen port. Because that port belongs to the other client,
			// the first port reported is expected to be the next one, e.g. 50000 gives "port
			// 50001".
			host.findPorts(config, port);
			assertEquals("port " + (port + 1), next());

			// Mapping the other client's port must not overwrite its entry. It is expected to end
			// in a router_PortTaken event instead.
			config.mapPort(port, "TCP");
			assertEquals("taken " + port, next());
			config.mapPort(port + 1, "TCP");
			assertEquals("forwarded " + (port + 1), next());
			// The new mapping must point at this machine's local address, which is the address
			// finalize later looks for.
			assertEquals(Toolbox.getLocalIP(), igd.getSpecificPortMappingEntry(null, port + 1, "TCP").getOutActionArgumentValue("NewInternalClient"));

			// finalize is called directly here, since the test cannot rely on garbage collection
			// to run it.
			config.finalize();
			assertNull(igd.getSpecificPortMappingEntry(null, port + 1, "TCP"));
			assertNotNull(igd.getSpecificPortMappingEntry(null, port, "TCP"));
		} finally {
			// Removes the other client's mapping even when an assertion failed, so the next run
			// does not find the port taken.
			igd.deletePortMapping(null, port, "TCP");
		}
	}
}

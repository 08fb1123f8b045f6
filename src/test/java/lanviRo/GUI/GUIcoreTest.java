/*
 * Logs two different messages 5000 times each, one from a second thread and one from the test
 * thread, and collects every line the log listener receives. Each formatted line must appear
 * exactly 5000 times, so a line built from the other thread's key or arguments makes a count fail.
 */
package lanviRo.GUI;

import static org.junit.Assert.assertEquals;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GUIcoreTest {

	/** The host's port search and the router's port mapping log at the same time; each line keeps its text */
	@Test
	public void logLinesFromTwoThreadsKeepTheirArguments() throws Exception {
		GUIcore gui = new GUIcore(null);
		// Synchronized, because the listener adds lines from both threads.
		List<String> lines = Collections.synchronizedList(new ArrayList<String>());
		gui.addLogListener(lines::add);
		Object[] port = {"11470"}, addresses = {"127.0.0.1", "127.0.0.2"};
		Thread router = new Thread(() -> {
			for (int i = 0; i < 5000; i++) gui.display_LogMsg("router_success_fwd", port);
		});
		router.start();
		for (int i = 0; i < 5000; i++) gui.display_LogMsg("startListening", addresses);
		router.join();
		String forwarded = new MessageFormat(gui.Logstrings.getString("router_success_fwd")).format(port);
		String listening = new MessageFormat(gui.Logstrings.getString("startListening")).format(addresses);
		assertEquals(5000, Collections.frequency(lines, forwarded));
		assertEquals(5000, Collections.frequency(lines, listening));
	}
}

/*
 * Checks that every resource key the main sources read exists in the default, German and Swiss
 * German variants of both string bundles. keys scans each .java file under src/main/java with
 * patterns built from call prefixes, and assertEveryKeyIn loads each .properties variant as UTF-8.
 * It fails with the sorted set of missing keys.
 */
package lanviRo.GUI;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import lanviRo.GlobalPreferences;

public class BundlesTest {

	/** The keys that the sources read with one of these patterns */
	static Set<String> keys(String... patterns) throws IOException {
		Set<String> keys = new TreeSet<String>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				String source = Files.readString(f);
				for (String pattern : patterns) {
					// Each prefix must be followed directly by a quoted word, so
					// GUIstrings.getString("start") yields start. A key passed in a variable or
					// built at runtime is not collected.
					Matcher m = Pattern.compile(pattern + "\"(\\w+)\"").matcher(source);
					while (m.find()) keys.add(m.group(1));
				}
			}
		}
		return keys;
	}

	static void assertEveryKeyIn(String bundle, Set<String> keys) throws IOException {
		for (String suffix : new String[] {"", "_de", "_de_CH"}) {
			Properties p = new Properties();
			p.load(new InputStreamReader(BundlesTest.class.getResourceAsStream(bundle + suffix + ".properties"), StandardCharsets.UTF_8));
			Set<String> missing = new TreeSet<String>(keys);
			missing.removeAll(p.stringPropertyNames());
			assertTrue(bundle + suffix + " lacks " + missing, missing.isEmpty());
		}
	}

	@Test
	public void everyKeyTheCodeReadsIsInEachLanguage() throws IOException {
		Set<String> gui = keys("GUIstrings\\.getString\\(");
		// The strings of GlobalPreferences.accuracys_Str are checked as GUI keys as well.
		gui.addAll(Arrays.asList(GlobalPreferences.accuracys_Str));
		assertEveryKeyIn("GUIstringsBundle", gui);
		Set<String> log = keys("display_LogMsg\\(", "display_PopUpMsg\\(", "GameLogMsg\\(", "key = ");
		// Checks the scan itself: if a pattern stopped matching, these known log keys would be
		// missing from the set.
		assertTrue(log.containsAll(Arrays.asList("connected", "gameend", "gameend_0", "endend")));
		assertEveryKeyIn("LogStringsBundle", log);
	}
}

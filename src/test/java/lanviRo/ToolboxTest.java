/*
 * Checks that Toolbox.IPcheck rejects empty, three-part, out-of-range and non-numeric input and
 * accepts a dotted four-part address.
 */
package lanviRo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolboxTest {

	@Test
	public void IPcheckTakesOnlyFourPartsFrom0To255() {
		assertFalse(Toolbox.IPcheck(""));
		assertFalse(Toolbox.IPcheck("1.2.3"));
		assertFalse(Toolbox.IPcheck("300.1.1.1"));
		assertFalse(Toolbox.IPcheck("a.b.c.d"));
		assertTrue(Toolbox.IPcheck("127.0.0.1"));
	}
}

/*
 * Closes four ends of a six-end game in turn and checks the end that newEnd opens after each one:
 * its number, the team with the disadvantage, and its direction, which alternates starting from
 * Up.
 */
package lanviRo.Curling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Data_GameTest {

	@Test
	public void theScorerGetsTheDisadvantageABlankEndKeepsItAndTheDirectionAlternates() {
		Data_Options options = new Data_Options();
		options.ends = 6;
		Data_Game data = new Data_Game(options, null, null);
		assertEquals(Rink_Dir.Up, data.ends.get(0).dir);
		data.ends.get(0).Disadvantage = 2;

		int[][] scores = {{1, 2}, {2, 0}, {2, 3}, {1, 1}};
		int[] disadvantage = {1, 1, 2, 1};
		Rink_Dir[] dir = {Rink_Dir.Down, Rink_Dir.Up, Rink_Dir.Down, Rink_Dir.Up};
		for (int i = 0; i < scores.length; i++) {
			data.ends.get(0).endEnd(new Data_Score(scores[i][0], scores[i][1]));
			// newEnd puts the new end at index 0, so get(0) reads the end just opened.
			data.newEnd();
			assertEquals("end " + (i + 2), i + 2, data.ends.get(0).EndNr);
			assertEquals("end " + (i + 2), disadvantage[i], data.ends.get(0).Disadvantage);
			assertEquals("end " + (i + 2), dir[i], data.ends.get(0).dir);
		}
	}
}

/*
 * Tests turn order and end transitions in Gamelogic through a Recorder, whose event names show
 * what the logic announced. Each test stores its game in the field, and the @After method finishes
 * it, so a test that builds several games must finish the earlier ones itself.
 */
package lanviRo.Curling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class GamelogicTest {

	Recorder game;

	@After
	public void finish() {
		game.logic.finish();
	}

	@Test
	public void nextRockAlternatesStartingWithTheTeamWithTheDisadvantage() {
		game = new Recorder(1, false);
		Data_Game data = game.logic.data;
		// Row 0 is for disadvantage 1: rocks 1 to 8 alternate with rocks 9 to 16, starting with
		// rock 1. Row 1 starts with rock 9 instead.
		int[][] order = {{1, 9, 2, 10, 3, 11, 4, 12, 5, 13, 6, 14, 7, 15, 8, 16}, {9, 1, 10, 2, 11, 3, 12, 4, 13, 5, 14, 6, 15, 7, 16, 8}};
		for (int dis = 1; dis <= 2; dis++) {
			data.ends.get(0).Disadvantage = dis;
			for (int delivered = 0; delivered < 16; delivered++) {
				data.rocks.delivered_Rocks = delivered;
				assertEquals("disadvantage " + dis + ", delivered " + delivered, order[dis - 1][delivered], game.logic.getNextRock());
			}
			// Once all 16 rocks are delivered there is no next rock, and getNextRock returns 0.
			data.rocks.delivered_Rocks = 16;
			assertEquals(0, game.logic.getNextRock());
		}
	}

	/** Plays on after an end that ended with the given score */
	Data_Game proceedAfterEnd(int ends, boolean tieEnds, Data_Score score) {
		game = new Recorder(ends, tieEnds);
		Data_Game data = game.logic.data;
		// All 16 rocks count as delivered, and the score is closed into the end and added to the
		// scoreboard before proceed decides what comes next.
		data.rocks.delivered_Rocks = 16;
		data.ends.get(0).endEnd(score);
		data.scores.addScore(score);
		game.logic.proceed();
		return data;
	}

	@Test
	public void anEndBeforeTheLastStartsTheNextEndTheOtherWay() {
		Data_Game data = proceedAfterEnd(2, false, new Data_Score(2, 1));
		assertEquals(Arrays.asList("newend"), game.events);
		assertEquals(Rink_Dir.Down, data.ends.get(0).dir);
		// The new end runs Down, so the current rock waits at the Down delivery position.
		assertEquals(2, game.logic.owner);
		assertEquals(Constants.PosDelivery_Down, data.rocks.current.Position);
	}

	@Test
	public void aTieAfterTheLastEndPlaysAnExtraEndOnlyWithTieEnds() {
		Data_Game data = proceedAfterEnd(1, true, new Data_Score(1, 0));
		assertEquals(Arrays.asList("tieend", "newend"), game.events);
		assertEquals(2, data.ends.size());
		assertTrue(game.logic.possible_delivery);
		game.logic.finish();

		data = proceedAfterEnd(1, false, new Data_Score(1, 0));
		assertEquals(Arrays.asList("gameend"), game.events);
		assertFalse(game.logic.possible_delivery);
		game.logic.finish();

		data = proceedAfterEnd(1, true, new Data_Score(1, 1));
		assertEquals(Arrays.asList("gameend"), game.events);
		assertEquals(1, data.ends.size());
	}
}

/*
 * Tests scoring by Physics.measure and the free guard zone rule on a one-end Recorder game. lie
 * places rocks on the centre line of the Up house for measure. takeOutGuard sets a guard of team 1
 * and lets the logic play one real delivery at tempo 100.
 */
package lanviRo.Curling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Vector2d;

import org.junit.After;
import org.junit.Test;

import lanviRo.Ui;

public class PhysicsTest {

	/**
	 * A new game is built for every test, because JUnit creates one instance per test method.
	 */
	Recorder game = new Recorder(1, false);
	Data_Game data = game.logic.data;

	@After
	public void finish() {
		game.logic.finish();
	}

	/** Puts a rock in play at that distance behind the tee of the current end */
	void lie(int Nr, double behindTee) {
		Data_Rock rock = data.rocks.get(Nr);
		rock.Position.set(Constants.PosHouse_Up.x, Constants.PosHouse_Up.y - behindTee);
		rock.rock_Stage = Rock_Stage.in;
	}

	@Test
	public void measureCountsTheNearestRocksOfOneTeamInTheHouseUntilTheOpponentsNearest() {
		Physics physics = game.logic.physics;
		physics.rocks = data.rocks;
		// Before any rock is placed, measure gives no points to either team.
		assertEquals(0, physics.measure().Score_1 + physics.measure().Score_2);

		lie(1, 0);
		lie(2, 500);
		lie(9, 800);
		lie(3, 1000);
		// Rocks 1 and 2 lie nearer than rock 9 and count. Rock 3 lies beyond rock 9 and is cut
		// off, which gives 2 to 0.
		Data_Score score = physics.measure();
		assertEquals(2, score.Score_1);
		assertEquals(0, score.Score_2);

		// only rocks that touch the house count: rock 3 just does, rock 4 doesn't
		lie(9, 2500);
		lie(3, 1960);
		lie(4, 2000);
		// Rock 9 at 2500 no longer cuts team 1 off, so rocks 1, 2 and 3 count.
		assertEquals(3, physics.measure().Score_1);

		lie(1, 3000);
		lie(10, 100);
		score = physics.measure();
		// With rock 1 moved out, rock 10 at 100 is nearest, so team 2 scores one and team 1's
		// rocks behind it count nothing.
		assertEquals(0, score.Score_1);
		assertEquals(1, score.Score_2);
	}

	/** A rock of team 2 takes out team 1's guard in the free guard zone */
	void takeOutGuard(int delivered) {
		data.ends.get(0).Disadvantage = 1;
		data.rocks.reset(Rink_Dir.Up, 1);
		data.rocks.delivered_Rocks = delivered;
		// delivered sets how many rocks count as thrown before the shot; rock 1 is put in play as
		// a guard marked in the zone.
		data.rocks.get(1).Position.set(2240, 8000);
		data.rocks.get(1).rock_Stage = Rock_Stage.in;
		data.rocks.get(1).inFGZ = true;
		game.logic.proceed();
		game.logic.tempo = 100;
		game.logic.run = true;
		// With disadvantage 1, the next rock follows the order checked in GamelogicTest. After 1
		// delivered that is rock 9, and after 5 it is rock 11, both of team 2.
		game.logic.action_deliver(90, 3.0, Rock_Handle.None);
		Ui.waitFor("the shot", () -> game.logic.possible_delivery);
	}

	@Test
	public void aGuardTakenOutBeforeTheFifthRockGoesBackAndTheDeliveredRockGoesOut() {
		// With one rock delivered, the rule applies: fgz 9 is logged, rock 1 is back at its place
		// in play, and rock 9 ends in stage post.
		takeOutGuard(1);
		assertTrue(game.events.contains("fgz 9"));
		assertEquals(new Vector2d(2240, 8000), data.rocks.get(1).Position);
		assertEquals(Rock_Stage.in, data.rocks.get(1).rock_Stage);
		assertEquals(Rock_Stage.post, data.rocks.get(9).rock_Stage);

		game.events.clear();
		// With five delivered, the rule no longer applies: rock 1 stays out, and the shot, rock
		// 11, stays in play.
		takeOutGuard(5);
		assertFalse(game.events.contains("fgz 11"));
		assertEquals(Rock_Stage.post, data.rocks.get(1).rock_Stage);
		assertEquals(Rock_Stage.in, data.rocks.get(11).rock_Stage);
	}
}

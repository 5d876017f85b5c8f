/*
 * Robolectric tests that start each kind of story level through GameMode1 with levelIntent, lay it
 * out at 800x480 and play it frame by frame to a win or a loss. Each win must also mark the
 * level's character in World1 with x, starting from the all-zero progress set before every test.
 * The casts in the tests tie the level numbers to view types: 1 tutorial, 2 normal, 3 two in a
 * row, 4 infinite bees, 5 bear rules, 7 one million fruits and 9 battle.
 */
package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each kind of story level played through its own frames and touches to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewLevelsTest {

	@Before
	public void freshProgress() {
		Host.prefs().edit().putString("World1", "000000000000000000").commit();
	}

	private static <T extends GameView> T play(int level) {
		@SuppressWarnings("unchecked")
		T view = (T) Host.gameView(Host.startLevel(Host.levelIntent(level)).get());
		return Host.ready(view);
	}

	private static void assertWonAndSaved(GameView view, int level) {
		assertTrue("level " + level + " is won", view.boYouWin);
		// Level n is stored at index n minus 1, so level 1 is the first character.
		assertEquals('x', Host.prefs().getString("World1", "").charAt(level - 1));
	}

	private static void feedUntilWon(GameView view) {
		Host.playUntil(view, () -> {
			Host.feedFruit(view);
			return view.boYouWin;
		}, 600, true);
	}

	@Test
	public void tutorialStepsAdvanceWithTheBearToTheEnd() {
		GameViewLevelTutorial view = play(1);
		int steps = 0;
		// Each pass lets the autopilot tap and then draws one frame, adding how far state moved;
		// across at most 4000 frames the tutorial must advance exactly 9 steps.
		for (int frame = 0; frame < 4000 && !view.endofthegame; frame++) {
			int before = view.state;
			Host.autopilot(view);
			Host.frame(view);
			steps += view.state - before;
		}
		Host.frame(view);
		assertEquals(9, steps);
		assertWonAndSaved(view, 1);
	}

	@Test
	public void normalIsWonAtTheFruitGoalAndLostOnAnObstacle() {
		GameViewLevelNormal view = play(2);
		feedUntilWon(view);
		// The normal level's fruit goal is at least 15.
		assertTrue(view.nTotalFruits >= 15);
		assertWonAndSaved(view, 2);

		Host.tap(view, view.buttonRestart);
		// After a restart, player 2's y must be one frame row of its sprite sheet, the bitmap
		// height divided by playerRows.
		assertEquals("player 2 starts again where the level first put it",
				view.player2bmp.getHeight() / view.playerRows, view.player2.returnY());
		Host.playUntil(view, () -> false, 20, false);
		assertFalse(view.endofthegame);
		assertEquals(0, view.nTotalFruits);
		// A spike planted 32 px ahead of player 1, with no autopilot, must kill player 1 within 40
		// frames and lose the level.
		view.spikes1.add(new Spikes(view, view.spikebmp, view.player1.returnX() + 32, 0, 1, view.GetRestarts()));
		Host.playUntil(view, () -> view.endofthegame, 40, false);
		Host.frame(view);
		assertTrue(view.player1dead);
		assertFalse(view.boYouWin);
	}

	@Test
	public void twoInARowPlayersSwapPlacesOnAJump() {
		GameViewLevelTwoInARow view = play(3);
		Host.playUntil(view, () -> false, 20, false);
		int back = view.player1.returnX();
		int front = view.player2.returnX();
		assertTrue(back < front);
		// The point (200, 440) lies in the lower left of the view, near where the autopilot taps
		// for player 1's jump; the frames then run until both p1detras and auncambio are false, by
		// which time the runners have swapped x positions.
		Host.tap(view, 200, 440);
		Host.playUntil(view, () -> !view.p1detras && !view.auncambio, 40, false);
		assertEquals(front, view.player1.returnX());
		assertEquals(back, view.player2.returnX());
		feedUntilWon(view);
		assertWonAndSaved(view, 3);
	}

	@Test
	public void infiniteBeesSendOnlyBeesThatStingUntilTheFruitGoal() {
		GameViewLevelInfiniteBees view = play(4);
		// Without the autopilot, up to 1000 frames are played; only bee lists may hold anything,
		// and the ground obstacle lists must stay empty.
		Host.playUntil(view, () -> view.endofthegame, 1000, false);
		assertTrue("a bee stung a runner", view.player1dead || view.player2dead);
		assertFalse(view.bees1.isEmpty() && view.bees2.isEmpty());
		assertTrue(view.spikes1.isEmpty() && view.holes1.isEmpty() && view.trees1.isEmpty() && view.fires1.isEmpty());

		Host.frame(view);
		Host.tap(view, view.buttonRestart);
		// After the restart, a head start of 20 fruits is given; the goal here is at least 25.
		GameView.ScoreFruitsP1 = 20;
		feedUntilWon(view);
		assertTrue(view.nTotalFruits >= 25);
		assertWonAndSaved(view, 4);
	}

	@Test
	public void bearRulesIsWonWhenTheCountdownEndsAndLostWithTheBearsLives() {
		GameViewLevelBearRules view = play(5);
		Host.frame(view);
		// The countdown starts at 30; it is cut to 2, and 2.3 s of real time pass because the
		// clock runs on its own thread.
		assertEquals(30, view.segundos);
		view.segundos = 2;
		Host.waitReally(2300);
		Host.playUntil(view, () -> view.boYouWin, 3, false);
		assertWonAndSaved(view, 5);

		Host.tap(view, view.buttonRestart);
		Host.playUntil(view, () -> false, 20, false);
		assertEquals(3, view.nVidas);
		// Each planted rock must take one of the three lives, with a second of real time between
		// hits; the loop stops early if the round ends, and the round is then lost with
		// player3dead set.
		for (int hit = 1; hit <= 3 && !view.endofthegame; hit++) {
			Host.feedRock(view, 1);
			final int lives = 3 - hit;
			Host.playInRealTime(view, () -> view.nVidas == lives, 40);
			assertEquals(lives, view.nVidas);
			Host.waitReally(1000);
		}
		Host.playUntil(view, () -> view.endofthegame, 3, false);
		assertTrue(view.player3dead);
		assertFalse(view.boYouWin);
	}

	@Test
	public void bearRulesRestartKeepsOneClock() {
		GameViewLevelBearRules view = play(5);
		Host.frame(view);
		// A restart must replace the clock thread, and the first thread must stop within 300 ms,
		// so only one clock runs.
		Thread first = view.thread;
		Host.tap(view, view.buttonPause);
		Host.frame(view);
		Host.tap(view, view.buttonRestart);
		Host.frame(view);
		Host.waitReally(300);
		assertNotSame(first, view.thread);
		assertFalse("the first round's clock has stopped", first.isAlive());
		assertTrue(view.thread.isAlive());
	}

	@Test
	public void oneMillionFruitsNeedsAHundredTimesItsNumber() {
		GameViewLevelOneMillionFruits view = play(7);
		// For level 7 the goal is 300; starting from 290, the in-loop check fails if the round
		// ends with fewer than 300 fruits.
		assertEquals(300, view.MAX_FRUITS);
		GameView.ScoreFruitsP1 = 290;
		Host.playUntil(view, () -> {
			assertTrue(view.nTotalFruits >= 300 || !view.endofthegame);
			Host.feedFruit(view);
			return view.boYouWin;
		}, 200, true);
		assertWonAndSaved(view, 7);
	}

	@Test
	public void battleIsWonWhenKickedRocksTakeTheBearsLastLife() {
		GameViewLevelBattle view = play(9);
		Host.playUntil(view, () -> false, 20, false);
		assertEquals(3, view.bearLives.GetLives());
		for (int hit = 1; hit <= 3; hit++) {
			// The expression hit % 2 + 1 alternates lanes, sending hits 1, 2 and 3 to lanes 2, 1
			// and 2.
			Host.feedRock(view, hit % 2 + 1);
			final int lives = 3 - hit;
			Host.playInRealTime(view, () -> view.bearLives.GetLives() == lives, 40);
			assertEquals(lives, view.bearLives.GetLives());
			Host.waitReally(1000);
		}
		Host.playUntil(view, () -> view.boYouWin, 3, false);
		assertWonAndSaved(view, 9);
	}
}

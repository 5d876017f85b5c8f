/*
 * Starts level 2 and plays it for a while before checking obstacles. For each of the five obstacle
 * types, it checks that an obstacle hits only the runner of the lane it is drawn in, and only
 * while its restart count matches the view's. It then drops a hole under runner 2 and plays to the
 * end, expecting that runner to fall.
 */
package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpikesTest {

	@Test
	public void obstaclesHitTheRunnerOfTheirLaneInTheCurrentRoundOnly() {
		GameView view = Host.ready(Host.gameView(Host.startLevel(Host.levelIntent(2)).get()));
		Host.playUntil(view, () -> false, 20, false);
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		// Indexed by type minus one: type 1 uses spikebmp and type 5 uses pozobmp.
		Bitmap[] bitmaps = { view.spikebmp, view.holebmp, view.troncospikesbmp, view.roncebmp, view.pozobmp };
		for (int type = 1; type <= 5; type++) {
			// It is placed 32 pixels right of runner 1's x, and the assertions below expect it to
			// overlap that runner's bounds.
			Spikes lane1 = new Spikes(view, bitmaps[type - 1], view.player1.returnX() + 32, 0, type, view.GetRestarts());
			lane1.onDraw(canvas, 1);
			assertTrue("type " + type, lane1.CheckCollision(view.player1.GetBounds(0), lane1.GetBounds()));
			assertFalse("type " + type, lane1.CheckCollision(view.player2.GetBounds(0), lane1.GetBounds()));

			Spikes lane2 = new Spikes(view, bitmaps[type - 1], view.player2.returnX() + 32, 0, type, view.GetRestarts());
			lane2.onDraw(canvas, 2);
			assertTrue("type " + type, lane2.CheckCollision(view.player2.GetBounds(0), lane2.GetBounds()));

			// Built with one less than the current restart count, so it belongs to an earlier
			// round and must not hit.
			Spikes old = new Spikes(view, bitmaps[type - 1], view.player1.returnX() + 32, 0, type, view.GetRestarts() - 1);
			old.onDraw(canvas, 1);
			assertFalse("type " + type, old.CheckCollision(view.player1.GetBounds(0), old.GetBounds()));
		}

		// Type 2 matches holebmp, and the hole goes in lane 2's list, under runner 2.
		view.holes2.add(new Spikes(view, view.holebmp, view.player2.returnX() + 32, 0, 2, view.GetRestarts()));
		Host.playUntil(view, () -> view.endofthegame, 10, false);
		assertTrue("a runner over a hole falls", view.player2dead && !view.player2shadowON);
		assertFalse(view.player1dead);
	}
}

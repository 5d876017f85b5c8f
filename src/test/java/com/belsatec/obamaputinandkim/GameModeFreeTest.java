/*
 * Robolectric tests of free play, started as the menu starts it, with an 800x480 size and a stored
 * high score of 3 and fruit total of 10. Rounds are driven by drawing frames by hand and planting
 * fruit or rocks in player 1's path. After each round the tests check the saved preferences, the
 * pause banner and music volume, the share dialog and the options screen against the round's
 * score.
 */
package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameModeFreeTest {
	private ActivityController<GameModeFree> controller;
	private GameModeFree free;
	private GameViewFree view;

	@Before
	public void startFreePlay() {
		Host.knowMusic();
		// These are baselines: a round must replace the high score 3 with its own score and add
		// its score to the fruit total, so a round scoring 7 leaves 17.
		Host.prefs().edit().putInt("HighScore", 3).putFloat("ScoreFruitsTotal", 10).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameModeFree.class)
				.putExtra("Ancho", 800).putExtra("Alto", 480);
		controller = Robolectric.buildActivity(GameModeFree.class, intent).setup();
		free = controller.get();
		view = Host.ready(free.gvF);
	}

	/** Player 1 collects fruit for a while, then both run on until one of them dies. */
	private int playToDeath() {
		// Without the autopilot, a fruit is planted ahead of player 1 before every frame, for up
		// to 100 frames or until six are held.
		Host.playUntil(view, () -> {
			Host.feedFruit(view);
			return GameView.ScoreFruitsP1 >= 6;
		}, 100, false);
		int fruits = GameView.ScoreFruitsP1 + GameView.ScoreFruitsP2;
		// Obstacles are not jumped here, so a runner dies within 3000 frames; one more frame is
		// drawn after endofthegame is set, before the end-of-round buttons are tapped.
		Host.playUntil(view, () -> view.endofthegame, 3000, false);
		Host.frame(view);
		return fruits;
	}

	@Test
	public void aRoundToDeathSavesTheHighScoreAndTheFruitTotal() {
		assertEquals(3, GameView.HighScore);
		int fruits = playToDeath();
		assertTrue(fruits >= 6);
		int score = GameView.ScoreTotal;
		assertEquals(score, Host.prefs().getInt("HighScore", 0));
		// The stored total is the 10 from setup plus the round's ScoreTotal, with a float
		// tolerance of 0.01.
		assertEquals(10f + score, Host.prefs().getFloat("ScoreFruitsTotal", 0), 0.01f);

		Host.tap(view, view.buttonMenu);
		Host.frame(view);
		assertTrue(free.isFinishing());
		// A newly created options screen reads the saved high score, so its text must equal the
		// round's score.
		GameModeOptions options = Robolectric.buildActivity(GameModeOptions.class).setup().get();
		assertEquals("" + score, ((TextView) options.findViewById(R.id.textViewHighScore)).getText().toString());
	}

	@Test
	public void shareShowsTheScoreOnlineAndTheNoInternetToastOffline() {
		playToDeath();
		Host.tap(view, view.buttonFacebook);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString()
				.contains(free.getString(R.string.facebook_free1) + " " + GameView.ScoreTotal + " "));
		// The dialog is confirmed while a network is still active; idling the main looper runs the
		// work the click posted before connectivity is removed.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ConnectivityManager network = (ConnectivityManager) free.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the share button shows the no_internet toast instead of a
		// dialog.
		shadowOf(network).setActiveNetworkInfo(null);
		Host.tap(view, view.buttonFacebook);
		assertEquals(free.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backPausesWithTheBannerAndMenuFromThePauseSavesTheRound() {
		Host.playUntil(view, () -> {
			Host.feedFruit(view);
			return GameView.ScoreFruitsP1 >= 4;
		}, 100, false);
		free.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back pauses the round, which shows the banner and lowers the music to 0.2 of full
		// volume.
		assertEquals(View.VISIBLE, free.adView.getVisibility());
		assertEquals(0.2f, shadowOf(free.player.mediaPlayer).getLeftVolume(), 0.001f);
		Host.frame(view);
		Host.tap(view, view.buttonMenu);
		int fruits = GameView.ScoreFruitsP1 + GameView.ScoreFruitsP2;
		// Leaving from the pause menu saves as a finished round does: with 4 fruits, the total
		// becomes 14 and the high score becomes 4.
		assertEquals(10f + fruits, Host.prefs().getFloat("ScoreFruitsTotal", 0), 0.01f);
		assertEquals(fruits, Host.prefs().getInt("HighScore", 0));
		Host.frame(view);
		assertTrue(free.isFinishing());
		// Destroying the screen must drop its pause observer and stop it reacting to an incoming
		// call.
		Host.closeAndCheckItHearsNoMore(controller);
	}

	@Test
	public void twoKickedRocksThatHitTheBearScoreTwice() {
		// Twenty frames with nothing planted let the round get going before the first rock.
		Host.playUntil(view, () -> false, 20, false);
		Host.feedRock(view, 1);
		// Rocks are played at the 40 ms pace in real time, because the game's own timer threads
		// move on the wall clock and not on the host's clock.
		Host.playInRealTime(view, () -> false, 10);
		Host.feedRock(view, 1);
		Host.playInRealTime(view, () -> GameView.ScoreFruitsP1 >= 10, 60);
		// The loop stops as soon as 10 is reached, so an exact 10 means the two hits did not
		// overshoot it.
		assertEquals(10, GameView.ScoreFruitsP1);
	}
}

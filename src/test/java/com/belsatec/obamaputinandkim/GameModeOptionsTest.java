/*
 * Robolectric tests of the options screen with a stored high score of 120. They check the score
 * text and star rating, sign-in and sign-out, the leaderboard intent, the star thresholds, and a
 * launcher start over an already running task. The star rating is identified by the drawable
 * resource its background was created from.
 */
package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class GameModeOptionsTest {

	@Before
	public void storeHighScore() {
		Host.knowMusic();
		// The value 120 falls in the 100 to 499 band, so the screen must show stars2.
		Host.prefs().edit().putInt("HighScore", 120).commit();
	}

	private static int stars(GameModeOptions options) {
		return shadowOf(options.starsHighScore.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheScoreSignsInSubmitsItAndOpensTheLeaderboard() {
		GameModeOptions options = Robolectric.buildActivity(GameModeOptions.class).setup().get();
		assertEquals("120", ((TextView) options.findViewById(R.id.textViewHighScore)).getText().toString());
		assertEquals(R.drawable.stars2, stars(options));

		Host.click(options.buttonSignIn);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(options.mGoogleApiClient.isConnected());
		// A successful connection must also be logged under the tag TEST with a message containing
		// Conectado.
		assertTrue(ShadowLog.getLogsForTag("TEST").stream().anyMatch(l -> l.msg.contains("Conectado")));

		// Tapping the stars must open the leaderboard named by leaderboard_highscore, passing the
		// stored 120 as a long best score.
		Host.click(options.starsHighScore);
		Intent leaderboard = shadowOf(options).getNextStartedActivity();
		assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
		assertEquals(options.getString(R.string.leaderboard_highscore),
				leaderboard.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(120L, leaderboard.getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, 0));

		Host.click(options.buttonSignOut);
		assertFalse(options.mGoogleApiClient.isConnected());
		options.onBackPressed();
		assertTrue(options.isFinishing());
	}

	@Test
	public void ratingThresholds() {
		GameModeOptions options = Robolectric.buildActivity(GameModeOptions.class).setup().get();
		// Each pair is a score and the drawable it must give, chosen on both sides of the
		// thresholds 50, 100 and 500; for example, 49 gives stars0 and 50 gives stars1.
		int[][] cases = { { 0, R.drawable.stars0 }, { 49, R.drawable.stars0 }, { 50, R.drawable.stars1 },
				{ 99, R.drawable.stars1 }, { 100, R.drawable.stars2 }, { 499, R.drawable.stars2 },
				{ 500, R.drawable.stars3 } };
		for (int[] c : cases) {
			// HighScore is static, so it is set directly and StarsInit recomputes the background
			// without recreating the screen.
			GameModeOptions.HighScore = c[0];
			options.StarsInit();
			assertEquals("score " + c[0], c[1], stars(options));
		}
	}

	@Test
	public void aLauncherStartOverTheRunningTaskClosesAtOnceWithoutMusic() {
		// With setIsTaskRoot(false) and a MAIN/LAUNCHER intent, the screen finishes during create
		// and the player field stays null, so no music is started.
		GameModeOptions options = Host.launchOverRunningTask(GameModeOptions.class);
		assertTrue(options.isFinishing());
		assertNull("no music player is left behind", options.player);
	}
}

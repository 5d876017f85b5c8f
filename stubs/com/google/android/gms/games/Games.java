// Stand-in for Google Play Games (a sign-in and leaderboard service, not rebuilt here): the
// leaderboards keep the best score per leaderboard id in memory, for a connected client only.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	public static final Object API = "games";
	public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";
	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}

	public static final class Leaderboards {
		public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
		public static final String EXTRA_BEST_SCORE = "bestScore";

		private final Map<String, Long> best = new HashMap<String, Long>();

		/**
		 * Unlike Play Games, which sends the score to its servers, this stub only keeps the
		 * highest score per id, in memory.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			Long old = best.get(leaderboardId);
			if (old == null || score > old) {
				best.put(leaderboardId, score);
			}
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
			intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			Long score = best.get(leaderboardId);
			if (score != null) {
				intent.putExtra(EXTRA_BEST_SCORE, score.longValue());
			}
			return intent;
		}
	}
}

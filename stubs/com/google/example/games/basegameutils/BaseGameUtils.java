// Stand-in for the Play Games sample helper's BaseGameUtils (part of a sign-in service, not
// rebuilt here): starts a connection failure's resolution when it has one, else shows the error.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {
	private BaseGameUtils() {
	}

	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				client.connect();
				return false;
			}
		}
		// Fallback text only; the real helper prefers the Play services error dialog.
		new AlertDialog.Builder(activity).setMessage(fallbackErrorMessage)
				.setPositiveButton(android.R.string.ok, null).show();
		return false;
	}
}

// Stand-in for the Facebook SDK's Facebook client (a social sign-in service, not rebuilt here):
// no session is ever valid, and dialog() shows a plain dialog with the post's text whose OK
// reports onComplete and whose cancel reports onCancel. Nothing is sent anywhere.
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	/**
	 * Always false here; the SDK's is true once a valid access token is set.
	 */
	public boolean isSessionValid() {
		return false;
	}

	public void dialog(Context context, String action, final Bundle parameters,
			final DialogListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(parameters.getString("name"))
				.setMessage(parameters.getString("description"))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(new Bundle(parameters));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.show();
	}
}

// Stand-in for the Play Games sample helper's BaseGameActivity (part of a sign-in service, not
// rebuilt here): the activity base with its two sign-in hooks.
package com.google.example.games.basegameutils;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {
	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}

package com.belsatec.obamaputinandkim;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Base of the Facebook dialog listeners: subclasses give onComplete, the other outcomes do
 * nothing.
 */
public abstract class BaseDialogListener implements Facebook.DialogListener {

	/**
	 * Facebook errors, dialog errors and cancels are all dropped silently; a subclass overrides
	 * any it must react to.
	 */
	public void onFacebookError(FacebookError e) {
	}

	public void onError(DialogError e) {
	}

	public void onCancel() {
	}
}

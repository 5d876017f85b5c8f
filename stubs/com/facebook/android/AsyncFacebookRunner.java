// Stand-in for the Facebook SDK's AsyncFacebookRunner (a social sign-in service, not rebuilt
// here): the app only creates one.
package com.facebook.android;

public class AsyncFacebookRunner {
	public AsyncFacebookRunner(Facebook facebook) {
	}
}

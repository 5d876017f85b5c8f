// Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here): the banner sizes
// the app asks for, as a height in dp; width 0 fills the parent.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * A fixed 50 dp; real smart banners vary with screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(0, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}

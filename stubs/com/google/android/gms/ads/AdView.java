// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here): a plain banner view
// that draws a solid placeholder bar with its unit id once an ad is loaded. No network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.SMART_BANNER;
	private String adUnitId = "";
	private boolean loaded;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Marks loaded at once, ignoring the request; the real view loads asynchronously over the
		// network.
		loaded = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.widthDp > 0 ? (int) (adSize.widthDp * density)
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (adSize.heightDp * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!loaded) {
			return;
		}
		canvas.drawColor(Color.rgb(255, 235, 59));
		paint.setColor(Color.BLACK);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad: " + adUnitId, getWidth() / 2f, getHeight() * 0.65f, paint);
	}
}

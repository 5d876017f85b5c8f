package com.belsatec.obamaputinandkim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's part of a run (see shared/BUILD-NOTES.md): music files are known to the media player,
 * game views are laid out and drawn frame by frame into a bitmap, and touches come as a finger
 * gives them.
 */
final class Host {
	static final String SCREEN = "w800dp-h480dp-land-mdpi";

	private Host() {
	}

	/** Tells Robolectric's media player that every data source is a playable one-minute track. */
	static void knowMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Lays a game view out at the given size and waits for its loader threads. */
	static void layOut(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		SystemClock.sleep(400);
	}

	/** Draws one frame of the view and returns it. */
	static Bitmap frame(GameView view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(bitmap));
		return bitmap;
	}

	/** Draws frames until the intro bear has left the screen and the round is drawing. */
	static void playIntro(GameView view) {
		for (int i = 0; i < 500 && !(view.drawGame && !view.drawIntro); i++) {
			frame(view);
		}
		frame(view);
	}

	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
	}

	/** Touches the middle of a button drawn on the game's canvas. */
	static void tap(GameView view, Button button) {
		tap(view, button.returnX() + button.getWidth() / 2f, button.returnY() + button.getHeight() / 2f);
	}

	/** A finger's click on an Android view: pressed while the click is delivered. */
	static void click(View view) {
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
	}

	static File save(Bitmap bitmap, String name) throws IOException {
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}

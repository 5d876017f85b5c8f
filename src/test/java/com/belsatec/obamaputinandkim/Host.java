package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run (see shared/BUILD-NOTES.md): music files are known to the media player,
 * game views are laid out and drawn frame by frame into a bitmap, and touches come as a finger
 * gives them.
 */
final class Host {
	/**
	 * At mdpi 1 dp is 1 px, so the screen is 800x480 px, the size layOut and the intents use.
	 */
	static final String SCREEN = "w800dp-h480dp-land-mdpi";

	private Host() {
	}

	/** Tells Robolectric's media player that every data source is a playable one-minute track. */
	static void knowMusic() {
		// 60000 ms long, with a preparation delay of 0, so prepare returns at once.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	static SharedPreferences prefs() {
		// The same preferences file the game keeps its progress in.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.GetPackage(),
				Context.MODE_PRIVATE);
	}

	/** The intent GameModeStory sends for a level of world 1. */
	static Intent levelIntent(int level) {
		return new Intent(RuntimeEnvironment.getApplication(), GameMode1.class).putExtra("Mundo", 1)
				.putExtra("Nivel", level).putExtra("Player1", "Turtle").putExtra("Player2", "Rabbit")
				.putExtra("Ancho", 800).putExtra("Alto", 480);
	}

	/** Creates a screen as the launcher starts it on top of the app's running task. */
	static <T extends Activity> T launchOverRunningTask(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// A launcher intent on a screen that isn't task root is the case where the screens finish
		// at once.
		shadowOf(controller.get()).setIsTaskRoot(false);
		return controller.create().get();
	}

	/** Closes a game screen, then checks that it hears no more pauses nor an incoming call. */
	static void closeAndCheckItHearsNoMore(ActivityController<? extends Activity> controller) {
		// Destroying must drop exactly one observer from ClassSingleton.
		int observers = ClassSingleton.getInstance().countObservers();
		controller.pause().stop().destroy();
		assertEquals("the closed screen hears no more pauses", observers - 1, ClassSingleton.getInstance().countObservers());
		ShadowToast.reset();
		TelephonyManager phone = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		// Idle first, so ringing arrives as a change of call state.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("nor calls", 0, ShadowToast.shownToastCount());
	}

	static ActivityController<GameMode1> startLevel(Intent intent) {
		knowMusic();
		return Robolectric.buildActivity(GameMode1.class, intent).setup();
	}

	/** The one game view that GameMode1 made for its level. */
	static GameView gameView(GameMode1 game) {
		// Only one of these fields is set per level, so the order tried doesn't matter.
		GameView[] views = { game.gvTu, game.gvN, game.gv2R, game.gvIB, game.gvBR, game.gvOMF, game.gvB };
		for (GameView view : views) {
			if (view != null) {
				return view;
			}
		}
		throw new AssertionError("no game view");
	}

	/** Lays the view out at 800x480 and draws the intro until the round is running. */
	static <T extends GameView> T ready(T view) {
		layOut(view, 800, 480);
		playIntro(view);
		return view;
	}

	/** Puts a fruit in player 1's way, at one of the heights the game gives fruit. */
	static void feedFruit(GameView view) {
		// Centred on player 1 and added to both fruit1 and fruitS1.
		int x = view.player1.returnX() + view.player1.getWidth() / 2;
		view.fruit1.add(new Fruits(view, view.fruitbmp, x, 0, view.GetRestarts()));
		view.fruitS1.add(new Fruits(view, view.fruitbmp, x, 0, view.GetRestarts()));
	}

	/** Puts a rock in a player's way; running into it kicks it towards the bear. */
	static void feedRock(GameView view, int lane) {
		// Both lanes offset by player 1's width.
		int x = (lane == 1 ? view.player1.returnX() : view.player2.returnX()) + view.player1.getWidth() / 2;
		(lane == 1 ? view.rocks1 : view.rocks2).add(new LittleRocks(view, view.littlerockbmp, x, 0, view.GetRestarts()));
	}

	/** Draws frames, with the autopilot's touches when asked, until done or max frames. */
	static int playUntil(GameView view, BooleanSupplier done, int max, boolean pilot) {
		int frames = 0;
		while (!done.getAsBoolean() && frames < max) {
			if (pilot) {
				autopilot(view);
			}
			frame(view);
			frames++;
		}
		return frames;
	}

	/** Draws frames at the game loop's pace of 40 ms, as a device shows them, until done or max. */
	static void playInRealTime(GameView view, BooleanSupplier done, int max) {
		for (int frames = 0; frames < max && !done.getAsBoolean(); frames++) {
			frame(view);
			waitReally(40);
		}
	}

	/**
	 * Plays as a careful player would: each runner jumps just before an obstacle of its lane, and
	 * before a bee low enough to sting it on the ground.
	 */
	static void autopilot(GameView view) {
		// Taps at 90% of the height: the left quarter jumps player 1, the right quarter player 2.
		if (danger(view, view.player1.returnX(), view.player1.returnY() + view.player1.getHeight(), 1)) {
			tap(view, view.getWidth() / 4f, view.getHeight() * 0.9f);
		}
		if (danger(view, view.player2.returnX(), view.player2.returnY() + view.player2.getHeight(), 2)) {
			tap(view, view.getWidth() * 3 / 4f, view.getHeight() * 0.9f);
		}
	}

	private static boolean danger(GameView view, int px, int feet, int lane) {
		List<Integer> xs = new ArrayList<Integer>();
		for (Spikes s : lane == 1 ? view.spikes1 : view.spikes2) xs.add(s.returnX());
		for (Spikes s : lane == 1 ? view.holes1 : view.holes2) xs.add(s.returnX());
		for (Trees t : lane == 1 ? view.trees1 : view.trees2) xs.add(t.returnX());
		for (Fire f : lane == 1 ? view.fires1 : view.fires2) xs.add(f.returnX());
		for (Bees b : lane == 1 ? view.bees1 : view.bees2) {
			// A bee counts only when its bottom is lower than four fifths of a player's height
			// above the feet.
			if (b.returnY() + b.getHeight() > feet - view.player1.getHeight() * 4 / 5) xs.add(b.returnX());
		}
		for (int x : xs) {
			// Window of 31 to 89 px ahead, e.g. a player at 100 jumps for an obstacle at 150 but
			// not at 200.
			if (x - px > 30 && x - px < 90) {
				return true;
			}
		}
		return false;
	}

	/** Lays a game view out at the given size and waits for its loader threads. */
	static void layOut(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		// 400 ms of real time for the loader threads started by layout.
		waitReally(400);
	}

	/** Waits in real time, for the game's own timer threads (SystemClock only moves the host's clock). */
	static void waitReally(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Draws one frame of the view and returns it. */
	static Bitmap frame(GameView view) {
		// A new bitmap each frame. onDraw is called directly, not through invalidate.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(bitmap));
		return bitmap;
	}

	/** Draws frames until the intro bear has left the screen and the round is drawing. */
	static void playIntro(GameView view) {
		// Up to 500 frames, then one more so a round frame has been drawn.
		for (int i = 0; i < 500 && !(view.drawGame && !view.drawIntro); i++) {
			frame(view);
		}
		frame(view);
	}

	static void tap(View view, float x, float y) {
		// Down and up share a down time, with up 50 ms later, as a short tap.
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
		// Pressed while the click is delivered, as a real finger leaves it.
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
	}

	static File save(Bitmap bitmap, String name) throws IOException {
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect. The directory is made if
			// absent.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}

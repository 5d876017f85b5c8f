/*
 * Robolectric tests of story mode on the 800x480 screen. They cover the level grid built from the
 * World1 progress string, the intent a level button sends, and a level played to a win with the
 * progress and buttons that follow. They also cover the end of the world after level 18, pause and
 * call handling, and music resuming from its saved position. Each level runs as a GameMode1 screen
 * started from the intent the story screen produced. Meanwhile the story screen is paused and
 * stopped, then restarted and resumed, so that it reads the updated progress.
 */
package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameModeStoryTest {

	@Before
	public void knowMusic() {
		Host.knowMusic();
	}

	private static ActivityController<GameModeStory> openStory(String world1) {
		// World1 holds one character per level, and x marks a won level: with xxx followed by
		// zeros, levels 1 to 3 are won, level 4 shows its number and level 5 is blank.
		Host.prefs().edit().putString("World1", world1).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameModeStory.class)
				.putExtra("TestOptions", false);
		return Robolectric.buildActivity(GameModeStory.class, intent).setup();
	}

	private static Button level(GameModeStory story, int n) {
		// The level buttons are looked up by the composed resource name ButtonLevel plus the
		// number, from ButtonLevel1 to ButtonLevel18.
		return story.findViewById(story.getResources().getIdentifier("ButtonLevel" + n, "id", story.getPackageName()));
	}

	/**
	 * Plays a fruit-goal level to its win: from ten fruits, player 1 runs into fruit until the goal
	 * is reached, jumping what comes its way.
	 */
	private static GameView winByFruit(GameMode1 game) {
		GameView view = Host.ready(Host.gameView(game));
		// Starting at 10 fruits shortens the run to the goal, and the autopilot jumps obstacles
		// for up to 400 frames.
		GameView.ScoreFruitsP1 = 10;
		Host.playUntil(view, () -> {
			Host.feedFruit(view);
			return view.boYouWin;
		}, 400, true);
		assertTrue("the level is won", view.boYouWin);
		return view;
	}

	@Test
	public void openLevelIsPlayedToAWinAndTheNextOneOpens() {
		ActivityController<GameModeStory> controller = openStory("xxx000000000000000");
		GameModeStory story = controller.get();
		assertEquals("4", level(story, 4).getText().toString());
		assertEquals("", level(story, 5).getText().toString());

		Host.click(level(story, 5));
		assertNull("a locked level starts nothing", shadowOf(story).getNextStartedActivity());
		Host.click(level(story, 4));
		Intent started = shadowOf(story).getNextStartedActivity();
		assertEquals(GameMode1.class.getName(), started.getComponent().getClassName());
		// The intent carries world 1, level 4, the two runner names and the screen size in pixels
		// from Host.SCREEN.
		assertEquals(1, started.getIntExtra("Mundo", 0));
		assertEquals(4, started.getIntExtra("Nivel", 0));
		assertEquals("Turtle", started.getStringExtra("Player1"));
		assertEquals("Rabbit", started.getStringExtra("Player2"));
		assertEquals(800, started.getIntExtra("Ancho", 0));
		assertEquals(480, started.getIntExtra("Alto", 0));

		// The story screen is paused and stopped while the level runs, as it would be under it, so
		// that restart and resume make it re-read the progress.
		controller.pause().stop();
		GameMode1 game = Host.startLevel(started).get();
		GameView view = winByFruit(game);
		// Winning level 4 turns the fourth character of World1 into x.
		assertEquals("xxxx00000000000000", Host.prefs().getString("World1", ""));
		Host.tap(view, view.buttonMenu);
		Host.frame(view);
		assertTrue(game.isFinishing());

		// Back on the story screen, level 5 is enabled and numbered and level 6 stays blank.
		controller.restart().resume();
		assertTrue(level(story, 5).isEnabled());
		assertEquals("5", level(story, 5).getText().toString());
		assertEquals("", level(story, 6).getText().toString());
	}

	@Test
	public void nextStartsTheFollowingLevelAndLevel18EndsTheWorld() {
		ActivityController<GameModeStory> controller = openStory("x00000000000000000");
		GameModeStory story = controller.get();
		Host.click(level(story, 2));
		Intent started = shadowOf(story).getNextStartedActivity();
		controller.pause().stop();

		GameMode1 game = Host.startLevel(started).get();
		GameView view = winByFruit(game);
		// After Next Level finishes the game screen, the resumed story screen starts level 3 by
		// itself.
		Host.tap(view, view.buttonNextLevel);
		Host.frame(view);
		assertTrue(game.isFinishing());

		controller.restart().resume();
		assertEquals(3, shadowOf(story).getNextStartedActivity().getIntExtra("Nivel", 0));
		controller.pause().stop();

		// Only level 18 is left unwon, so its button opens the world's final level.
		Host.prefs().edit().putString("World1", "xxxxxxxxxxxxxxxxx0").commit();
		controller.restart().resume();
		Host.click(level(story, 18));
		Intent next = shadowOf(story).getNextStartedActivity();
		assertEquals(18, next.getIntExtra("Nivel", 0));
		controller.pause().stop();

		game = Host.startLevel(next).get();
		GameView battle = Host.ready(Host.gameView(game));
		// With the bear's lives set to 0, the battle is won within 10 frames without any fight.
		battle.bearLives.SetLives(0);
		Host.playUntil(battle, () -> battle.boYouWin, 10, false);
		assertEquals("xxxxxxxxxxxxxxxxxx", Host.prefs().getString("World1", ""));
		// Finishing the world marks all 18 levels and stores SaveGame as x000000000.
		assertEquals("x000000000", Host.prefs().getString("SaveGame", ""));
		Host.tap(battle, battle.buttonMenu);
		Host.frame(battle);
		Host.frame(battle);
		assertTrue(game.isFinishing());

		controller.restart().resume();
		// After the world's end, the story screen hides the level buttons and shows the world
		// image, the next_lv_soon and go_back texts, and victory music that plays once; a click
		// anywhere on the layout closes it.
		assertEquals(View.INVISIBLE, level(story, 1).getVisibility());
		assertEquals(R.drawable.imagenworld1, shadowOf(story.layout.getBackground()).getCreatedFromResId());
		assertTrue(texts(story).contains(story.getString(R.string.next_lv_soon)));
		assertTrue(texts(story).contains(story.getString(R.string.go_back)));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(story.player.mediaPlayer).getState());
		assertFalse("the victory music plays once", story.player.mediaPlayer.isLooping());
		Host.click(story.layout);
		assertTrue(story.isFinishing());
	}

	/**
	 * Joins the text of every visible TextView directly under the layout, one per line, so a
	 * single contains check can find each string.
	 */
	private static String texts(GameModeStory story) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < story.layout.getChildCount(); i++) {
			View child = story.layout.getChildAt(i);
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				all.append(((TextView) child).getText()).append('\n');
			}
		}
		return all.toString();
	}

	@Test
	public void pauseShowsTheBannerAndLowersTheMusicAndACallClosesTheGame() {
		// Level 2 is started directly from the intent the story screen would send.
		ActivityController<GameMode1> controller = Host.startLevel(Host.levelIntent(2));
		GameMode1 game = controller.get();
		GameView view = Host.ready(Host.gameView(game));
		ShadowMediaPlayer music = shadowOf(game.player.mediaPlayer);
		assertEquals(View.INVISIBLE, game.adView.getVisibility());

		// Back toggles the pause: the banner appears and the volume drops to 0.2, Continue
		// restores 1.0 and hides the banner, and two further backs pause and resume again.
		game.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.IsGamePaused());
		assertEquals(View.VISIBLE, game.adView.getVisibility());
		assertEquals(0.2f, music.getLeftVolume(), 0.001f);

		Host.frame(view);
		Host.tap(view, view.buttonContinue);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.IsGamePaused());
		assertEquals(View.INVISIBLE, game.adView.getVisibility());
		assertEquals(1f, music.getLeftVolume(), 0.001f);
		game.onBackPressed();
		assertTrue(view.IsGamePaused());
		game.onBackPressed();
		assertFalse(view.IsGamePaused());

		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call shows the call_incoming toast and finishes the game screen.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(game.getString(R.string.call_incoming), ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());

		Host.closeAndCheckItHearsNoMore(controller);
	}

	@Test
	public void aLauncherStartOverTheRunningTaskClosesAtOnce() {
		assertTrue(Host.launchOverRunningTask(GameModeStory.class).isFinishing());
	}

	@Test
	public void musicContinuesFromItsPositionAfterPauseAndLoops() {
		// Five seconds of looper time advance the shadow player, so pausing stores media_position
		// near 5000 ms, and resuming restarts looping playback from there, within 100 ms.
		ActivityController<GameModeStory> controller = openStory("000000000000000000");
		assertTrue(controller.get().player.mediaPlayer.isLooping());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		controller.pause();
		assertEquals(5000, controller.get().media_position, 100);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowMediaPlayer again = shadowOf(controller.get().player.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, again.getState());
		assertTrue(controller.get().player.mediaPlayer.isLooping());
		assertEquals(5000, again.getCurrentPositionRaw(), 100);
	}
}

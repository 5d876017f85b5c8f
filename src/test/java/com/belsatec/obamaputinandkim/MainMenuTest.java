/*
 * Opens the main menu and clicks its three buttons in turn. After each click it checks the intent
 * the menu started: the target screen class, plus the extras that screen reads.
 */
package com.belsatec.obamaputinandkim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class MainMenuTest {

	@Test
	public void eachButtonOpensItsScreenWithTheExtrasItReads() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

		Host.click(menu.findViewById(R.id.buttonStory));
		// getNextStartedActivity hands back and removes the oldest recorded start, so each click
		// is checked against its own intent.
		Intent story = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameModeStory.class.getName(), story.getComponent().getClassName());
		// The default of true makes this pass only when the extra is present and set to false.
		assertFalse(story.getBooleanExtra("TestOptions", true));

		Host.click(menu.findViewById(R.id.buttonFree));
		Intent free = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameModeFree.class.getName(), free.getComponent().getClassName());
		// The default of 0 makes a missing extra fail; the size must be exactly 800 by 480.
		assertEquals(800, free.getIntExtra("Ancho", 0));
		assertEquals(480, free.getIntExtra("Alto", 0));

		Host.click(menu.findViewById(R.id.buttonOptions));
		Intent options = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameModeOptions.class.getName(), options.getComponent().getClassName());
		// Runs whatever the clicks left queued on the main looper before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

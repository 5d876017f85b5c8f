package com.belsatec.obamaputinandkim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric, the app's host here, launches MainMenu as Android's
 * launcher would, saves a picture of its window to target/screens/ and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		// setup() runs create through resume and makes the window visible, so the decor view gets
		// its screen size.
		Activity menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		View window = menu.getWindow().getDecorView();
		// A bitmap needs a width and height above zero, so this relies on setup() having laid the
		// window out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels come out only because of the NATIVE graphics mode set on the class.
		window.draw(new Canvas(picture));
		System.out.println("Window saved to " + Host.save(picture, "MainMenu").getPath());
		printTexts(window);
	}

	private static void printTexts(View view) {
		// isShown() is false if this view or any parent is hidden, so hidden texts are skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("Shown: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}

/*
 * Launcher menu that routes each of its three buttons through one click handler, which starts the
 * screen that button names. The story screen gets the extra TestOptions set to false. The free
 * play screen gets the display's pixel width and height under Ancho and Alto, read at the moment
 * of the click. Any other click opens the options screen.
 */
package com.belsatec.obamaputinandkim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Launcher screen: opens the story, free play or options screen with the extras each one reads.
 */
public class MainMenu extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is set, so this request has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_menu);
		findViewById(R.id.buttonStory).setOnClickListener(this);
		findViewById(R.id.buttonFree).setOnClickListener(this);
		findViewById(R.id.buttonOptions).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() == R.id.buttonStory) {
			intent = new Intent(this, GameModeStory.class);
			intent.putExtra("TestOptions", false);
		} else if (v.getId() == R.id.buttonFree) {
			// The metrics are read on every click, so a rotation or display change since onCreate
			// is reflected in the size sent.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			intent = new Intent(this, GameModeFree.class);
			intent.putExtra("Ancho", metrics.widthPixels);
			intent.putExtra("Alto", metrics.heightPixels);
		} else {
			intent = new Intent(this, GameModeOptions.class);
		}
		startActivity(intent);
	}
}

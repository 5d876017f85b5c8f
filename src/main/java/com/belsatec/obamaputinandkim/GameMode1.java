/*
 * Runs one level of the game as a full-screen activity. It reads the world, level, players and
 * screen size from the intent extras and builds a RelativeLayout holding a background button, the
 * single game view chosen by StartGame, and a banner ad. It plays the world's music and observes
 * ClassSingleton so it can show the ad and lower the volume while the game is paused. The activity
 * closes itself when it goes to the background or a call rings. In onCreate, createAdView must run
 * before LoadViewsIntoLayout, and LoadScore must run before InitMusic.
 */
package com.belsatec.obamaputinandkim;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Observable;
import java.util.Observer;

/**
 * The one call that needs API 16, setBackground in SetFondo, is guarded by an SDK_INT check.
 */
@SuppressLint("NewApi")
public class GameMode1 extends Activity implements Observer{

	/**
	 * StartGame creates at most one of these seven views, so at most one is non-null. The other
	 * methods test them in this order and act on the first one set.
	 */
	GameViewLevelBattle gvB = null;
    GameViewLevelNormal gvN = null;
    GameViewLevelBearRules gvBR = null;
    GameViewLevelTwoInARow gv2R = null;
    GameViewLevelTutorial gvTu = null;
    GameViewLevelInfiniteBees gvIB = null;
    GameViewLevelOneMillionFruits gvOMF = null;
    public RelativeLayout layout;
	
	String strLevel;
	/**
	 * width and height come from the extras and size both the game view and the background; nWorld
	 * picks the background colour and the song.
	 */
	int nWorld, nLevel, width, height;
	MediaPlayerShellsCarrots player;
	ClassSingleton cst;
	int color;
	public AdView adView;
	public Button fondo;
	public static SharedPreferences prefs;
	public boolean boMusicIsOn;
	final String pjTurtle = Constants.PlayerTurtle;
	final String pjRabbit = Constants.PlayerRabbit;
	final String pjBear = Constants.PlayerBear;
	/**
	 * Holds the playback position saved in onPause, which onResume uses to restart the music at
	 * the same point.
	 */
	int media_position = 0;
	public final String strMusicIsOn = "Music Active";
	/**
	 * Stays true until the first onResume, so the resume right after onCreate does not start a
	 * second player on top of the one InitMusic made.
	 */
	public boolean open_app = true;
	String strPlayer1, strPlayer2;
	PhoneStateListener mPhoneListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry the keys Nivel, Mundo, Player1, Player2, Ancho and Alto,
		// because every later step reads these fields.
		Bundle recogerDatos = this.getIntent().getExtras();
    	nLevel = recogerDatos.getInt("Nivel");
    	nWorld = recogerDatos.getInt("Mundo");
    	strPlayer1 = recogerDatos.getString("Player1");
    	strPlayer2 = recogerDatos.getString("Player2");
    	width = recogerDatos.getInt("Ancho");
    	height = recogerDatos.getInt("Alto");
    	// World 1, level 5 gives "1-5". Each starter passes this string to SetDifficultyLevel.
    	strLevel = nWorld + "-" + nLevel;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The local variable and the field refer to the same AdView, because createAdView assigns
		// the field and returns it. LoadViewsIntoLayout needs it to exist, since it sets its
		// layout params.
		AdView adView = createAdView();
		LoadViewsIntoLayout();
		// Children are drawn in the order they are added, so the background sits lowest, the game
		// view above it, and the ad on top of both.
		layout.addView(fondo);
    	StartGame();
    	layout.addView(adView);
    	setContentView(layout);	
    	// Reads boMusicIsOn, which InitMusic then uses to decide whether to start playback.
    	LoadScore();
		InitMusic();
		// The observer is registered only after the layout, adView and player exist, because
		// update touches adView and player.
		cst = ClassSingleton.getInstance();
		cst.addObserver(this);
        ActivateFondo();
        startAdvertising(adView);
        ActivateTelephoneListener();
	}
	
	private AdView createAdView() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.banner_pub));
		adView.setId(12345);
		return adView;
	}
	
	private void startAdvertising(AdView adView) {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
    	
	public void StartGame(){
    	// Only world 1 is handled. Any other world, or a level outside 1 to 18, adds no game view,
    	// so the screen shows just the background and the ad.
    	Log.d("control", "control - el mundo es " + nWorld + "-" +nLevel);
    	if (nWorld == 1){
    		switch (nLevel) {
    		case 1: StartGameTutorial(strPlayer1, strPlayer2); break;
    		case 2: StartGameNormal(strPlayer1, strPlayer2, 15, true, true); break;
    		case 3: StartGameTwoInARow(strPlayer1, strPlayer2, 20); break;
    		case 4: StartGameInfiniteBees(strPlayer1, strPlayer2, -25, true, true); break;	    		
    		case 5: StartGameBearRules(strPlayer1, strPlayer2, 30); break;
    		case 6: StartGameNormal(strPlayer1, strPlayer2, 30, true, true); break;
    		case 7:	StartGameOneMillionFruits(strPlayer1, strPlayer2, 3, true, true); break;
    		case 8: StartGameInfiniteBees(strPlayer1, strPlayer2, -35, true, true); break;
    		case 9: StartGameBattle(strPlayer1, strPlayer2, 3, true, true); break;    
    		case 10: StartGameBearRules(strPlayer1, strPlayer2, 40); break;
    		case 11: StartGameNormal(strPlayer1, strPlayer2, 45, true, true); break;
    		case 12: StartGameTwoInARow(strPlayer1, strPlayer2, 50); break;
    		case 13: StartGameBattle(strPlayer1, strPlayer2, 4, true, true); break;
    		case 14: StartGameOneMillionFruits(strPlayer1, strPlayer2, 5, true, true); break;
    		case 15: StartGameBearRules(strPlayer1, strPlayer2, 50); break;
    		case 16: StartGameNormal(strPlayer1, strPlayer2, 65, true, true); break;
    		case 17: StartGameInfiniteBees(strPlayer1, strPlayer2, -70, true, true); break;
    		case 18: StartGameBattle(strPlayer1, strPlayer2, 5, true, true); break;
    		}
    	}
    }
    
	@Override
    public void onDestroy(){
    	super.onDestroy();
    	// Frees the bitmaps of whichever game view is set. At most one is set, so the else-if
    	// chain reaches the right one.
    	if (gvB != null) gvB.ResetBitmaps();
    	else if (gvN != null) gvN.ResetBitmaps();
    	else if (gvBR != null) gvBR.ResetBitmaps();
    	else if (gv2R != null) gv2R.ResetBitmaps();
    	else if (gvTu != null) gvTu.ResetBitmaps();
    	else if (gvIB != null) gvIB.ResetBitmaps();
    	else if (gvOMF != null) gvOMF.ResetBitmaps();
    	if (gvB != null) gvB = null;
    	else if (gvN != null) gvN = null;
    	else if (gvBR != null) gvBR = null;
    	else if (gv2R != null) gv2R = null;
    	else if (gvTu != null) gvTu = null;
    	else if (gvIB != null) gvIB = null;
    	else if (gvOMF != null) gvOMF = null;
    	// A closed game hears no more pauses or calls.
    	cst.deleteObserver(this);
    	((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
    	// After the view reference is dropped, this asks the runtime to collect garbage so the
    	// freed bitmaps can be reclaimed.
    	Runtime garbage = Runtime.getRuntime();
		garbage.gc();
    }
    
	public boolean IsGamePaused(){
		// Returns false when no game view was created.
		boolean pause = false;
		if (gvB != null) pause = gvB.IsGamePaused();
		else if (gvN != null) pause = gvN.IsGamePaused();
		else if (gvBR != null)pause = gvBR.IsGamePaused();
		else if (gv2R != null) pause = gv2R.IsGamePaused();
		else if (gvTu != null) pause = gvTu.IsGamePaused(); 
		else if (gvIB != null) pause = gvIB.IsGamePaused();
		else if (gvOMF != null) pause = gvOMF.IsGamePaused();
		return pause;
	}
	
	@Override
    public void onPause(){
        super.onPause();
        // Saves the position, stops and releases the player, each in its own try block, so a
        // failure in one step does not skip the others. The player is then nulled.
        if (player != null){
        	try{
        		media_position = player.getCurrentPosition();

        	}catch(Exception e){

        	}
        	try{
        		player.stop();
        	}catch(Exception e){
        
        	}
        	try{
        		player.release();
        	}catch(Exception e){
        		
        	}
        	player = null;
        }
        // Leaving the screen ends the level, so the activity does not outlive its game view in the
        // background.
        finish();
    }
    
    @Override
    public void onResume(){
		super.onResume();
		// Runs only when music is enabled and this is not the first resume. It builds a new player
		// with Constants.GetMenuSong and starts it from media_position.
		if(boMusicIsOn && !open_app){
			player = new MediaPlayerShellsCarrots(this);
			try{
				player.MediaPlayerInit(Constants.GetMenuSong());
			}catch(Exception e){
				
			}
			try{
				player.IniciarPrepareMusicCurrentPos(media_position);
			}catch(Exception e){
				
			}
		}
		open_app = false;
	}
    
	@Override
	public void onBackPressed() {
		// Back acts only on a view whose drawGame is true. When the game is over it finishes the
		// activity; otherwise it toggles pause. super.onBackPressed is never called, so back
		// cannot leave a game still in play.
		if (gvB != null && gvB.drawGame){
			if (gvB.IsEndOfGame()) this.finish();
			else if (!gvB.IsGamePaused()) gvB.PauseGame(true);
			else if (gvB.IsGamePaused()) gvB.PauseGame(false);
		}
    	else if (gvN != null && gvN.drawGame){
    		if (gvN.IsEndOfGame()) this.finish();
    		else if (!gvN.IsGamePaused()) gvN.PauseGame(true);
    		else if (gvN.IsGamePaused()) gvN.PauseGame(false);
    	}
    	else if (gvBR != null && gvBR.drawGame){
    		if (gvBR.IsEndOfGame()) this.finish();
    		else if (!gvBR.IsGamePaused()) gvBR.PauseGame(true);
    		else if (gvBR.IsGamePaused()) gvBR.PauseGame(false);
    	}
    	else if (gv2R != null && gv2R.drawGame){
    		if (gv2R.IsEndOfGame()) this.finish();
    		else if (!gv2R.IsGamePaused()) gv2R.PauseGame(true);
    		else if (gv2R.IsGamePaused()) gv2R.PauseGame(false);
    	}
    	else if (gvTu != null && gvTu.drawGame){
    		if (gvTu.IsEndOfGame()) this.finish();
    		else if (!gvTu.IsGamePaused()) gvTu.PauseGame(true);
    		else if (gvTu.IsGamePaused()) gvTu.PauseGame(false);
    	}
    	else if (gvIB != null && gvIB.drawGame){
    		if (gvIB.IsEndOfGame()) this.finish();
    		else if (!gvIB.IsGamePaused()) gvIB.PauseGame(true);
    		else if (gvIB.IsGamePaused()) gvIB.PauseGame(false);
    	}
    	else if (gvOMF != null && gvOMF.drawGame){
    		if (gvOMF.IsEndOfGame()) this.finish();
    		else if (!gvOMF.IsGamePaused()) gvOMF.PauseGame(true);
    		else if (gvOMF.IsGamePaused()) gvOMF.PauseGame(false);
    	}
	}
    
	public void InitMusic(){
		String song = GetWorldSong();
		// The player is created and initialised even with music off, so update always has a player
		// whose volume it can set. It is started only when boMusicIsOn is true.
		player = new MediaPlayerShellsCarrots(this);
		try{
			player.MediaPlayerInit(song);
		}catch(Exception e){
			
		}
		if (boMusicIsOn){
			try{
				player.IniciarPrepareMusic();
			}catch(Exception e){
				
			}
		}
	}
	
	public void LoadScore(){
		String strPackage = Constants.GetPackage();
		prefs = this.getSharedPreferences(strPackage, Context.MODE_PRIVATE);
		boMusicIsOn = prefs.getBoolean(strMusicIsOn, true);
	}
	
	/**
	 * Writes only the music flag. It relies on the static prefs that LoadScore sets, so LoadScore
	 * must have run first.
	 */
	public void SaveScore(){
		prefs.edit().putBoolean(strMusicIsOn, boMusicIsOn).commit();
	}
	
	public String GetWorldSong(){
		// This path is passed to Constants.GetWorldSong together with nWorld, and that call
		// returns the song actually used.
		String song = "music/shellscarrots_main.mp3";
		return Constants.GetWorldSong(nWorld, song);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// The pause flag is read on the thread that notified. The view and volume changes are
		// posted with runOnUiThread because views may only be changed on the UI thread. Paused
		// shows the ad at 0.2 volume; resumed hides it at full volume.
		final boolean pause = cst.GetPaused();
		runOnUiThread(new Runnable() {
            public void run() {
            	if (pause){
            		try{
        				adView.setVisibility(View.VISIBLE);
        			}catch(Exception e){
        				
        			}
        			try{
        				player.SetVolume(0.2f, 0.2f);
        			}catch(Exception e){
        				
        			}
            	}
            	else
            	{
            		try{
        				adView.setVisibility(View.INVISIBLE);
        			}catch(Exception e){
        				
        			}
            		try{ 
        				player.SetVolume(1f, 1f);
        			}catch(Exception e){
        				
        			}
            	}          	
            }
		});
	}
	
	/**
	 * Each starter builds its view from the shared fields, sets the level string and adds the view
	 * after fondo, which places it above the background.
	 */
	public void StartGameTutorial(String player1, String player2){
        gvTu = new GameViewLevelTutorial(this, player1, player2, width, height, nLevel, nWorld);
        gvTu.SetDifficultyLevel(strLevel);
    	layout.addView(gvTu);
	}

	public void StartGameBattle(String player1, String player2, int nBearLives, 
			boolean isPlayer1, boolean isPlayer2){
		gvB = new GameViewLevelBattle(this, player1, player2, width, height, 
				nLevel, nWorld, nBearLives, isPlayer1, isPlayer2);
    	gvB.SetDifficultyLevel(strLevel);
    	layout.addView(gvB);
	}
	
	public void StartGameNormal(String player1, String player2, int fruits, 
			boolean isPlayer1, boolean isPlayer2){
		gvN = new GameViewLevelNormal(this, player1, player2, width, height, 
				nLevel, nWorld, fruits, isPlayer1, isPlayer2);
		gvN.SetDifficultyLevel(strLevel);
		layout.addView(gvN);
	}
    
    public void StartGameBearRules(String player1, String player2, int time){
    	gvBR = new GameViewLevelBearRules(this, player1, player2, width, height, 
    			nLevel, nWorld, time);
    	gvBR.SetDifficultyLevel(strLevel);
    	layout.addView(gvBR);
    }
    
    public void StartGameTwoInARow(String player1, String player2, int fruits){
    	gv2R = new GameViewLevelTwoInARow(this, player1, player2, width, 
    			height, nLevel, nWorld, fruits);
    	gv2R.SetDifficultyLevel(strLevel);
    	layout.addView(gv2R);
    }
    
    public void StartGameInfiniteBees(String player1, String player2, int fruits, 
    		boolean isPlayer1, boolean isPlayer2){
    	gvIB = new GameViewLevelInfiniteBees(this, player1, player2, width, height,
    			nLevel, nWorld, fruits, isPlayer1, isPlayer2);
    	gvIB.SetDifficultyLevel(strLevel);
    	layout.addView(gvIB);
    }
    
    public void StartGameOneMillionFruits(String player1, String player2, int fruits,
    		boolean isPlayer1, boolean isPlayer2){
    	gvOMF = new GameViewLevelOneMillionFruits(this, player1, player2, width, 
    			height, nLevel, nWorld, fruits, isPlayer1, isPlayer2);
    	gvOMF.SetDifficultyLevel(strLevel);
    	layout.addView(gvOMF);
    }
    
    public void LoadViewsIntoLayout(){
    	// fondo starts invisible and ActivateFondo shows it later. The ad is placed centred at the
    	// bottom and hidden until a pause.
    	fondo = new android.widget.Button(this);
    	layout = new RelativeLayout(this);
    	fondo.setVisibility(View.INVISIBLE);
    	SetFondo(false, false);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
    		    RelativeLayout.LayoutParams.WRAP_CONTENT,
    		    RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ABOVE);
		adView.setLayoutParams(params);
		adView.setVisibility(View.INVISIBLE);
    }
    
    public void SetFondo(boolean flap, boolean under){
    	// Worlds 1 and 3, and any world not listed, share the same blue.
    	color = 0xFF0099CC;
		switch (nWorld) {
			case 1: color = 0xFF0099CC; break;
			case 2: color = 0xFFF5C943; break;
			case 3: color = 0xFF0099CC; break;
			case 4: color = 0xFF6DD0F7; break;
			case 5: color = 0xFF4D9AD4; break;
			case 6: color = 0xFF1CBCB4; break;
			case 7: color = 0xFF1B1464; break;
			case 8: color = 0xFF6DBDF6; break;
			case 9: color = 0xFF6DABF6; break;
			case 10: color = 0xFFED2428; break;
			default: color = 0xFF0099CC; break;
			}
		
		int drawable = R.drawable.fondoverde;
		Drawable drawfondo = this.getResources().getDrawable(drawable);
		Bitmap bmpfondo = ((BitmapDrawable) drawfondo).getBitmap();
		
		// Scale the background bitmap to the screen width, keeping its aspect ratio
		double factor;
		double doWidth = width; 
		// Both branches come to h = bitmapHeight × width / bitmapWidth. For example, width 1080
		// with a 540×200 bitmap gives factor 2 and h 400; width 720 with a 1440×600 bitmap gives
		// factor 2 and h 300.
		if (this.width > bmpfondo.getWidth()) factor = doWidth / bmpfondo.getWidth();
		else factor = bmpfondo.getWidth() / doWidth;
		int h, w = width;
		if (this.width > bmpfondo.getWidth())
			h = (int) (bmpfondo.getHeight() * factor);
		else h = (int)(bmpfondo.getHeight() / factor);
		
		Drawable dw = new BitmapDrawable(this.getResources(), 
    			Bitmap.createScaledBitmap(bmpfondo, w, h, true));
		BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outHeight and outWidth and does
        // not allocate the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.hierba1, options);
        int imageHeight = options.outHeight;
        double scale = Constants.FindScale(this);
        // Places the background so its bottom ends above a strip twice the scaled height of
        // hierba1. For example, height 1920, imageHeight 100, scale 1.5 and h 400 give 1920 − 300
        // − 400 = 1220.
        int margin_top = height - (int)(imageHeight*2*scale) - h;
        
		RelativeLayout.LayoutParams paramsfondo = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsfondo.setMargins(0, margin_top, 0, 0);
		paramsfondo.width = w;
		paramsfondo.height = h;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			fondo.setBackgroundDrawable(dw);
		} else {
			try{
				fondo.setBackground(dw);
			} catch (Exception e) {
				// If setBackground throws, the older setter is used instead.
				fondo.setBackgroundDrawable(dw);
			}
		}
		
    	fondo.setLayoutParams(paramsfondo);
    }
    
    public void ActivateFondo(){
    	// The Handler is created on the UI thread. The worker thread only posts to it, so the wait
    	// loop below runs on the UI thread and sleeps there for at most 300 × 5 ms = 1.5 s.
    	final Handler handler = new Handler();
        Thread workerThread = new Thread() {
            @Override
            public void run() {
                handler.post(new Runnable(){
                    public void run() {
                    	// Wait until the game has started, at most 300 steps of 5 ms
                    	int count = 0;
                		while (!cst.GetStartedGame()){
                			try {
								// An interrupt skips count++, so interrupted waits do not count
								// toward the 300-step limit.
								sleep(5);
								count++;
								if (count >= 300) break;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
                		}
                    	fondo.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        workerThread.start();
    	
        try {
	    	// Fades the layout background from black to the world colour over 2000 ms, in parallel
	    	// with the wait above. If building or starting the animator throws, the colour is set
	    	// directly.
	    	ValueAnimator anim = new ValueAnimator();
	        anim.setIntValues(Color.BLACK, color);
	        anim.setEvaluator(new ArgbEvaluator());
	        anim.addUpdateListener(new AnimatorUpdateListener() {
	            @Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
	                layout.setBackgroundColor((Integer)valueAnimator.getAnimatedValue());
	            }
	        });
	        anim.setDuration(2000);
	        anim.start();
        } catch (Exception e) {
			layout.setBackgroundColor(color);
		}
    }
    
    public void ActivateTelephoneListener(){
    	TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call shows a toast and finishes the activity. Other call states are ignored.
		// onDestroy unregisters this listener with LISTEN_NONE.
		mPhoneListener = new PhoneStateListener(){
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch(state){
				case TelephonyManager.CALL_STATE_RINGING:
					Toast.makeText(getApplicationContext(), getString(R.string.call_incoming), Toast.LENGTH_SHORT).show();
					finish();
				break;
				}
			}
		};
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}

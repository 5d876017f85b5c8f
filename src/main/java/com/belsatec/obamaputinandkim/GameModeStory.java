/*
 * Shows the story-mode level picker for world 1, where eighteen level buttons unlock from a
 * progress string kept in shared preferences and each open level starts GameMode1. onCreate sets
 * up the window and runs ChangeIcons, Init and LoadScore in that order: the drawable ids must
 * exist before Init uses them, and the buttons must exist before LoadScore enables them. The
 * preference flags "WinLevel18" and "ChangeLevelStory" are cleared in onCreate and read in
 * onResume; the first switches to an end-of-world screen and the second starts the next level
 * straight away. The menu song is released in onPause and rebuilt in onResume at the saved
 * position.
 */
package com.belsatec.obamaputinandkim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameModeStory extends Activity implements View.OnClickListener {

	int width;
	int height;
	int nWorld;
	/**
	 * Level most recently launched from this screen. onResume adds one to it to chain into the
	 * next level when "ChangeLevelStory" is set, so it must hold the level just played.
	 */
	int nActualLevel = 1;
	String strWorld;

	String strPlayer1;
	String strPlayer2;

	String strLevel;
	String strWorldLevels;
	MediaPlayerShellsCarrots player;
	
	

	/**
	 * MAX_LEVELS is both the number of level buttons and the number of progress characters
	 * LoadScore scans. MAX_OPEN is the highest level number ButtonClicked will launch; LoadScore
	 * recomputes it.
	 */
	int MAX_LEVELS = 18;
	int MAX_OPEN = 0;
	int MAX_OPEN_NEW = 0;

	private boolean bTestOptions;
	boolean firstTime = true;
	/**
	 * Set only by EndOfTheWorld. While it is false, taps on the background and the two texts do
	 * not close the activity.
	 */
	boolean endOfTheWorld = false;
	
	/**
	 * Stays true until the first onResume finishes, so that resume does not build a second player
	 * on top of the one onCreate has just started.
	 */
	boolean open_app = true;

	RelativeLayout layout;
	
	/**
	 * Playback position saved in onPause; onResume restarts the menu song from it.
	 */
	int media_position;

	private android.widget.Button buttonLV1, buttonLV2, buttonLV3, buttonLV4,
			buttonLV5, buttonLV6, buttonLV7, buttonLV8, buttonLV9, buttonLV10,
			buttonLV11, buttonLV12, buttonLV13, buttonLV14, buttonLV15,
			buttonLV16, buttonLV17, buttonLV18;

	private android.widget.Button buttonLeft, buttonRight;
	
	private ImageView ivAnimales;
	private ImageView ivOso;

	int nIconLevelGrey;
	int nIconLevel;
	
	int nFondoMenu;
	int nFondoAnimales;
	int nFondoBear;

	
	public static SharedPreferences prefs;
	
	public final String strMusicIsOn = "Music Active";
	public final String strSoundIsOn = "Sound Active";
	
	private TextView tvGoBack;
	private TextView tvLevelCompleted;
	
	public boolean boMusicIsOn;
	public boolean boSoundIsOn;
		
	/**
	 * One stream, so at most one click sound plays at a time. It is released in onDestroy.
	 */
	public SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	public int sound_button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A launcher MAIN intent reaching an activity that is not the task root ends it at once,
		// so the existing task is shown instead of a second copy on top of it.
		if (!isTaskRoot()) {
			Intent i = getIntent();
			String intentAction = i.getAction();
			if (i.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& (intentAction != null && intentAction
							.equals(Intent.ACTION_MAIN))) {
				finish();
				return;
			}
		}
		
		// An intent with no extras makes getExtras() return null, so callers must always pass a
		// bundle; a missing "TestOptions" key reads as false.
		bTestOptions = getIntent().getExtras().getBoolean("TestOptions");

		nWorld = 1;

		strWorld = "World" + nWorld;

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // Fullscreen
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.gamemode_story_1);

		String strPackage = Constants.GetPackage();
		prefs = getSharedPreferences(strPackage, Context.MODE_PRIVATE);

		// Both flags are reset here so values left over from an earlier visit cannot trigger the
		// end screen or an automatic next level on the first onResume.
		prefs.edit().putBoolean("WinLevel18", false).commit();
		prefs.edit().putBoolean("ChangeLevelStory", false).commit();
		
		// Get the width/height
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		width = metrics.widthPixels;
		height = metrics.heightPixels;

		ChangeIcons();

		Init();
		

		player = new MediaPlayerShellsCarrots(this);
	    
	    try
	    {
	        player.MediaPlayerInit(Constants.GetMenuSong());
	    } catch(Exception e){}
	  

		// LoadScore also reads the music and sound switches, so it must run before boMusicIsOn is
		// tested below.
		LoadScore();
	    
	     if (boMusicIsOn)
	     {
	        try
	        {
	         	player.IniciarPrepareMusic();
	        } catch(Exception e){}
	     }
	    
	    try
	    {
	    	// SoundPool.load is asynchronous; a play call made before loading finishes produces no
	    	// sound.
	    	sound_button = soundPool.load(this, R.raw.shells_button, 1);
	   	}catch(Exception e){}
		
	}

	/**
	 * Binds the views and sets the locked state: level 1 is enabled with the coloured icon and
	 * every other level is disabled and grey. The two text views are created here but only added
	 * to the layout by EndOfTheWorld.
	 */
	public void Init() {
		
		layout = (RelativeLayout) findViewById(R.id.RelativeStory);
		
		try
   	     {
   	     	layout.setBackgroundResource(nFondoMenu);
   	     } catch(Exception e){}

		buttonLV1 = (android.widget.Button) findViewById(R.id.ButtonLevel1);
		buttonLV2 = (android.widget.Button) findViewById(R.id.ButtonLevel2);
		buttonLV3 = (android.widget.Button) findViewById(R.id.ButtonLevel3);
		buttonLV4 = (android.widget.Button) findViewById(R.id.ButtonLevel4);
		buttonLV5 = (android.widget.Button) findViewById(R.id.ButtonLevel5);
		buttonLV6 = (android.widget.Button) findViewById(R.id.ButtonLevel6);
		buttonLV7 = (android.widget.Button) findViewById(R.id.ButtonLevel7);
		buttonLV8 = (android.widget.Button) findViewById(R.id.ButtonLevel8);
		buttonLV9 = (android.widget.Button) findViewById(R.id.ButtonLevel9);
		buttonLV10 = (android.widget.Button) findViewById(R.id.ButtonLevel10);
		buttonLV11 = (android.widget.Button) findViewById(R.id.ButtonLevel11);
		buttonLV12 = (android.widget.Button) findViewById(R.id.ButtonLevel12);
		buttonLV13 = (android.widget.Button) findViewById(R.id.ButtonLevel13);
		buttonLV14 = (android.widget.Button) findViewById(R.id.ButtonLevel14);
		buttonLV15 = (android.widget.Button) findViewById(R.id.ButtonLevel15);
		buttonLV16 = (android.widget.Button) findViewById(R.id.ButtonLevel16);
		buttonLV17 = (android.widget.Button) findViewById(R.id.ButtonLevel17);
		buttonLV18 = (android.widget.Button) findViewById(R.id.ButtonLevel18);

		buttonLeft = (android.widget.Button) findViewById(R.id.ButtonLeft);
		buttonRight = (android.widget.Button) findViewById(R.id.ButtonRight);

		ConfigureButton(buttonLV1, true, nIconLevel);
		ConfigureButton(buttonLV2, false, nIconLevelGrey);
		ConfigureButton(buttonLV3, false, nIconLevelGrey);
		ConfigureButton(buttonLV4, false, nIconLevelGrey);
		ConfigureButton(buttonLV5, false, nIconLevelGrey);
		ConfigureButton(buttonLV6, false, nIconLevelGrey);
		ConfigureButton(buttonLV7, false, nIconLevelGrey);
		ConfigureButton(buttonLV8, false, nIconLevelGrey);
		ConfigureButton(buttonLV9, false, nIconLevelGrey);
		ConfigureButton(buttonLV10, false, nIconLevelGrey);
		ConfigureButton(buttonLV11, false, nIconLevelGrey);
		ConfigureButton(buttonLV12, false, nIconLevelGrey);
		ConfigureButton(buttonLV13, false, nIconLevelGrey);
		ConfigureButton(buttonLV14, false, nIconLevelGrey);
		ConfigureButton(buttonLV15, false, nIconLevelGrey);
		ConfigureButton(buttonLV16, false, nIconLevelGrey);
		ConfigureButton(buttonLV17, false, nIconLevelGrey);
		ConfigureButton(buttonLV18, false, nIconLevelGrey);
		
		// The arrow buttons stay disabled and hidden; only one world is offered.
		buttonLeft.setEnabled(false);
		buttonRight.setEnabled(false);
		buttonLeft.setVisibility(View.INVISIBLE);
		buttonRight.setVisibility(View.INVISIBLE);
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		
		ivAnimales = (ImageView) findViewById(R.id.imageViewAnimales1);
		ivOso = (ImageView) findViewById(R.id.imageViewAnimales2);
		
		tvGoBack = new TextView(this);
		// Margins are fractions of the screen; on a 1080×1920 screen tvGoBack sits at (540, 1680)
		// and tvLevelCompleted at (135, 240).
		ConfigureText(tvGoBack, 4*width/8, 7*height/8, true);
		
		tvLevelCompleted = new TextView(this);
		ConfigureText(tvLevelCompleted, width/8, height/8, false);

	}

	/**
	 * Each call loads the typeface from assets again and installs this activity as the click
	 * listener, so onClick receives every level tap.
	 */
	public void ConfigureButton(android.widget.Button button,
			boolean boIsEnabled, int nIcon) {
		
		Constants constants = new Constants(false);
		// Creating the font
		Typeface font = Typeface.createFromAsset(getAssets(),
				constants.GetFont());
		button.setEnabled(boIsEnabled);
		button.setBackgroundResource(nIcon);
		button.setOnClickListener(this);
		button.setTypeface(font, Typeface.BOLD);
		button.setShadowLayer(2, 1, 1, Color.BLACK);
		button.setTextColor(Color.WHITE);

	}
	
	public void ConfigureText(TextView tv, int x, int y, boolean bSmallText)
    {
    	Constants constants = new Constants(false);
        Typeface font = Typeface.createFromAsset(getAssets(), constants.GetFont());
   		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
   													RelativeLayout.LayoutParams.WRAP_CONTENT, 
   													RelativeLayout.LayoutParams.WRAP_CONTENT);
   		p1.setMargins(x, y, 0 ,0);
   		// Base size is the screen width, scaled by density: ×2/3 at 240 dpi, ×1/2 at 320 dpi and
   		// above, unchanged below 240. For example, 720 px at 320 dpi gives 360, so small text is
   		// 360/25 = 14 sp and large text is 360/20 = 18 sp, using integer division.
   		int size = width;
   		int nDpi = getResources().getDisplayMetrics().densityDpi;
   		if (nDpi == 240)
   			size = (int) (size*0.6667);
   		else if (nDpi == 320)
   			size = (int) (size*0.5);
   		else if (nDpi > 320) 
   	    	size = (int) (size*0.5);
   		
   		// Both texts start hidden; the listener lets a tap on them reach onClick, which closes the
   		// end screen.
   		tv.setOnClickListener(this);
   		tv.setVisibility(View.INVISIBLE);
   		
   		tv.setTypeface(font, Typeface.BOLD);
   		tv.setTextColor(Color.WHITE);
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
   		tv.setLayoutParams(p1);
   		if (bSmallText)
   			tv.setTextSize(size/25);
   		else
   			tv.setTextSize(size/20);
    }

	/**
	 * Fixes the drawable ids for world 1; Init and LoadScore read these fields, so this must run
	 * first.
	 */
	public void ChangeIcons() {
		nIconLevel = R.drawable.buttonworld1;
		nIconLevelGrey = R.drawable.buttonworldsgris;
		nFondoMenu = R.drawable.fondomenu;
		nFondoAnimales = R.drawable.fondoanimales;
		nFondoBear = R.drawable.fondoanimales2;
	}

	/**
	 * A level above MAX_OPEN is ignored silently, with no sound and no launch. Otherwise the
	 * world, level, both player constants and the screen size are passed to GameMode1 as extras.
	 */
	public void ButtonClicked(int nLevel) {

		if (nLevel <= MAX_OPEN) {
			
			if (boSoundIsOn)
			{
				try
				{
					soundPool.play(sound_button, 1, 1, 0, 0, 1);
				}catch(Exception e){}
			}
			
			Intent CallGameMode1 = new Intent(this, GameMode1.class);

			// Send the information to GameMode1
			CallGameMode1.putExtra("Mundo", nWorld);
			CallGameMode1.putExtra("Nivel", nLevel);
			CallGameMode1.putExtra("Player1", Constants.PlayerTurtle);
			CallGameMode1.putExtra("Player2", Constants.PlayerRabbit);
			
			CallGameMode1.putExtra("Ancho", width);
			CallGameMode1.putExtra("Alto", height);
			
			// Start the level && Animate
      		startActivity(CallGameMode1);  
      		// The fade animation replaces the default activity transition.
      		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
 
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public int getMaxLevelOpen() {
		return MAX_OPEN;

	}

	// Scorings
	public void LoadScore() {
	   // In test mode every level counts as completed, so all levels open.
	   if (bTestOptions == false)
	   {
	      // One character per level; 'x' marks a completed level
	      strWorldLevels = prefs.getString(strWorld, "000000000000000000");
	   }
	   else
	   {
	      strWorldLevels = "xxxxxxxxxxxxxxxxxx";
	   }
	   
	   // Music and sound default to on when no preference has been stored.
	   boMusicIsOn = prefs.getBoolean(strMusicIsOn, true);
       boSoundIsOn = prefs.getBoolean(strSoundIsOn, true);
  
		// MAX_OPEN is 1 plus the number of leading 'x' characters. Counting stops at the first
		// other character: "xxx0…" gives 4, and eighteen 'x' give 19, which opens every level. The
		// stored string must be at least 18 characters long or charAt throws.
		MAX_OPEN = 1;
		for (int i = 0; i < MAX_LEVELS; i++) {
			if (strWorldLevels.charAt(i) == 'x')
				MAX_OPEN++;
			else
				break;
		}

		buttonLV1.setEnabled(true);
		
		// Button n+1 opens when character n is 'x'. Each character is checked on its own, unlike
		// the MAX_OPEN loop, so a gap can enable a button whose level ButtonClicked still refuses.
		if (strWorldLevels.charAt(0) == 'x')
		{
			buttonLV2.setEnabled(true);
			buttonLV2.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(1) == 'x')
		{
			buttonLV3.setEnabled(true);
			buttonLV3.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(2) == 'x')
		{
		
			buttonLV4.setEnabled(true);
			buttonLV4.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(3) == 'x')
		{
			buttonLV5.setEnabled(true);
			buttonLV5.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(4) == 'x')
		{
			buttonLV6.setEnabled(true);
			buttonLV6.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(5) == 'x')
		{
			buttonLV7.setEnabled(true);
			buttonLV7.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(6) == 'x')
		{
			buttonLV8.setEnabled(true);
			buttonLV8.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(7) == 'x')
		{
			buttonLV9.setEnabled(true);
			buttonLV9.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(8) == 'x')
		{
			buttonLV10.setEnabled(true);
			buttonLV10.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(9) == 'x')
		{
			buttonLV11.setEnabled(true);
			buttonLV11.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(10) == 'x')
		{
			buttonLV12.setEnabled(true);
			buttonLV12.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(11) == 'x')
		{
			buttonLV13.setEnabled(true);
			buttonLV13.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(12) == 'x')
		{
			buttonLV14.setEnabled(true);
			buttonLV14.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(13) == 'x')
		{
			buttonLV15.setEnabled(true);
			buttonLV15.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(14) == 'x')
		{
			buttonLV16.setEnabled(true);
			buttonLV16.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(15) == 'x')
		{
			buttonLV17.setEnabled(true);
			buttonLV17.setBackgroundResource(nIconLevel);
		}
		if (strWorldLevels.charAt(16) == 'x')
		{
			buttonLV18.setEnabled(true);
			buttonLV18.setBackgroundResource(nIconLevel);
		}
		strWorldLevels.charAt(17);

		// A button's label follows its enabled state; locked buttons show no number over the grey
		// icon.
		if (buttonLV1.isEnabled())
			buttonLV1.setText("1");
		else
			buttonLV1.setText("");

		if (buttonLV2.isEnabled())
			buttonLV2.setText("2");
		else
			buttonLV2.setText("");
		
		if (buttonLV3.isEnabled())
			buttonLV3.setText("3");
		else
			buttonLV3.setText("");
		
		if (buttonLV4.isEnabled())
			buttonLV4.setText("4");
		else
			buttonLV4.setText("");
		
		if (buttonLV5.isEnabled())
			buttonLV5.setText("5");
		else
			buttonLV5.setText("");
		
		if (buttonLV6.isEnabled())
			buttonLV6.setText("6");
		else
			buttonLV6.setText("");
		
		if (buttonLV7.isEnabled())
			buttonLV7.setText("7");
		else
			buttonLV7.setText("");
		
		if (buttonLV8.isEnabled())
			buttonLV8.setText("8");
		else
			buttonLV8.setText("");
		
		if (buttonLV9.isEnabled())
			buttonLV9.setText("9");
		else
			buttonLV9.setText("");
		
		if (buttonLV10.isEnabled())
			buttonLV10.setText("10");
		else
			buttonLV10.setText("");
		
		if (buttonLV11.isEnabled())
			buttonLV11.setText("11");
		else
			buttonLV11.setText("");
		
		if (buttonLV12.isEnabled())
			buttonLV12.setText("12");
		else
			buttonLV12.setText("");

		if (buttonLV13.isEnabled())
			buttonLV13.setText("13");
		else
			buttonLV13.setText("");

		if (buttonLV14.isEnabled())
			buttonLV14.setText("14");
		else
			buttonLV14.setText("");

		if (buttonLV15.isEnabled())
			buttonLV15.setText("15");
		else
			buttonLV15.setText("");

		if (buttonLV16.isEnabled())
			buttonLV16.setText("16");
		else
			buttonLV16.setText("");

		if (buttonLV17.isEnabled())
			buttonLV17.setText("17");
		else
			buttonLV17.setText("");

		if (buttonLV18.isEnabled())
			buttonLV18.setText("18");
		else
			buttonLV18.setText("");
		
	}

   @Override
   public void onPause()
   {
      super.onPause();
      
      // The player is released, whether music is on or off. The saved position lets onResume
      // continue the menu song where it stopped.
      if (player != null)
      {
         // Each step has its own try, so a failed position read or stop still lets release run.
         try
         {
            media_position = player.getCurrentPosition();
         }catch(Exception e){}
         
	      try
	      {
	         player.stop();
	      }catch(Exception e){}
	      
	      try
	      {
		      player.release();
	      }catch(Exception e){}
	      
	      // Nulling the field makes onResume build a fresh player instead of reusing a released
	      // one.
	      player = null;
      }   
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // After this call sound_button no longer refers to a loaded sound.
      soundPool.release();
   }
   
   @Override
   public void onResume()
   {
      super.onResume();
      
      // Reloading here unlocks levels completed during GameMode1 as soon as the player returns.
      LoadScore();
      
      boolean boWinLevel18 = prefs.getBoolean("WinLevel18", false);
      boolean boNextLevel = prefs.getBoolean("ChangeLevelStory", false);
      
      // Winning the last level switches to the end screen and, when music is on and this is not
      // the first resume, plays the victory track once from the start. ChangeLevelStory is cleared
      // here as well.
      if (boWinLevel18)
      {
    	  EndOfTheWorld();
    	  
    	  if (boMusicIsOn && open_app == false)
    	     {
    	        try
    	        {
    	            player = new MediaPlayerShellsCarrots(this);
    	        } catch (Exception e){}
    	        
    	        try
    	        {
    	            player.MediaPlayerInit("music/shellscarrots_victory.mp3");
    	        } catch (Exception e){}
    	        
    	        try
    	        {
    	        	player.IniciarPrepareMusicNoLoop(0);
    	        } catch(Exception e){}
    	     }
    	  
    	  prefs.edit().putBoolean("ChangeLevelStory", false).commit();
      }
      else if (boNextLevel)
      {
    	 //Open the next one!
    	  if (nActualLevel < MAX_LEVELS)
    	  {
    		  nActualLevel++;
    		  ButtonClicked(nActualLevel);
    		  
   	    	  prefs.edit().putBoolean("ChangeLevelStory", false).commit();
    	  }
    	  else if (boMusicIsOn && open_app == false)
    	  {
 	        player = new MediaPlayerShellsCarrots(this);
 	        try
	        {
	        	player.MediaPlayerInit(Constants.GetMenuSong());
	        } catch(Exception e){}
	        
	  	    try
		  	{
		  		player.IniciarPrepareMusicCurrentPos(media_position);
		  	}
		  	catch (Exception e){}
    	  
    	  }
      }
      else
   	  if (boMusicIsOn && open_app == false)
   	     {
   	        player = new MediaPlayerShellsCarrots(this);
   	        try
   	        {
   	        	player.MediaPlayerInit(Constants.GetMenuSong());
   	        } catch(Exception e){}
   	        
   	  	    try
   		  	{
   		  		player.IniciarPrepareMusicCurrentPos(media_position);
   		  	}
   		  	catch (Exception e){}
       }
      
      // From now on every resume rebuilds the player that onPause released.
      open_app = false;
   }
   
  /**
   * Turns the picker into the end screen: all level buttons and both images are hidden and
   * disabled, the two texts are added and shown, and the background changes. Making the layout
   * clickable lets a tap anywhere reach onClick, where endOfTheWorld now allows finish().
   */
  private void EndOfTheWorld()
  {
    int nFondo = R.drawable.imagenworld1;
	 
    try
	{
		layout.setOnClickListener(this);
	}catch(Exception e){}
    
	endOfTheWorld = true;
	
	buttonLV1.setEnabled(false);
	buttonLV1.setVisibility(View.INVISIBLE);
	buttonLV2.setEnabled(false);
	buttonLV2.setVisibility(View.INVISIBLE);
	buttonLV3.setEnabled(false);
	buttonLV3.setVisibility(View.INVISIBLE);
	buttonLV4.setEnabled(false);
	buttonLV4.setVisibility(View.INVISIBLE);
	buttonLV5.setEnabled(false);
	buttonLV5.setVisibility(View.INVISIBLE);
	buttonLV6.setEnabled(false);
	buttonLV6.setVisibility(View.INVISIBLE);
	buttonLV7.setEnabled(false);
	buttonLV7.setVisibility(View.INVISIBLE);
	buttonLV8.setEnabled(false);
	buttonLV8.setVisibility(View.INVISIBLE);
	buttonLV9.setEnabled(false);
	buttonLV9.setVisibility(View.INVISIBLE);
	buttonLV10.setEnabled(false);
	buttonLV10.setVisibility(View.INVISIBLE);
	buttonLV11.setEnabled(false);
	buttonLV11.setVisibility(View.INVISIBLE);
	buttonLV12.setEnabled(false);
	buttonLV12.setVisibility(View.INVISIBLE);
	buttonLV13.setEnabled(false);
	buttonLV13.setVisibility(View.INVISIBLE);
	buttonLV14.setEnabled(false);
	buttonLV14.setVisibility(View.INVISIBLE);
	buttonLV15.setEnabled(false);
	buttonLV15.setVisibility(View.INVISIBLE);
	buttonLV16.setEnabled(false);
	buttonLV16.setVisibility(View.INVISIBLE);
	buttonLV17.setEnabled(false);
	buttonLV17.setVisibility(View.INVISIBLE);
	buttonLV18.setEnabled(false);
	buttonLV18.setVisibility(View.INVISIBLE);
	
	
	String strNextLevel = getString(R.string.next_lv_soon);
	 
	tvLevelCompleted.setText(strNextLevel);
	tvLevelCompleted.setVisibility(View.VISIBLE);
	tvLevelCompleted.setEnabled(true);
	
	tvGoBack.setText(getString(R.string.go_back));
	tvGoBack.setVisibility(View.VISIBLE);
	tvGoBack.setEnabled(true);
	
	ivAnimales.setVisibility(View.INVISIBLE);
	ivOso.setVisibility(View.INVISIBLE);
	
	// Each addView is guarded on its own, so a failure adding one text still lets the other text
	// and the background be applied.
	try
	{
		layout.addView(tvGoBack);
	}catch(Exception e){}
	
	try
	{
		layout.addView(tvLevelCompleted);
	}catch(Exception e){}
	
	try
	{
		layout.setBackgroundResource(nFondo);
	}catch(Exception e){}
      
   }

	/**
	 * The tapped level is found by isPressed on each button rather than by comparing v.
	 * nActualLevel is set after ButtonClicked, so it records the tapped level whether or not it
	 * was open.
	 */
	@Override
	public void onClick(View v) {
		
		if (buttonLV1.isPressed())
		{
			ButtonClicked(1);
			nActualLevel = 1;
		}
		if (buttonLV2.isPressed())
		{
			ButtonClicked(2);
			nActualLevel = 2;
		}
		if (buttonLV3.isPressed())
		{
			ButtonClicked(3);
			nActualLevel = 3;
		}
		if (buttonLV4.isPressed())
		{
			ButtonClicked(4);
			nActualLevel = 4;
		}
		if (buttonLV5.isPressed())
		{
			ButtonClicked(5);
			nActualLevel = 5;
		}
		if (buttonLV6.isPressed())
		{
			ButtonClicked(6);
			nActualLevel = 6;
		}
		if (buttonLV7.isPressed())
		{
			ButtonClicked(7);
			nActualLevel = 7;
		}
		if (buttonLV8.isPressed())
		{
			ButtonClicked(8);
			nActualLevel = 8;
		}
		if (buttonLV9.isPressed())
		{
			ButtonClicked(9);
			nActualLevel = 9;
		}
		if (buttonLV10.isPressed())
		{
			ButtonClicked(10);
			nActualLevel = 10;
		}
		if (buttonLV11.isPressed())
		{
			ButtonClicked(11);
			nActualLevel = 11;
		}
		if (buttonLV12.isPressed())
		{
			ButtonClicked(12);
			nActualLevel = 12;
		}
		if (buttonLV13.isPressed())
		{
			ButtonClicked(13);
			nActualLevel = 13;
		}
		if (buttonLV14.isPressed())
		{
			ButtonClicked(14);
			nActualLevel = 14;
		}
		if (buttonLV15.isPressed())
		{
			ButtonClicked(15);
			nActualLevel = 15;
		}
		if (buttonLV16.isPressed())
		{
			ButtonClicked(16);
			nActualLevel = 16;
		}
		if (buttonLV17.isPressed())
		{
			ButtonClicked(17);
			nActualLevel = 17;
		}
		if (buttonLV18.isPressed())
		{
			ButtonClicked(18);
			nActualLevel = 18;
		}
		

		try
		{
			// Only the end-of-world screen closes, on a tap on its background or its texts. The
			// catch covers layout being null.
			if ((layout.isPressed() || v == tvGoBack || v == tvLevelCompleted) && endOfTheWorld)
			{
				if (boSoundIsOn)
				{
					try
					{
						soundPool.play(sound_button, 1, 1, 0, 0, 1);
					}catch(Exception e){}
				}
				
				finish();
			}
		}catch(Exception e){}

	}

}

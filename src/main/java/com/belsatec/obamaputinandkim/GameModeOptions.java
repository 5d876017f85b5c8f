/*
 * Shows the options and high-score screen: the stored best score with a star rating, menu music, a
 * click sound, and Google Play Games sign-in, sign-out and leaderboard buttons. onCreate sets the
 * window up, inflates the layout, builds the Games API client, wires the views in Init, starts
 * music if it is enabled, then shows the score in StarsInit, which needs LoadScore and Init to
 * have run. The GoogleApiClient is connected by the sign-in and leaderboard buttons and by a
 * suspended connection. It is disconnected in onStop, and a failed connection goes through one
 * resolution attempt at a time. Music is stopped and released in onPause and rebuilt from the
 * saved position in onResume.
 */
package com.belsatec.obamaputinandkim;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.BaseGameUtils;

public class GameModeOptions extends BaseGameActivity implements View.OnClickListener,
	GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Set in LoadScore and read again by the leaderboard methods, so these must not run before
	 * LoadScore.
	 */
	public static SharedPreferences prefs;
	
	// Save Data
	public static final String strSaveScore = "HighScore";	
	public String strSaveGame;
	
	// Function Constants
	public Constants constants;
    
	int media_position;
	
	// Dispositivo y Dimensiones
	 Point size;
	 
	 Display display;
	 
	 int height, width;
	 
	// variable que almacena fuente
	int font;
	
	// Load Font
	Typeface fontFace;
	Typeface face;
	
	// Paint de texto
	Paint textPaint;
	
	// View Buttons
	android.widget.Button starsHighScore;
	
	// Music Player
	MediaPlayerShellsCarrots player;
	
	// Button Sound
	public int sound_button;
	public boolean boMusicIsOn;
	public boolean boSoundIsOn;
	public final String strMusicIsOn = "Music Active";
	public final String strSoundIsOn = "Sound Active";
	
	// Sound Pool
	public SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	
	// Score
	public static int HighScore;
	
	// Available Characters
	String strPlayer1, strPlayer2;
	String strLevel, strPersonajes;
	
	TextView tv_highscore, tv_highscore_title;
	
    // Request code to use when launching the resolution activity
    private static final int RC_SIGN_IN = 9001;
    
    public GoogleApiClient mGoogleApiClient; 
    android.widget.Button buttonSignIn;
    android.widget.Button buttonSignOut;
    
    final int REQUEST_LEADERBOARD = 1;
    
    private String LEADERBOARD_ID;
    
    private boolean mResolvingConnectionFailure = false;
	
	/**
	 * True until the first handled connection failure, so that first failure tries a resolution
	 * even without a button press.
	 */
	private boolean mAutoStartSignInflow = true;
	
	private boolean mSignInClicked = false;
    
	boolean open_app = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {    
    	// Window features must be requested before any content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		
    	super.onCreate(savedInstanceState);
    	
    	// When a launcher start finds this activity is not at the root of its task, it closes
    	// itself. This keeps a second copy from stacking on a task that is already running.
    	if (!isTaskRoot())
    	{
    	    Intent intent = getIntent();
    	    String intentAction = intent.getAction();
    	    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
    	    		intentAction != null && intentAction.equals(Intent.ACTION_MAIN))
    	    {
    	        finish();
    	        return;
    	    }
    	}
    	
    	// Fullscreen, keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
        // Set Content View
        setContentView(R.layout.gamemode_options);
        
        // Build GoogleApi
        mGoogleApiClient = new GoogleApiClient.Builder(this)
        	.addConnectionCallbacks(this)
        	.addOnConnectionFailedListener(this)
        	.addApi(Games.API)
        	.addScope(Games.SCOPE_GAMES)
        	.build();
        
        LEADERBOARD_ID = getString(R.string.leaderboard_highscore);
        
        // Constants Activity
        constants = new Constants(false);
        
        // Init
        Init();
        
        // Get Display width and height
        DisplayMetrics dm = new DisplayMetrics();	
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    	width = dm.widthPixels; 
    	height = dm.heightPixels;
        
        // Init MusicPlayer
        player = new MediaPlayerShellsCarrots(this);
        try
        {
        	player.MediaPlayerInit(Constants.GetMenuSong());
        }catch (Exception e){}
        // Loads the music and sound flags before the music check below, and the high score before
        // StarsInit.
        LoadScore();
        if(boMusicIsOn)
        	try
        	{
        		player.IniciarPrepareMusic();
        	}catch (Exception E){}
    
        StarsInit();
        
        try
    	{
			// If loading fails, sound_button stays 0 and the later play calls have no valid sound
			// to play.
			sound_button = soundPool.load(this, R.raw.shells_button, 1);
    	}catch(Exception e){}
    }
    
    public void Init()
    {
    	// Carga de Fonts
    	Typeface font = Typeface.createFromAsset(getAssets(), constants.GetFont());
    	    	     	
    	tv_highscore_title = (TextView) findViewById(R.id.textViewHighScoreTitle);
    	tv_highscore = (TextView) findViewById(R.id.textViewHighScore);
    	
    	tv_highscore_title.setTypeface(font, Typeface.BOLD);
    	tv_highscore.setTypeface(font, Typeface.BOLD);
    	
    	buttonSignIn = (android.widget.Button) findViewById(R.id.sign_in_button);
        buttonSignOut = (android.widget.Button) findViewById(R.id.sign_out_button);
    	
        buttonSignIn.setOnClickListener(this);
        buttonSignOut.setOnClickListener(this);
        starsHighScore = (android.widget.Button) findViewById(R.id.starsHighScore);
        starsHighScore.setOnClickListener(this);
    }    
    
    public void StarsInit()
    {   	    
    	// Muestra la puntuación y las estrellas
        tv_highscore.setText("" + HighScore);
        
        // Chooses the star image by score: below 50 gives stars0, 50 to 99 gives stars1, 100 to
        // 499 gives stars2, and 500 or more gives stars3. For example, 120 gives stars2.
        if(HighScore < 50)    	
        	starsHighScore.setBackgroundResource(R.drawable.stars0);    	    
        else
        {
        	if(HighScore < 100)
        	{
        		starsHighScore.setBackgroundResource(R.drawable.stars1);
        	}
        	else
        	{
        		if(HighScore < 500)
        		{
        			starsHighScore.setBackgroundResource(R.drawable.stars2);
        		}
        		else
        		{
        			starsHighScore.setBackgroundResource(R.drawable.stars3);
        		}
        	}
        }
    }
    
    @Override
	public void onBackPressed() 
    {
    	if (boSoundIsOn)
        	soundPool.play(sound_button, 1, 1, 0, 0, 1);
		finish();
	}
        
    @Override
    public void onPause()
    {
        // Unlike the game screen, this activity stays open while paused; only the music is stopped
        // and released.
        super.onPause();
        
        if (player != null)
        {
        	try
        	{
        		media_position = player.getCurrentPosition();
        	}catch (Exception e){}
        	
        	try
        	{
        		player.stop();
        	}catch (Exception e){}
        	
        	try
        	{
        		player.release();
        	}catch (Exception e){}
        	
            player = null;
        }        
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // Skipped on the first resume, because onCreate has already started the music.
        if (boMusicIsOn && !open_app)
        {
        	player = new MediaPlayerShellsCarrots(this);
        	try
        	{
        		player.MediaPlayerInit(Constants.GetMenuSong());
        	}catch (Exception e){}
        	try
        	{
        		player.IniciarPrepareMusicCurrentPos(media_position);
        	}catch(Exception E){}
        }
        
        open_app = false;
    }
    
    public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void LoadScore()	
	{
		// Control de las opciones de juego
		final String strPackage = Constants.GetPackage();
		prefs = getSharedPreferences(strPackage, MODE_PRIVATE);
		
		// Highscore
		HighScore = prefs.getInt(strSaveScore, 0); 

		// Levels
		strSaveGame = prefs.getString("SaveGame", "0000000000");

		// Music/Sound ON o OFF		
		boMusicIsOn = prefs.getBoolean(strMusicIsOn, true);
		boSoundIsOn = prefs.getBoolean(strSoundIsOn, true);		
	}

	@Override
	public void onClick(View v) 
	{		
		if (v == buttonSignIn)
		{
			// Marking the press lets onConnectionFailed try to resolve a sign-in failure.
			mSignInClicked = true;
			mGoogleApiClient.connect();
		}
		else if (v == buttonSignOut)
		{
			mSignInClicked = false;
			mGoogleApiClient.disconnect();
		}
		else if (v == starsHighScore)
		{
			// If the client is not connected, this only starts a connection, so the leaderboard
			// opens on a later tap once connected.
			LoadLeaderBoard();
			if (mGoogleApiClient.isConnected())
				ShowLeaderBoard();
		}
	}
	
	public void MostrarMensajeMedalla(final String Mensaje)
    {
    	Toast.makeText(this, Mensaje, Toast.LENGTH_SHORT).show();
    	
    	if (boSoundIsOn)
        	soundPool.play(sound_button, 1, 1, 0, 0, 1);
    }
	
	// --------------------- GOOGLE PLAY -----------------------	
	
	public void LoadLeaderBoard()
	{
		// Reads the score from preferences again instead of using the static field.
		int HighScore = prefs.getInt(strSaveScore, 0);
	    if (mGoogleApiClient.isConnected()) 	
	    	Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID, HighScore);            	
	    else
	    {
	        mGoogleApiClient.connect();
	    }
	}
		
	public void ShowLeaderBoard()
    {
	    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, LEADERBOARD_ID), REQUEST_LEADERBOARD);
    }
	
	public void SubmitScore()
    {
    	// Submit score on Leaderboard
    	if (mGoogleApiClient.isConnected())
    	{
    		int HighScore = prefs.getInt(strSaveScore, 0);
    		Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID, HighScore);;
    	}
    }    
	
	@Override
    protected void onStop() 
    {
        super.onStop();
        mGoogleApiClient.disconnect();
    }
	
	@Override
    protected void onDestroy() 
    {
        super.onDestroy();
        soundPool.release();
    }
	
	@Override
	public void onConnectionFailed(ConnectionResult result) 
	{        	
		// Google Sign in Failed
		// Resolve the connection failure
		if (!mResolvingConnectionFailure && (mSignInClicked || mAutoStartSignInflow))
	    {
	    	mAutoStartSignInflow = false;
	    	mSignInClicked = false;
	        mResolvingConnectionFailure = true;
	        if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result, RC_SIGN_IN, "Error"))
	            mResolvingConnectionFailure = false;               	    	
	    }       			
	}

    @Override
    public void onConnected(Bundle connectionHint)
    {  
    	Log.d("TEST", "TEST Conectado");
    }

    @Override
    public void onConnectionSuspended(int i) 
    {
    	// Reconnects as soon as the connection is suspended.
    	mGoogleApiClient.connect();
    	Log.d("TEST", "TEST Conexión Suspendida");
    }

	@Override
	public void onSignInFailed() 
	{
	}

	@Override
	public void onSignInSucceeded() 
	{
	}
    
}

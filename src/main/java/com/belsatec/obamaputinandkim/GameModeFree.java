/*
 * Runs one fixed game round (world 1, extreme level, turtle against rabbit, forest scenario) in a
 * full-screen RelativeLayout built in code, stacking a scaled background button, the GameViewFree
 * and a bottom banner ad. onCreate must keep its order: the ad view is created before the layout
 * code sets its parameters, and the layout exists before the game view is added. The stored music
 * flag is read before music starts, and SetFondo sets the colour that ActivateFondo later fades
 * to. ClassSingleton notifies this activity of pause changes, which show the ad and lower the
 * music. Leaving the foreground, or an incoming call, ends the activity.
 */
package com.belsatec.obamaputinandkim;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.app.Activity;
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

@SuppressLint("NewApi")
public class GameModeFree extends Activity implements Observer 
{
	/**
	 * Stays null until StartGame runs, so the back button and onDestroy check it before use.
	 */
	GameViewFree gvF = null;
	/**
	 * Target colour for the background fade; SetFondo sets it and ActivateFondo reads it.
	 */
	int color;
	
	public static SharedPreferences prefs;
	
	public AdView adView;
		
	String strScenario;
	int nWorld;
	String strPlayer1, strPlayer2;
	String strLevel;
	
	// Music Player
	MediaPlayerShellsCarrots player;
	/**
	 * Playback position saved in onPause so onResume can restart the track from the same point.
	 */
	int media_position = 0;
	
	int width, height;
	public RelativeLayout layout;
	public Button fondo;
	
	/**
	 * Read from preferences in LoadScore; InitMusic and onResume only start music when it is true.
	 */
	public boolean boMusicIsOn;
	public String strMusicIsOn = "Music Active";
	
	ClassSingleton cst; 
	PhoneStateListener mPhoneListener;
	
	/**
	 * True only until the first onResume, so the music InitMusic has just started is not created a
	 * second time.
	 */
	public boolean open_app = true;
		
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
				
		// Screen size comes from the launching intent
		Bundle recogerDatos = getIntent().getExtras();
		
		// Fixed game settings
		nWorld = 1;
		strLevel = Constants.LevelExtreme;
		strPlayer1 = Constants.PlayerTurtle;
		strPlayer2 = Constants.PlayerRabbit;
		strScenario = "Forest";
		// Screen size in pixels, passed in by the launching activity; SetFondo and the game view
		// size everything from it.
		width = recogerDatos.getInt("Ancho");
		height = recogerDatos.getInt("Alto");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    //Create and Load Ad
	    AdView adView = createAdView();
	        
		// Load views into layout
		LoadViewsIntoLayout();		
		
		// add background to layout
	    layout.addView(fondo);
	    
		// Init Game View
		StartGame();
		
		// The ad is added last so it is drawn above the game view when it is made visible.
		layout.addView(adView);
		
		// set layout to content view
		setContentView(layout);    	
		
		// Must run before InitMusic, because InitMusic checks the music flag this loads.
		LoadScore();

		// Carga Música
		InitMusic();

		// Singleton Observer
		cst = ClassSingleton.getInstance();
		cst.addObserver(this);
		
		// Carga Fondo
		ActivateFondo();
		
		// start advertising
		startAdvertising(adView);
		
		// Activate Telephone Listener
	    ActivateTelephoneListener();
}
	
	private AdView createAdView() {
	    // Builds a smart banner whose unit id comes from the string resources; loading is left to
	    // startAdvertising.
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(getString(R.string.banner_pub));
	    adView.setId(12345); // arbitrary id
	    return adView;
	  }
	
	private void startAdvertising(AdView adView) {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}
		
	public void StartGame()
	{
		// The game view is added after the background button, so it is drawn on top of it.
		gvF = new GameViewFree(this, strPlayer1, strPlayer2, strScenario, width, height, nWorld); 
		gvF.SetDifficultyLevel(strLevel);
		layout.addView(gvF);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
				
		if (gvF != null)
			gvF.ResetBitmaps();

		if(gvF != null)
			gvF = null;		
				
		// A closed round hears no more pauses or calls.
		cst.deleteObserver(this);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		
		Runtime garbage = Runtime.getRuntime();
		// Only asks the runtime for a collection after the game bitmaps and listeners have been
		// let go.
		garbage.gc();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (player != null)
		{
			try
			{
				// Each player call has its own try block, so a failure in one still lets the later
				// steps run and the reference is always cleared.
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
				
		// The round is closed whenever the activity leaves the foreground, so a paused game is
		// never resumed later.
		finish();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// On later resumes a new player is built on the menu song and started at the position
		// saved in onPause.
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
	
	@Override
    public void onBackPressed() 
    {
		// Back does nothing until the game view is drawing; after that it closes a finished game
		// or toggles pause.
		if (gvF != null && gvF.drawGame)
		{
			if (gvF.IsEndOfGame())
				finish();
			else if (!gvF.IsGamePaused())
				gvF.PauseGame(true);
			else if (gvF.IsGamePaused())				
				gvF.PauseGame(false);
		}
	}
	
	public void InitMusic()
	{
		String song = GetWorldSong();
	    player = new MediaPlayerShellsCarrots(this);
	    try
	    {
	    	// If loading the song fails, the player still exists, and the start below is also
	    	// guarded.
	    	player.MediaPlayerInit(song);
	    }catch (Exception e){}
	    
	    if (boMusicIsOn)
	    	try
	    	{
	    		player.IniciarPrepareMusic();
	    	}catch (Exception e){}
	}
	
	public void LoadScore()	
	{
		// Control de las opciones de juego
		final String strPackage = Constants.GetPackage();
		prefs = getSharedPreferences(strPackage, MODE_PRIVATE);

		// Music ON o OFF		
		boMusicIsOn = prefs.getBoolean(strMusicIsOn, true);					
	}
	
	public void SaveScore()
	{	
		// commit writes the music flag synchronously; it is the value LoadScore reads at the next
		// start.
		prefs.edit().putBoolean(strMusicIsOn, boMusicIsOn).commit();		
	}
	
	public String GetWorldSong()
	{
		String song = "music/shellscarrots_main.mp3";

		// The world number and a default path go to Constants.GetWorldSong, which picks the track.
		return Constants.GetWorldSong(nWorld, song);
	}
	
	@Override
	public void update(Observable obs, Object obj) 
	{
        // Reads the pause state right away, then posts the view and volume changes to the UI
        // thread. Pausing shows the ad and drops volume to 20%; resuming hides the ad and restores
        // full volume. The try blocks cover a player left null by onPause.
        final boolean pause = cst.GetPaused();

		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (pause)
				{
					try
					{
				    	adView.setVisibility(View.VISIBLE);
					}catch (Exception e){}
					
					try
					{
				    	player.SetVolume(0.2f, 0.2f);
					}catch (Exception e){}
				}
				else
				{
					try
					{
				    	adView.setVisibility(View.INVISIBLE);
					}catch (Exception e){}
				    
					try
					{
						player.SetVolume(1f, 1f);
					}catch (Exception e){}
				}
			}
		});		
	}

	public void LoadViewsIntoLayout()
	{
		// Both views must exist before SetFondo, which sets the button's background and the
		// layout's colour.
		fondo = new Button(this);
		layout = new RelativeLayout(this);
		
		// background stays hidden until the game has started
		fondo.setVisibility(View.INVISIBLE);
		
		SetFondo(false, false);
		
	    // The on the bottom parameters
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // Centres the banner at the bottom edge of the screen.
	    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    params.addRule(RelativeLayout.ABOVE);
	    adView.setLayoutParams(params);
	    
	    // ad view stays hidden until the game is paused
	    adView.setVisibility(View.INVISIBLE);	    
	}
	
	public void SetFondo(boolean flap, boolean under)
	{
		// Set fondo en el layout
		int drawable;
				
		drawable = R.drawable.fondoverde;
		// The layout starts black and ActivateFondo fades it to this colour.
		color = 0xFF476D7A;
		
		Drawable drawfondo;
		drawfondo=getResources().getDrawable(drawable);
		Bitmap bmpfondo = ((BitmapDrawable)drawfondo).getBitmap();		
				
		double doWidth = width;
		double factor;
		// Scales the bitmap to the screen width and keeps its aspect ratio. For example, a 540×300
		// bitmap on a 1080-wide screen gives factor 2 and h 600. A 1440×800 bitmap on a 720-wide
		// screen gives factor 2 and h 400.
		if (width > bmpfondo.getWidth()) // Agrandamos imagen
			factor = doWidth / bmpfondo.getWidth();
		else // Encogemos imagen
			factor = bmpfondo.getWidth() / doWidth;
		
		int w = width;
		int h;
		if (width > bmpfondo.getWidth()) // Agrandamos imagen
			h = (int) (bmpfondo.getHeight() * factor);
		else // Encogemos imagen
			h = (int) (bmpfondo.getHeight() / factor);

		Drawable dw = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bmpfondo, w, h, true));
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // Only the grass image's size is decoded here, without loading its pixels.
	    options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.hierba1, options);
		int imageHeight = options.outHeight;
		
		double scale = Constants.FindScale(this);
		
		// Place the background just above the grass
	    int margin_top = height - (int) (imageHeight * 2 * scale) - h;
		RelativeLayout.LayoutParams paramsfondo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    paramsfondo.setMargins(0, margin_top, 0, 0);
	    paramsfondo.width = w;
	    paramsfondo.height = h;

	    // setBackground only exists from Jelly Bean on; older devices, or a failing call, fall
	    // back to setBackgroundDrawable.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
	    	fondo.setBackgroundDrawable(dw);
		else		
		{
			try
			{
				fondo.setBackground(dw);
			}catch (Exception e)
			{
				fondo.setBackgroundDrawable(dw);
			}
		}

		fondo.setLayoutParams(paramsfondo);
		
		layout.setBackgroundColor(Color.BLACK);
	}
		
	public void ActivateFondo()
	{
		final Handler handler = new Handler();
		Thread workerThread = new Thread()
		{
			public void run()
			{
				// The wait runs in the handler's posted runnable. It tries up to 300 times, 5 ms
				// each (about 1.5 s), for ClassSingleton to report a started game, then shows the
				// background either way.
				handler.post(new Runnable()
				{
					public void run()
					{
						// wait up to 300 tries for the game to start
						int count = 0;
					    while(!cst.GetStartedGame() && count < 300)
						{
							try {
								sleep(5);
								count++;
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
		
		try
		{
			// Fades the layout colour from black to the colour set by SetFondo over 2000 ms, using
			// ARGB blending. If the animator throws, the colour is set at once.
			ValueAnimator anim = new ValueAnimator();
			anim.setIntValues(Color.BLACK, color);
			anim.setEvaluator(new ArgbEvaluator());
			anim.addUpdateListener(new AnimatorUpdateListener()
			{
			  @Override
			  public void onAnimationUpdate(ValueAnimator valueAnimator)
			  {
			    layout.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
			  }
			});
			anim.setDuration(2000);
			anim.start();
		}
		catch (Exception e)
		{
			layout.setBackgroundColor(color);
		}
	}
	
	public void ActivateTelephoneListener()
	{
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	    mPhoneListener = new PhoneStateListener()
	    {
		    @Override
		    public void onCallStateChanged(int state, String incomingNumber)
		    {		
		        switch (state)
		        {
		        	// A ringing phone ends the round after a short notice; other call states are
		        	// ignored. onDestroy removes the listener again.
		        	case TelephonyManager.CALL_STATE_RINGING:
		                Toast.makeText(getApplicationContext(), getString(R.string.call_incoming), Toast.LENGTH_SHORT).show();
		                finish();
		                break;
		            default:
		                break;
	            }
	        }
	    };
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
}

/*
 * Hosts a two-lane side-scrolling game on a SurfaceView and holds every sprite list, score, spawn
 * timer and state flag that a game mode built on it updates and draws. The constructor measures
 * RAM and screen size and creates a GameLoopThread that starts once the surface exists. Callers
 * must run SelectScenario before textInit and bitmapInit, since both read the Constants and
 * strFondo it sets. onDraw switches on drawIntro, drawGame, drawEnd and boShowEndWorld; the
 * updateTimers methods spawn obstacles, bees, bushes and fruits at the right edge, and the Draw
 * methods move, collide, score and drop them. Touches go to the two players or to on-screen
 * buttons, while the overridable hooks update, updateTimers, ReInitChild and onDrawGame carry the
 * mode-specific logic.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("WrongCall")
public class GameView extends SurfaceView {
	public String Game = "Empty";
	public static final String strWhoMadeTheRecord = "WhoMadeTheRecord";
	public static final String strSaveScore = "HighScore";
	/**
	 * Horizontal scroll step shared by every scrolling object. The spawn timers divide by its
	 * negation, so it is expected to be negative, and the pause paths set it to 0.
	 */
	public static int globalxSpeed = 0;
	/**
	 * Running speed kept through pauses: pausing copies it into xSpeedPause, and resuming restores
	 * globalxSpeed from it.
	 */
	public static int eternal_globalxSpeed = 0;
	/**
	 * Lifetime fruit count read from and written to preferences in free play; SaveScore adds both
	 * players' fruit scores to it.
	 */
	public static float ScoreFruitsTotal;
	public static int ScoreFruitsP1 = 0;
	public static int ScoreObjectsP1 = 0;
	public static int ScoreFruitsP2 = 0;
	public static int ScoreObjectsP2 = 0;
	public static int ScoreTotal = 0;
	/**
	 * Best score read from preferences in FreePlay and written back by SaveScore as it stands;
	 * nothing in this class raises it.
	 */
	public static int HighScore;
	/**
	 * Speed saved at the moment of pausing; the resume paths reset it to 0.
	 */
	public int xSpeedPause;
	public boolean bResizeGlobalSpeed = false;
	public final String strSoundIsOn = "Sound Active";
	private boolean bSoundEffects = true;
	/**
	 * Read through IsGamePaused and always written through SetPauseGlobal, so the singleton's copy
	 * stays equal to it.
	 */
	private boolean bPauseGlobal = false;
	ClassSingleton cst;
	/**
	 * Cleared when a Battle round is reset; nothing in this class sets it true.
	 */
	boolean avanzar = false;
	/**
	 * Player sprite sheets are cut into playerColumns frames across and playerRows down. Sizes and
	 * spawn offsets divide the sheet by these values, so a 512x128 sheet gives 64x64 frames.
	 */
	int playerColumns = 8;
	int playerRows = 2;
	int ColorFondo = Color.BLACK;
	public String strFondo;
	public String strPlayer1;
	public String strPlayer2;
	public String strLevel;
	/**
	 * Next x at which addground creates a ground tile. It persists across calls, so the tile lists
	 * are filled only once per view.
	 */
	int groundNextX = 0;
	int width, height;
	double scale;
	// Players Variables
	public Player1 player1 = null;
	public Player2 player2 = null;
	public Player3 player3 = null;
	public List<Bushes> bush = new ArrayList<Bushes>();
	/**
	 * Fruits are split by lane: fruit1 and fruitS1 belong to player 1, and fruit2 and fruitS2 to
	 * player 2.
	 */
	public List<Fruits> fruit1 = new ArrayList<Fruits>();
	public List<Fruits> fruit2 = new ArrayList<Fruits>();
	/**
	 * Shadow copies of fruit1 and fruit2. Each shadow is added and removed at the same index as
	 * its fruit, so each pair of lists must keep the same length and order.
	 */
	public List<Fruits> fruitS1 = new ArrayList<Fruits>();
	public List<Fruits> fruitS2 = new ArrayList<Fruits>();
	public List<Ground> ground1 = new ArrayList<Ground>();
	public List<Ground> ground2 = new ArrayList<Ground>();
	public List<Ground> ground3 = new ArrayList<Ground>();
	public List<Ground> ground4 = new ArrayList<Ground>();
	public List<Ground> ground5 = new ArrayList<Ground>();
	public List<Spikes> spikes1 = new ArrayList<Spikes>();
	public List<Spikes> spikes2 = new ArrayList<Spikes>();
	/**
	 * Holes reuse the Spikes type but have their own lists, because touching one kills with a
	 * different death type and spares a frozen player.
	 */
	public List<Spikes> holes1 = new ArrayList<Spikes>();
	public List<Spikes> holes2 = new ArrayList<Spikes>();
	public List<Fire> fires1 = new ArrayList<Fire>();
	public List<Fire> fires2 = new ArrayList<Fire>();
	public List<Trees> trees1 = new ArrayList<Trees>();
	public List<Trees> trees2 = new ArrayList<Trees>();
	public List<Bees> bees1 = new ArrayList<Bees>();
	public List<Bees> bees2 = new ArrayList<Bees>();
	/**
	 * Shadow bees, kept index-aligned with bees1 and bees2 in the same way as the fruit shadows.
	 */
	public List<Bees> beesS1 = new ArrayList<Bees>();
	public List<Bees> beesS2 = new ArrayList<Bees>();
	public List<LittleRocks> rocks1 = new ArrayList<LittleRocks>();
	public List<LittleRocks> rocks2 = new ArrayList<LittleRocks>();
	/**
	 * Spacing markers added with every obstacle; isTimingOk measures the gaps between them.
	 */
	public List<TimingObjects> timing1 = new ArrayList<TimingObjects>();
	public List<TimingObjects> timing2 = new ArrayList<TimingObjects>();

	// objects class variables
	public int timerFruits = 0;
	/**
	 * Frame counters for spawning. CheckSkippedFrames advances them, and the updateTimersGeneral
	 * methods reset each one when its kind spawns.
	 */
	public int timerBlocksP1 = 0;
	public int timerBlocksP2 = 0;
	public int timerBees = 0;
	public int timerBushes = 0;
	public int nLevel = 0;
	public int nWorld = 0;
	/**
	 * Set once the last level of a world is saved; it makes GoToMenu show the end-of-world screen
	 * instead of finishing.
	 */
	public boolean boEndWorld = false;
	/**
	 * While set, onDraw routes to onDrawNext and any tap finishes the game.
	 */
	public boolean boShowEndWorld = false;
	public boolean newground1 = false; // if new ground in 0 positions in
										// screen
	public boolean newground2 = false; // if new ground in 0 positions in
										// screen
	public boolean player1dead = false;
	public boolean player2dead = false;
	public boolean endofthegame = false;
	public boolean boYouWin = false;
	public boolean boPaused = false;
	public boolean boReInit = false;
	public boolean player1shadowON = true;
	public boolean player2shadowON = true;
	int loading = 0;
	// sprites
	Bitmap player1bmp, player2bmp, player3bmp, roncebmp, spikebmp, fruitbmp,
			buttonpausebmp, littlerockbmp, beebmp, shadowbmp, bearLivesbmp,
			rockbmp, treebmp, bush1bmp, bush2bmp, bmpFuego, bmpHielo, bmpRestart,
			bmpMenu, bmpFacebook, bmpNextLevel, bmpContinue, player4bmp,
			troncospikesbmp, holebmp, firebmp, fire2bmp, pozobmp;
	public Shadows player1shadow;
	public Shadows player2shadow;
	public BearLives bearLives;
	public Button buttonPause;
	public Button buttonRestart;
	public Button buttonNextLevel;
	public Button buttonContinue;
	public Button buttonMenu;
	public Button buttonFacebook;
	/**
	 * State flags for onDraw. The intro runs first, then one white frame switches drawGame on,
	 * then the game is drawn until drawEnd or boShowEndWorld takes over.
	 */
	public boolean drawIntro = true;
	public boolean drawGame = false;
	public boolean drawGameFirstTime = true;
	public boolean drawEnd = false;
	/**
	 * Set by getTotalRAM when total memory is under 800 MB. It selects lighter sprites, ALPHA_8
	 * decoding and the slow frame rate, and on Honeycomb or later it also turns bushes off.
	 */
	public boolean boSmallRAM = false;
	Typeface fontFace;
	Typeface face;
	int font;
	Paint textPaint;
	/**
	 * Restart count stamped into each spawned object. Score is credited only for objects whose
	 * stamp matches, so leftovers from a previous run give no points.
	 */
	int restarts = 0;
	public boolean bFacebookEnabled = true;
	public BearIntro bearIntroPlayer;
	/**
	 * Pool of up to ten simultaneous streams on the music stream; the constructor loads every
	 * sample into it.
	 */
	public SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	Context context;
	Constants constants;
	FacebookMessage fm;
	/**
	 * Width of one ground tile after scaling. Every layer shares it, and it is the unit for spawn
	 * timing and obstacle spacing.
	 */
	public int groundXwidth;
	public int ground1height;
	public int ground2height;
	public int ground3height;
	public int ground4height;
	public int ground5height;
	Bitmap ground1bmp, ground2bmp, ground3bmp, ground4bmp, ground5bmp;
	/**
	 * Progress strings from preferences: one character per level in strSaveWorld and one per world
	 * in strSaveGame, each set to 'x' when completed.
	 */
	public String strSaveGame;
	public String strSaveWorld;
	/**
	 * Sample IDs returned by soundPool.load, later passed to PlaySoundEffect.
	 */
	public int sound_jump, sound_hit, sound_newrecord, sound_fruit_1, sound_fruit_2, sound_fruit_3, sound_fruit_4, sound_bees, sound_yeah;
	BitmapFactory.Options opts;
	public static SharedPreferences prefs;
	public GameLoopThread gameLoopThread;
	SurfaceHolder holder;

	/**
	 * Plain constructor for the view framework; it sets up no game state, sounds, thread or
	 * surface callbacks.
	 */
	public GameView(Context context) {
		super(context);
	}
	
	/**
	 * Prepares a playable view. It reads RAM and screen scale, configures bitmap decoding, loads
	 * the sound samples and registers surface callbacks that start and stop the game loop.
	 */
	public GameView(Context context, String strPlayer1, String strPlayer2) {
		super(context);
		this.context = context;
		fm = new FacebookMessage((Activity)context, context);
		cst = ClassSingleton.getInstance();
		// Must run before the isLowRAM checks below, since this call is what sets boSmallRAM.
		getTotalRAM();
		scale = FindScale();

		// Bitmap decoding options
		opts = new BitmapFactory.Options();
		opts.inDither = false; // Disable Dithering mode
		opts.inPurgeable = true; // Tell to gc that whether it needs free memory,
									// the Bitmap can be cleared
		opts.inInputShareable = true; // Which kind of reference will be used to
										// recover the Bitmap data after being
										// clear, when it will be used in the
										// future
		opts.inTempStorage = new byte[16 * 1024]; // Allocating some bytes for
													// fast decoding, avoiding
													// GC overhead
		
		sound_jump = soundPool.load(context, R.raw.shells_jump, 1);
		sound_hit = soundPool.load(context, R.raw.shells_hit, 1);
		sound_newrecord = soundPool.load(context, R.raw.shells_newrecord, 1);
		sound_fruit_1 = soundPool.load(context, R.raw.shells_fruit_1, 1);
		sound_fruit_2 = soundPool.load(context, R.raw.shells_fruit_2, 1);
		sound_fruit_3 = soundPool.load(context, R.raw.shells_fruit_3, 1);
		sound_fruit_4 = soundPool.load(context, R.raw.shells_fruit_4, 1);
		sound_bees = soundPool.load(context, R.raw.shells_bees, 1);
		
		// The win sound reuses the new-record sample instead of loading one of its own.
		sound_yeah = sound_newrecord;

		// Set before any decoding, because every stream decode later in this class uses opts.
		// Low-memory devices get the smaller ALPHA_8 format.
		if (isLowRAM()) {
			opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
		} else {
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		// The thread is created here but only started in surfaceCreated.
		gameLoopThread = new GameLoopThread(this);
		// Places this surface above the window and gives it a transparent pixel format, so areas
		// the game does not paint show what lies behind it.
		setZOrderOnTop(true);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the loop, then spins until the thread reports that it has ended, and only
				// after that interrupts it, drops the reference and finishes the game.
				boolean endofthread = false;
				// Stop the main loop
				try{
					gameLoopThread.setRunning(false);
				} catch (Exception e){ }
				// endofthread method check if thread is ended before exiting the
				// application
				while (!endofthread) {
					try{
						endofthread = gameLoopThread.endofthread();
					} catch (Exception e){ }
				}
				try{
					gameLoopThread.interrupt();
					gameLoopThread = null;
					FinalizarJuego();
				} catch (Exception e){ }
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// start gameLoop
				try{
					// Any exception here is swallowed, whether from starting the same thread twice
					// or from a thread already cleared by surfaceDestroyed, so the loop starts
					// only on the first surface creation.
					gameLoopThread.setRunning(true);
					gameLoopThread.start();
				} catch(Exception e){ }
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
	}

	/**
	 * Builds the shared text paint: a bold face from the font asset named by Constants, sized at
	 * one twentieth of the view width, white with a black shadow and centred. It needs constants,
	 * which SelectScenario creates, and a laid-out view, because before layout the width is 0 and
	 * so is the text size.
	 */
	public void textInit() {
		fontFace = Typeface.createFromAsset(this.getContext().getAssets(),
				constants.GetFont());
		face = Typeface.create(fontFace, Typeface.BOLD);
		textPaint = new Paint();
		try {
			textPaint.setTextSize(getWidth() / 20);
		} catch (Exception e) {
		}
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(face);
		textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Loads the six button images, decoding resources directly before Honeycomb and through the
	 * shared opts otherwise. It then scales them by the screen scale and wraps each in a Button; a
	 * failure leaves only that button unset.
	 */
	public void buttonInit() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			buttonpausebmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.buttonpause);
			bmpRestart = BitmapFactory.decodeResource(getResources(),
					R.drawable.buttonrestart);
			bmpNextLevel = BitmapFactory.decodeResource(getResources(),
					R.drawable.buttonnextlevel);
			bmpContinue = BitmapFactory.decodeResource(getResources(),
					R.drawable.buttoncontinue);
			bmpMenu = BitmapFactory.decodeResource(getResources(),
					R.drawable.buttonmenu);
			bmpFacebook = BitmapFactory.decodeResource(getResources(),
					R.drawable.social_facebook);
		} else {
			InputStream is;
			is = getResources().openRawResource(R.drawable.buttonpause);
			buttonpausebmp = BitmapFactory.decodeStream(is, null, opts);
			is = getResources().openRawResource(R.drawable.buttonrestart);
			bmpRestart = BitmapFactory
					.decodeStream(is, null, opts);
			is = getResources().openRawResource(R.drawable.buttonnextlevel);
			bmpNextLevel = BitmapFactory.decodeStream(is, null, opts);
			is = getResources().openRawResource(R.drawable.buttoncontinue);
			bmpContinue = BitmapFactory.decodeStream(
					is, null, opts);
			is = getResources().openRawResource(R.drawable.buttonmenu);
			bmpMenu = BitmapFactory.decodeStream(is, null, opts);
			is = getResources().openRawResource(R.drawable.social_facebook);
			bmpFacebook = BitmapFactory.decodeStream(
					is, null, opts);

		}
		// Skipped at scale 1; at 1.5, a 60-pixel button becomes 90 pixels.
		if (scale != 1) {
			try {
				buttonpausebmp = Bitmap.createScaledBitmap(buttonpausebmp,
						(int) (buttonpausebmp.getWidth() * scale),
						(int) (buttonpausebmp.getHeight() * scale), true);
				bmpRestart = Bitmap.createScaledBitmap(bmpRestart,
						(int) (bmpRestart.getWidth() * scale),
						(int) (bmpRestart.getHeight() * scale), true);
				bmpNextLevel = Bitmap.createScaledBitmap(bmpNextLevel,
						(int) (bmpNextLevel.getWidth() * scale),
						(int) (bmpNextLevel.getHeight() * scale), true);
				bmpContinue = Bitmap.createScaledBitmap(bmpContinue,
						(int) (bmpContinue.getWidth() * scale),
						(int) (bmpContinue.getHeight() * scale), true);
				bmpMenu = Bitmap.createScaledBitmap(bmpMenu,
						(int) (bmpMenu.getWidth() * scale),
						(int) (bmpMenu.getHeight() * scale), true);
				bmpFacebook = Bitmap.createScaledBitmap(bmpFacebook,
						(int) (bmpFacebook.getWidth() * scale),
						(int) (bmpFacebook.getHeight() * scale), true);
			} catch (Exception e) {
			}
		}
		try {
			buttonPause = new Button(this, buttonpausebmp, 0, 0, 0, 2);
		} catch (Exception e) {
		}
		try {
			buttonRestart = new Button(this, bmpRestart, 0, 0, 0, 3);
		} catch (Exception e) {
		}
		try {
			buttonNextLevel = new Button(this, bmpNextLevel, 0, 0, 0, 5);
		} catch (Exception e) {
		}
		try {
			buttonMenu = new Button(this, bmpMenu, 0, 0, 0, 4);
		} catch (Exception e) {
		}
		try {
			buttonContinue = new Button(this, bmpContinue, 0, 0, 0, 5);
		} catch (Exception e) {
		}
		try {
			buttonFacebook = new Button(this, bmpFacebook, 0, 0, 0, 6);
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes both player sheets through SelectPlayer from the stored strPlayer1 and strPlayer2,
	 * which must already be set, then the bear sheet. Small-RAM devices on Honeycomb or later get
	 * the low-memory honey sprite.
	 */
	public void InitPlayers(boolean positivo) {
		int p3bmp;
		SelectPlayer(strPlayer1, strPlayer2);
		if (boSmallRAM && Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			p3bmp = R.drawable.playerbearhoneylow;
		} else {
			// Honey level
			p3bmp = R.drawable.playerbearhoney;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			player3bmp = BitmapFactory.decodeResource(getResources(), p3bmp);
		} else {
			InputStream is;
			is = getResources().openRawResource(p3bmp);
			player3bmp = BitmapFactory.decodeStream(is, null, opts);
		}
	}
	
	/**
	 * Trims and stores both names, then maps each one to a sheet. For a name that matches neither
	 * constant, player 1 falls back to the turtle and player 2 to the rabbit, so two unknown names
	 * still give different sprites.
	 */
	public void SelectPlayer(String sPlayer1, String sPlayer2) {
		int p1bmp, p2bmp;
		strPlayer1 = sPlayer1.trim();
		strPlayer2 = sPlayer2.trim();
		//player 1
		if (strPlayer1.compareTo(Constants.PlayerTurtle) == 0) {
			p1bmp = R.drawable.playerturtle;
		} else if (strPlayer1.compareTo(Constants.PlayerRabbit) == 0) {
			p1bmp = R.drawable.playerrabbit;
		} else {
			p1bmp = R.drawable.playerturtle;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			player1bmp = BitmapFactory.decodeResource(getResources(), p1bmp);
		} else {
			InputStream is;
			is = getResources().openRawResource(p1bmp);
			player1bmp = BitmapFactory.decodeStream(is, null, opts);
		}
		//player 2
		if (strPlayer2.compareTo(Constants.PlayerTurtle) == 0) {
			p2bmp = R.drawable.playerturtle;
		} else if (strPlayer2.compareTo(Constants.PlayerRabbit) == 0) {
			p2bmp = R.drawable.playerrabbit;
		} else {
			p2bmp = R.drawable.playerrabbit;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			player2bmp = BitmapFactory.decodeResource(getResources(), p2bmp);
		} else {
			InputStream is;
			is = getResources().openRawResource(p2bmp);
			player2bmp = BitmapFactory.decodeStream(is, null, opts);
		}
	}

	/**
	 * Players use the same scale as the scenery.
	 */
	public double FindScalePlayers() {
		return GetScale();
	}

	public double GetScale() {
		return scale;
	}

	/**
	 * Estimates the screen diagonal in inches from pixel size and density and maps it to a sprite
	 * scale: 1.0 under 6 inches, 1.5 under 8, 2.0 under 11, and 2.5 above. For 1280x800 at 213 dpi
	 * the sides are about 6.01 and 3.76 inches and the diagonal about 7.09, which gives 1.5.
	 * Pre-Honeycomb devices always get 1.0.
	 */
	public double FindScale() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dens = dm.densityDpi;

		double wi = (double) width / dens;
		double hi = (double) height / dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		double screenInches = Math.sqrt(x + y);

		double scale = 1.0;
		if (screenInches < 4) {
			scale = 1.0;
		} else if (screenInches < 6) {
			scale = 1.0;
		} else if (screenInches < 8) {
			scale = 1.5;
		} else if (screenInches < 11) {
			scale = 2.0;
		} else {
			scale = 2.5;
		}
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			scale = 1.0;
		}

		return scale;
	}
	
	/**
	 * Loads the shadow and the lives icon, scaling each only when scale is not 1; a failed scale
	 * keeps the unscaled image. Neither depends on Constants or strFondo, so this can run before
	 * SelectScenario.
	 */
	public void bitmapInitImportant() {
	    InputStream is;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			shadowbmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.shadow);
			bearLivesbmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.bear1up);
		} else {
			is = getResources().openRawResource(R.drawable.shadow);
			shadowbmp = BitmapFactory.decodeStream(is, null, opts);
			is = getResources().openRawResource(R.drawable.bear1up);
			bearLivesbmp = BitmapFactory.decodeStream(is,
					null, opts);
		}

		if (scale != 1) {
			try {
				shadowbmp = Bitmap.createScaledBitmap(shadowbmp,
						(int) (shadowbmp.getWidth() * scale),
						(int) (shadowbmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				bearLivesbmp = Bitmap.createScaledBitmap(bearLivesbmp,
						(int) (bearLivesbmp.getWidth() * scale),
						(int) (bearLivesbmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Loads the obstacle, bee and fruit sprites for the current strFondo through Constants, so
	 * SelectScenario must have run first. Small-RAM devices on Honeycomb or later get low-memory
	 * fruit and rock sheets and no bushes.
	 */
	public void bitmapInit() {
	    InputStream is;
		int drawfrutas, drawlittlerock;
		
		drawfrutas = R.drawable.frutas;
		drawlittlerock = R.drawable.littlerock;
		
		if (boSmallRAM && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Low-memory versions
			drawfrutas = R.drawable.frutaslow;
			drawlittlerock = R.drawable.littlerocklow;
		}

		// Decoding follows the same split as buttonInit. Unlike the other sprites, the fruit sheet
		// is always rescaled afterwards, even at scale 1, to three quarters of scale: a 320-pixel
		// sheet becomes 240 at scale 1 and 360 at scale 1.5.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			fruitbmp = BitmapFactory.decodeResource(getResources(), drawfrutas);
			littlerockbmp = BitmapFactory.decodeResource(getResources(),
					drawlittlerock);
		} else {
			is = getResources().openRawResource(drawfrutas);
			fruitbmp = BitmapFactory.decodeStream(is, null, opts);
			is = getResources().openRawResource(drawlittlerock);
			littlerockbmp = BitmapFactory.decodeStream(is, null,
					opts);
		}

		// Fruits are scaled to three quarters of the screen scale
		fruitbmp = Bitmap.createScaledBitmap(fruitbmp,
				(int) (fruitbmp.getWidth() * (scale * 3.0) / 4.0),
				(int) (fruitbmp.getHeight() * (scale * 3.0) / 4.0), true);
		
		// Bushes are loaded only under the same condition that updateBushes and DrawBushes check
		// before using them.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !boSmallRAM) {
			bush1bmp = constants.SetBushes(context, strFondo, 1);
			bush2bmp = constants.SetBushes(context, strFondo, 2);
		}
		roncebmp = constants.SetRonces(context, strFondo);
		spikebmp = constants.SetSpikes(context, strFondo);
		holebmp = constants.SetHoles(context, strFondo);
		treebmp = constants.SetTrees(context, strFondo);
		rockbmp = constants.SetRocks(context, strFondo);
		beebmp = constants.SetBees(context, strFondo);
		troncospikesbmp = constants.SetTroncoSpikes(context, strFondo);
		pozobmp = constants.SetPozos(context, strFondo);
		firebmp = constants.SetFires(context, strFondo, boSmallRAM);
		fire2bmp = constants.SetFiresTwo(context, strFondo, boSmallRAM);

		// Each resize is guarded on its own, so one missing sprite does not stop the others from
		// being scaled.
		if (scale != 1) {
			try {
				littlerockbmp = Bitmap.createScaledBitmap(littlerockbmp,
						(int) (littlerockbmp.getWidth() * scale),
						(int) (littlerockbmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !boSmallRAM) {
				try {
					bush1bmp = Bitmap.createScaledBitmap(bush1bmp,
							(int) (bush1bmp.getWidth() * scale),
							(int) (bush1bmp.getHeight() * scale), true);
				} catch (Exception e) {
				}
				try {
					bush2bmp = Bitmap.createScaledBitmap(bush2bmp,
							(int) (bush2bmp.getWidth() * scale),
							(int) (bush2bmp.getHeight() * scale), true);
				} catch (Exception e) {
				}
			}
			try {
				roncebmp = Bitmap.createScaledBitmap(roncebmp,
						(int) (roncebmp.getWidth() * scale),
						(int) (roncebmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				spikebmp = Bitmap.createScaledBitmap(spikebmp,
						(int) (spikebmp.getWidth() * scale),
						(int) (spikebmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				holebmp = Bitmap.createScaledBitmap(holebmp,
						(int) (holebmp.getWidth() * scale),
						(int) (holebmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				treebmp = Bitmap.createScaledBitmap(treebmp,
						(int) (treebmp.getWidth() * scale),
						(int) (treebmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				rockbmp = Bitmap.createScaledBitmap(rockbmp,
						(int) (rockbmp.getWidth() * scale),
						(int) (rockbmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				beebmp = Bitmap.createScaledBitmap(beebmp,
						(int) (beebmp.getWidth() * scale),
						(int) (beebmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				troncospikesbmp = Bitmap.createScaledBitmap(troncospikesbmp,
						(int) (troncospikesbmp.getWidth() * scale),
						(int) (troncospikesbmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				pozobmp = Bitmap.createScaledBitmap(pozobmp,
						(int) (pozobmp.getWidth() * scale),
						(int) (pozobmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				firebmp = Bitmap.createScaledBitmap(firebmp,
						(int) (firebmp.getWidth() * scale),
						(int) (firebmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
			try {
				fire2bmp = Bitmap.createScaledBitmap(fire2bmp,
						(int) (fire2bmp.getWidth() * scale),
						(int) (fire2bmp.getHeight() * scale), true);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Negative levels use the underground scenario, and world 1 switches to the water forest after
	 * level 12. Every other world passes Empty, which SelectScenario then replaces with that
	 * world's background.
	 */
	public void SelectScenarioLevel(int Level) {
		if (Level < 0) {
			SelectScenario("UnderGround");
		} else if (nWorld == 1) {
			if (Level > 12) {
				SelectScenario("ForestWater");
			} else {
				SelectScenario("Forest");
			}
		} else {
			SelectScenario("Empty");
		}
	}

	/**
	 * Creates a fresh Constants for the current RAM class and settles strFondo: the world
	 * background unless the scenario is underground or water, and always Flappy in Flappy modes.
	 * It then loads and scales the five ground layers and records their sizes.
	 */
	public void SelectScenario(String strScenario) {
		strFondo = strScenario;
		constants = new Constants(isLowRAM());

		// Underground and water scenarios keep their own background
		if (strFondo.compareTo("UnderGround") != 0 && strFondo.compareTo("ForestWater") != 0) {
			strFondo = constants.SetFondo(nWorld);
		}

		if (Game.contains("Flappy")) {
			strFondo = "Flappy";
		}

		ColorFondo = constants.SetColorFondo(strFondo);
		ground1bmp = constants.SetGround1(context, strFondo);
		ground2bmp = constants.SetGround2(context, strFondo);
		ground3bmp = constants.SetGround3(context, strFondo);
		ground4bmp = constants.SetGround4(context, strFondo);
		ground5bmp = constants.SetGround5(context, strFondo);

		// Sizes are read before scaling to compute the targets. Every layer is scaled to the width
		// of layer 1, so all tiles share groundXwidth.
		groundXwidth = ground1bmp.getWidth();
		ground1height = ground1bmp.getHeight();
		ground2height = ground2bmp.getHeight();
		ground3height = ground3bmp.getHeight();
		ground4height = ground4bmp.getHeight();
		ground5height = ground5bmp.getHeight();

		if (scale != 1) {
			try {
				ground1bmp = Bitmap.createScaledBitmap(ground1bmp,
						(int) (groundXwidth * scale),
						(int) (ground1height * scale), true);
			} catch (Exception e) {
			}
			try {
				ground2bmp = Bitmap.createScaledBitmap(ground2bmp,
						(int) (groundXwidth * scale),
						(int) (ground2height * scale), true);
			} catch (Exception e) {
			}
			try {
				ground3bmp = Bitmap.createScaledBitmap(ground3bmp,
						(int) (groundXwidth * scale),
						(int) (ground3height * scale), true);
			} catch (Exception e) {
			}
			try {
				ground4bmp = Bitmap.createScaledBitmap(ground4bmp,
						(int) (groundXwidth * scale),
						(int) (ground4height * scale), true);
			} catch (Exception e) {
			}
			try {
				ground5bmp = Bitmap.createScaledBitmap(ground5bmp,
						(int) (groundXwidth * scale),
						(int) (ground5height * scale), true);
			} catch (Exception e) {
			}
			// Read again after scaling because layout elsewhere uses the scaled sizes; a 64x32
			// tile at scale 1.5 becomes 96x48.
			groundXwidth = ground1bmp.getWidth();
			ground1height = ground1bmp.getHeight();
			ground2height = ground2bmp.getHeight();
			ground3height = ground3bmp.getHeight();
			ground4height = ground4bmp.getHeight();
			ground5height = ground5bmp.getHeight();
		}

	}

	/**
	 * Hook run at the start of ReInit, before scores and flags are cleared, so subclasses can
	 * reset their own state.
	 */
	public void ReInitChild() {
		// To be overriden
	}

	/**
	 * Resets scores, spawn timers and state flags, then puts the players back at their start
	 * positions. boReInit stays true for the whole reset, so other code can tell that one is
	 * running.
	 */
	public void ReInit() {
		boReInit = true;
		ReInitChild();
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		ScoreTotal = 0;
		timerFruits = 0;
		timerBlocksP1 = 0;
		timerBlocksP2 = 0;
		timerBees = 0;
		timerBushes = 0;
		bResizeGlobalSpeed = false;
		SetPauseGlobal(false);
		newground1 = false;
		newground2 = false;
		player1dead = false;
		player2dead = false;
		endofthegame = false;
		boYouWin = false;
		boPaused = false;
		player1shadowON = true;
		player2shadowON = true;
		// Start positions come from the sheet sizes: player 1 starts one frame in and player 2 two
		// frames in. With 64x64 frames, player 1 gets (64,128) and player 2 gets (128,64) outside
		// Flappy, while Flappy puts player 2 at y 0.
		int x1 = 0, y1 = 0, x2 = 0, y2 = 0;

		try {
			x1 = player1bmp.getWidth();
		} catch (Exception e) { }
		try {
			y1 = player1bmp.getHeight();
		} catch (Exception e) { }
		try {
			x2 = player2bmp.getWidth();
		} catch (Exception e) { }
		try {
			y2 = player2bmp.getHeight();
		} catch (Exception e) { }

		x1 = x1 / playerColumns;
		x2 = (x2 / playerColumns) * 2;
		if (!Game.contains("Flappy")) {
			// Player 1 over player 2
			y1 = (y1 / playerRows) * 2;
			y2 = y2 / playerRows;
		} else {
			// Player 2 over player 1
			y1 = (y1 / playerRows) * 2;
			y2 = 0;
		}
		
		try {
			player1.ResetPlayer(x1, y1);
		} catch (Exception e) { }
		try {
			player2.ResetPlayer(x2, y2);
		} catch (Exception e) { }

		// In Battle the bear starts two of its frames left of the right edge and is pushed back by
		// half the magnitude of the scroll speed.
		if (Game.contains("Battle")) {
			int x3 = 0, y3 = 0;
			try {
				x3 = getWidth()
						- ((player3bmp.getWidth() / playerColumns) * 2);
			} catch (Exception e) { }
			try {
				player3.ResetPlayer(x3, y3);
			} catch (Exception e) { }
			try {
				player3.Retroceder((globalxSpeed * -1) / 2);
			} catch (Exception e) { }
			avanzar = false;
		}
		boReInit = false;
	}

	// Events onTouch
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Acts only on the down event of each finger, using the pointer index so a second finger
		// is read at its own position. Nothing responds during the intro, before drawGame or on
		// the end screen, and every event is reported as consumed.
		float eGetX;
		float eGetY;
		// The lower half of the screen is split at the middle: the left half makes player 1 act
		// and the right half player 2. The bounds are strict, so a touch exactly on the midline
		// moves neither player.
		int SCREEN_XLeft = 0, SCREEN_XHalf = getWidth() / 2, SCREEN_YHalf = getHeight() / 2;
		int pointerIndex = event.getActionIndex();
		int maskedAction = event.getActionMasked();
		eGetX = event.getX(pointerIndex);
		eGetY = event.getY(pointerIndex);

		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN: // Start gesture
		case MotionEvent.ACTION_POINTER_DOWN: // Start
			if (!drawIntro) {
				if (drawGame) {
					if (!drawEnd) {
						if (!boShowEndWorld) {
							if (!player1dead && !player2dead) {
								// Only on the bottom area
								if (eGetX > SCREEN_XLeft
										&& eGetX < SCREEN_XHalf
										&& eGetY > SCREEN_YHalf
										&& eGetY < getHeight() && !IsGamePaused()) {
									try{
										player1.ontouch();
									} catch (Exception e) { }
								}
								if (eGetX > SCREEN_XHalf
										&& eGetX < getWidth()
										&& eGetY > SCREEN_YHalf
										&& eGetY < getHeight() && !IsGamePaused()) {
									try{
										player2.ontouch();
									} catch (Exception e) { }
								}

								// Touch event on buttonPause
								if (eGetX > buttonPause.returnX()
										&& eGetX < (buttonPause.returnX() + buttonPause
												.getWidth())
										&& eGetY > buttonPause.returnY()
										&& eGetY < (buttonPause.returnY() + buttonPause
												.getHeight()) && !endofthegame) {
									// The pause button toggles: a tap while running pauses and a
									// tap while paused resumes. It is ignored once the game has
									// ended.
									if (!IsGamePaused()) {
										PauseGame(true);
									} else {
										PauseGame(false);
									}
								}
								// After a win the result buttons are live. Next Level sets
								// ChangeLevelStory in preferences before leaving, and LoadScore
								// clears it again on the next load.
								if (boYouWin) {
									// Touch event on buttonNextLevel
									if (eGetX > buttonNextLevel.returnX()
											&& eGetX < (buttonNextLevel
													.returnX() + buttonNextLevel
													.getWidth())
											&& eGetY > buttonNextLevel
													.returnY()
											&& eGetY < (buttonNextLevel
													.returnY() + buttonNextLevel
													.getHeight())) {
										prefs.edit().putBoolean(
												"ChangeLevelStory", true)
												.commit();
										GoToMenu();
									}
									// Touch event on buttonRestart
									if (eGetX > buttonRestart.returnX()
											&& eGetX < (buttonRestart
													.returnX() + buttonRestart
													.getWidth())
											&& eGetY > buttonRestart.returnY()
											&& eGetY < (buttonRestart.returnY() + buttonRestart
													.getHeight())) {
										RestartGame();
									}
									// Touch event on buttonMenu
									if (eGetX > buttonMenu.returnX()
											&& eGetX < (buttonMenu.returnX() + buttonMenu
													.getWidth())
											&& eGetY > buttonMenu.returnY()
											&& eGetY < (buttonMenu.returnY() + buttonMenu
													.getHeight())) {
										GoToMenu();
									}
									// Touch event on FacebookButton
									if (eGetX > buttonFacebook.returnX()
											&& eGetX < (buttonFacebook
													.returnX() + buttonFacebook
													.getWidth())
											&& eGetY > buttonFacebook.returnY()
											&& eGetY < (buttonFacebook.returnY() + buttonFacebook
													.getHeight())) {
										PostToFacebook();
									}
								} else {
									// While paused, Continue resumes, Restart restarts, and Menu
									// leaves, saving the score first in Free modes.
									if (boPaused) {
										// Touch event on buttonContinue
										if (eGetX > buttonContinue.returnX()
												&& eGetX < (buttonContinue
														.returnX() + buttonContinue
														.getWidth())
												&& eGetY > buttonContinue
														.returnY()
												&& eGetY < (buttonContinue
														.returnY() + buttonContinue
														.getHeight())) {
											PauseGame(false);
											boPaused = false;
										}
										// Touch event on buttonRestart
										if (eGetX > buttonRestart.returnX()
												&& eGetX < (buttonRestart
														.returnX() + buttonRestart
														.getWidth())
												&& eGetY > buttonRestart
														.returnY()
												&& eGetY < (buttonRestart
														.returnY() + buttonRestart
														.getHeight())) {
											RestartGame();
										}
										// Touch event on buttonMenu
										if (eGetX > buttonMenu.returnX()
												&& eGetX < (buttonMenu
														.returnX() + buttonMenu
														.getWidth())
												&& eGetY > buttonMenu.returnY()
												&& eGetY < (buttonMenu
														.returnY() + buttonMenu
														.getHeight())) {
											if (Game.contains("Free")) {
												SaveScore();
											} 
											GoToMenu();
										}
									}
								}
							} else {
								// Touch event on buttonRestart
								if (eGetX > buttonRestart.returnX()
										&& eGetX < (buttonRestart.returnX() + buttonRestart
												.getWidth())
										&& eGetY > buttonRestart.returnY()
										&& eGetY < (buttonRestart.returnY() + buttonRestart
												.getHeight()) && endofthegame) {
									// Reached only when a player is dead; restart, menu and share
									// taps take effect only after endofthegame is set.
									RestartGame();
								}
								// Touch event on buttonMenu
								if (eGetX > buttonMenu.returnX()
										&& eGetX < (buttonMenu.returnX() + buttonMenu
												.getWidth())
										&& eGetY > buttonMenu.returnY()
										&& eGetY < (buttonMenu.returnY() + buttonMenu
												.getHeight()) && endofthegame) {
									GoToMenu();
								}
								// Touch event on FacebookButton
								if (endofthegame && Game.contains("FreePlay")) {
									if (eGetX > buttonFacebook.returnX()
											&& eGetX < (buttonFacebook.returnX() + buttonFacebook
													.getWidth())
											&& eGetY > buttonFacebook.returnY()
											&& eGetY < (buttonFacebook.returnY() + buttonFacebook
													.getHeight())) {
										PostToFacebook();
									}
								}
							}
						} else {
							// For next level story
							FinalizarJuego();
						}
					}
				}
			}
			break;
		}
		invalidate(); // redraw
		return true;
	}

	public boolean IsEndOfGame() {
		return endofthegame;
	}

	public boolean IsGamePaused() {
		return bPauseGlobal;
	}
	
	/**
	 * Keeps the local pause flag and the singleton's copy equal; if cst is missing, only the local
	 * flag changes.
	 */
	public void SetPauseGlobal(boolean p) {
		bPauseGlobal = p;
		try { cst.SetPaused(p); } catch (Exception e) { };
	}
	
	/**
	 * Unconditional resume. It restores the kept speed, recalculating it for the level if it is
	 * still 0 during play, and unpauses the players and the bees, fires and rocks of both lanes;
	 * fruits, spikes, holes and trees get no pause call.
	 */
	public void RadicalStart() {
		globalxSpeed = eternal_globalxSpeed;
		xSpeedPause = 0;
		if (globalxSpeed == 0 && drawGame) {
			CalculateGlobalSpeedForLevels();
		}
		try{
			player1.PauseGame(false);
		} catch (Exception e) { }
		try{
			player2.PauseGame(false);
		} catch (Exception e) { }
		if (Game.contains("Battle")) {
			if (player3 != null) {
				try{
					player3.PauseGame(false);
				} catch (Exception e) { }
			}
		}
		for (int i = bees1.size() - 1; i >= 0; i--) {
			try{
				bees1.get(i).PauseGame(false);
			} catch (Exception e) { }
		}
		for (int i = fires1.size() - 1; i >= 0; i--) {
			try{
				fires1.get(i).PauseGame(false);
			} catch (Exception e) { }
		}
		for (int i = rocks1.size() - 1; i >= 0; i--) {
			try{
				rocks1.get(i).PauseGame(false);
			} catch (Exception e) { }
		}
		for (int i = bees2.size() - 1; i >= 0; i--) {
			try{
				bees2.get(i).PauseGame(false);
			} catch (Exception e) { }
		}
		for (int i = fires2.size() - 1; i >= 0; i--) {
			try{
				fires2.get(i).PauseGame(false);
			} catch (Exception e) { }
		}
		for (int i = rocks2.size() - 1; i >= 0; i--) {
			try{
				rocks2.get(i).PauseGame(false);
			} catch (Exception e) { }
		}
		try {
			SetPauseGlobal(false);
		} catch (Exception e) {}
		boPaused = false;
	}

	/**
	 * Unconditional pause, the mirror of RadicalStart: the kept speed goes to xSpeedPause and
	 * scrolling stops. Unlike PauseGame, it leaves boYouWin untouched.
	 */
	public void RadicalPause() {
		xSpeedPause = eternal_globalxSpeed;
		globalxSpeed = 0;
		try{
			player1.PauseGame(true);
		} catch (Exception e) { }
		try{
			player2.PauseGame(true);
		} catch (Exception e) { }
		if (Game.contains("Battle")) {
			if (player3 != null) {
				try{
					player3.PauseGame(true);
				} catch (Exception e) { }
			}
		}
		for (int i = bees1.size() - 1; i >= 0; i--) {
			try{
				bees1.get(i).PauseGame(true);
			} catch (Exception e) { }
		}
		for (int i = fires1.size() - 1; i >= 0; i--) {
			try{
				fires1.get(i).PauseGame(true);
			} catch (Exception e) { }
		}
		for (int i = rocks1.size() - 1; i >= 0; i--) {
			try{
				rocks1.get(i).PauseGame(true);
			} catch (Exception e) { }
		}
		for (int i = bees2.size() - 1; i >= 0; i--) {
			try{
				bees2.get(i).PauseGame(true);
			} catch (Exception e) { }
		}
		for (int i = fires2.size() - 1; i >= 0; i--) {
			try{
				fires2.get(i).PauseGame(true);
			} catch (Exception e) { }
		}
		for (int i = rocks2.size() - 1; i >= 0; i--) {
			try{
				rocks2.get(i).PauseGame(true);
			} catch (Exception e) { }
		}
		try {
			SetPauseGlobal(true);
		} catch (Exception e) {}
		boPaused = true;
	}

	/**
	 * Entry used by the buttons. The flag is first set to the opposite of pause, so pause true
	 * takes the first branch, which stops everything and ends with the flag true. Pause false
	 * takes the resume branch, which ends with the flag false. Resuming always clears boYouWin,
	 * while pausing clears it only while the game is still running.
	 */
	public void PauseGame(boolean pause) {
		try {
			SetPauseGlobal(!pause);
		} catch (Exception e) {}
		
		if (!IsGamePaused()) {
			xSpeedPause = eternal_globalxSpeed;
			globalxSpeed = 0;
			if (!endofthegame) {
				boYouWin = false;
			}
			try{
				player1.PauseGame(true);
			} catch (Exception e) { }
			try{
				player2.PauseGame(true);
			} catch (Exception e) { }
			if (Game.contains("Battle")) {
				if (player3 != null) {
					try{
						player3.PauseGame(true);
					} catch (Exception e) { }
				}
			}
			for (int i = bees1.size() - 1; i >= 0; i--) {
				try{
					bees1.get(i).PauseGame(true);
				} catch (Exception e) { }
			}
			for (int i = fires1.size() - 1; i >= 0; i--) {
				try{
					fires1.get(i).PauseGame(true);
				} catch (Exception e) { }
			}
			for (int i = rocks1.size() - 1; i >= 0; i--) {
				try{
					rocks1.get(i).PauseGame(true);
				} catch (Exception e) { }
			}
			for (int i = bees2.size() - 1; i >= 0; i--) {
				try{
					bees2.get(i).PauseGame(true);
				} catch (Exception e) { }
			}
			for (int i = fires2.size() - 1; i >= 0; i--) {
				try{
					fires2.get(i).PauseGame(true);
				} catch (Exception e) { }
			}
			for (int i = rocks2.size() - 1; i >= 0; i--) {
				try{
					rocks2.get(i).PauseGame(true);
				} catch (Exception e) { }
			}
			try {
				SetPauseGlobal(true);
			} catch (Exception e) {}

		} else {
			boYouWin = false;
			globalxSpeed = eternal_globalxSpeed;
			xSpeedPause = 0;
			if (globalxSpeed == 0 && drawGame) {
				CalculateGlobalSpeedForLevels();
			}
			try{
				player1.PauseGame(false);
			} catch (Exception e) { }
			try{
				player2.PauseGame(false);
			} catch (Exception e) { }
			if (Game.contains("Battle")) {
				if (player3 != null) {
					try{
						player3.PauseGame(false);
					} catch (Exception e) { }
				}
			}
			for (int i = bees1.size() - 1; i >= 0; i--) {
				try{
					bees1.get(i).PauseGame(false);
				} catch (Exception e) { }
			}
			for (int i = fires1.size() - 1; i >= 0; i--) {
				try{
					fires1.get(i).PauseGame(false);
				} catch (Exception e) { }
			}
			for (int i = rocks1.size() - 1; i >= 0; i--) {
				try{
					rocks1.get(i).PauseGame(false);
				} catch (Exception e) { }
			}
			for (int i = bees2.size() - 1; i >= 0; i--) {
				try{
					bees2.get(i).PauseGame(false);
				} catch (Exception e) { }
			}
			for (int i = fires2.size() - 1; i >= 0; i--) {
				try{
					fires2.get(i).PauseGame(false);
				} catch (Exception e) { }
			}
			for (int i = rocks2.size() - 1; i >= 0; i--) {
				try{
					rocks2.get(i).PauseGame(false);
				} catch (Exception e) { }
			}
			try {
				SetPauseGlobal(false);
			} catch (Exception e) {}
		}
	}

	/**
	 * Hook called by onDrawIntro at the start of each intro frame.
	 */
	public void update() { 
		// To be overriden
	}
	
	/**
	 * Hook for subclass spawn timing; updateTimersGeneral and updateTimersGeneralFree are the
	 * shared implementations it can call.
	 */
	public void updateTimers() {
		// To be overriden
	}
	
	/**
	 * Advances every spawn timer once and spawns whatever has waited long enough. The boTiming
	 * flags gate spawning on spacing, the boPlayer flags gate it per lane, and objetos bounds the
	 * obstacle kinds.
	 */
	public void updateTimersGeneral(boolean boTiming1, boolean boTiming2,  boolean boTiming4, boolean boPlayer1, boolean boPlayer2,  boolean boPlayer4, boolean boFruits, int objetos) {
		Random randomX = new Random();
		int velocidad = 1000;
		int random = 0, v = 1000;

		try{
			// Base interval: the frames needed to scroll about 6.7 tiles. With 64-pixel tiles and
			// speed -8 it is 1280 / 8 / 3 = 53; at speed 0 the division throws and the default of
			// 1000 stays.
			velocidad = (groundXwidth * 20) / (globalxSpeed * -1) / 3;
		} catch(Exception e) {
		}
		CheckSkippedFrames();

		//Speed during the game
		int multiplier;
		// Higher scores shorten the wait between bee waves. At score 120 the multiplier is 9, so
		// bees come after 9 x 53 = 477 frames, and from score 50000 on they come after 53.
		if (ScoreTotal<100) { multiplier = 10; }
		else if (ScoreTotal<150) { multiplier = 9; }
		else if (ScoreTotal<200) { multiplier = 8; }
		else if (ScoreTotal<250) { multiplier = 7; }
		else if (ScoreTotal<300) { multiplier = 6; }
		else if (ScoreTotal<1000) { multiplier = 5; }
		else if (ScoreTotal<5000) { multiplier = 4; }
		else if (ScoreTotal<10000) { multiplier = 3; }
		else if (ScoreTotal<50000) { multiplier = 2; }
		else multiplier = 1;

		if (timerBees > (velocidad * multiplier)) {
			// Bees need all three spacing flags. While one is false the timer keeps counting, so
			// bees spawn on the first frame the gap allows.
			if (boTiming1 && boTiming2 && boTiming4) {
				updateBeesPlayers();
				timerBees = 0;
			}
		}
		// The early forest levels fix the random term at 1, giving an obstacle every velocidad
		// frames. Elsewhere the term ranges from 0 to 4, which gives 39 to 92 frames at velocidad
		// 53.
		if (nLevel > 0 && nLevel <= 4 && nWorld == 1) {
			//First levels of forest
			random = 1;
		} else {
			random = randomX.nextInt(5);
		}
		v = ((3 + random) * velocidad) / 4;
		if (timerBlocksP1 > v) {
			if (boTiming1 && boPlayer1) {
				updateObjectsPlayer1(objetos);
				timerBlocksP1 = 0;
			}
		}
		if (nLevel > 0 && nLevel <= 4 && nWorld == 1) {
			//First levels of forest
			random = 1;
		} else {
			random = randomX.nextInt(5);
		}
		v = ((3 + random) * velocidad) / 4;
		if (timerBlocksP2 > v) {
			if (boTiming2 && boPlayer2) {
				updateObjectsPlayer2(objetos);
				timerBlocksP2 = 0;
			}
		}
		if (nLevel > 0 && nLevel <= 4 && nWorld == 1) {
			//First levels of forest
			random = 1;
		} else {
			random = randomX.nextInt(5);
		}
		v = ((3 + random) * velocidad) / 4;
		// Bushes wait one to four times the lane interval, with a fresh random multiplier drawn
		// every frame.
		random = new Random().nextInt(4);
		if (timerBushes > (1 + random) * v) {
			updateBushes();
			timerBushes = 0;
		}
		// Fruits use one draw for both the interval and its multiplier. At velocidad 53 and random
		// 2 that is 66 x 3 = 198 frames; Flappy divides the interval by four, giving 16 x 3 = 48.
		random = new Random().nextInt(4);
		v = ((3 + random) * velocidad) / 4;

		if (Game.contains("Flappy")) {
			v = v / 4;
		}

		if (timerFruits > (1 + random) * v) {
			if (boTiming1 || boTiming2) {
				if (boFruits) {
					updateFruitsPlayers();
					timerFruits = 0;
				}
			}
		}

	}

	/**
	 * Free-play variant where difficulty comes from level instead of score. Bees wait (8 - level)
	 * x velocidad frames, which is 6 x 53 = 318 at level 2. Random obstacle spacing starts at
	 * level 2 for player 1 but at level 3 for player 2 and bushes, and fruits need no enable flag.
	 */
	public void updateTimersGeneralFree(boolean boTiming1, boolean boTiming2,  boolean boPlayer2, int objetos, int level) {
		Random randomX = new Random();
		int velocidad = 1000;
		int random = 0, v = 1000;
		try{
			velocidad = (groundXwidth * 20) / (globalxSpeed * -1) / 3;
		} catch(Exception e) {
		}
		CheckSkippedFrames();
		if (timerBees > (8 - level) * velocidad) {
			updateBeesPlayers();
			timerBees = 0;
		}
		if (level < 2) {
			random = 1;
		} else {
			random = randomX.nextInt(5);
		}
		v = ((3 + random) * velocidad) / 4;
		if (timerBlocksP1 > v) {
			if (boTiming1) {
				updateObjectsPlayer1(objetos);
				timerBlocksP1 = 0;
			}
		}
		if (level <= 2) {
			random = 1;
		} else {
			random = randomX.nextInt(5);
		}
		v = ((3 + random) * velocidad) / 4;
		if (timerBlocksP2 > v) {
			if (boTiming2 && boPlayer2) {
				updateObjectsPlayer2(objetos);
				timerBlocksP2 = 0;
			}
		}
		if (level <= 2) {
			random = 1;
		} else {
			random = randomX.nextInt(5);
		}
		v = ((3 + random) * velocidad) / 4;
		random = new Random().nextInt(4);
		if (timerBushes > (1 + random) * v) {
			updateBushes();
			timerBushes = 0;
		}
		random = new Random().nextInt(4);
		v = ((3 + random) * velocidad) / 4;
		if (timerFruits > (1 + random) * v) {
			if (boTiming1 || boTiming2) {
				updateFruitsPlayers();
				timerFruits = 0;
			}
		}
	}

	/**
	 * Adds one per frame. When the loop reports skipped frames, every timer steps back by two
	 * instead, which delays spawns while the game catches up and can make the timers negative.
	 */
	public void CheckSkippedFrames() {
		if (!gameLoopThread.GetIfSkippedFrames()) {
			timerFruits++;
			timerBlocksP1++;
			timerBlocksP2++;
			timerBees++;
			timerBushes++;
		} else {
			timerFruits = timerFruits - 2;
			timerBlocksP1 = timerBlocksP1 - 2;
			timerBlocksP2 = timerBlocksP2 - 2;
			timerBees = timerBees - 2;
			timerBushes = timerBushes - 2;
		}
	}

	/**
	 * Same rule for a single timer owned by the caller: it returns t + 1, or t - 2 after skipped
	 * frames.
	 */
	public int CheckSkippedFramesForTimer(int t) {
		int timer = t;
		if (!gameLoopThread.GetIfSkippedFrames()) {
			timer++;
		} else {
			timer = timer - 2;
		}
		return timer;
	}

	/**
	 * Draws 0 to 2: 0 and 1 add one of the two bushes at the right edge and 2 adds none, so about
	 * a third of the calls produce nothing. It is guarded by the same condition under which the
	 * bush bitmaps were loaded.
	 */
	public void updateBushes() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !boSmallRAM) {
			int random = new Random().nextInt(3);
			switch (random) {
			case 0:
				try{
					bush.add(new Bushes(this, bush1bmp, getWidth(), 0, restarts));
				} catch (Exception e) { }
				break;
			case 1:
				try{
					bush.add(new Bushes(this, bush2bmp, getWidth(), 0, restarts));
				} catch (Exception e) { }
				break;
			}
		}
	}
	
	/**
	 * Spawns one player 1 obstacle at the right edge, choosing a kind from 0 to MAX_RANDOM - 1, so
	 * the caller's value limits which of the ten kinds appear. A TimingObject is always added as
	 * well, marking the spawn for isTimingOk.
	 */
	public void updateObjectsPlayer1(int MAX_RANDOM) {
		Random randomobject = new Random();
		int random = randomobject.nextInt(MAX_RANDOM);
		// On world 1, level 1, a rock (0) is redrawn until the result is nonzero, so MAX_RANDOM
		// must be at least 2 there. Outside Battle a 0 gets one redraw, which makes rocks rarer: 1
		// in 16 instead of 1 in 4 at MAX_RANDOM 4.
		if ((random == 0) && (nLevel == 1) && (nWorld == 1)) {
			while (random == 0) {
				// First level of the forest
				random = randomobject.nextInt(MAX_RANDOM);
			}
		}
		if (!Game.contains("Battle")) {
			if (random == 0) { 
				random = randomobject.nextInt(MAX_RANDOM);
			}
		}

		try {
			timing1.add(new TimingObjects(this, ground5bmp, getWidth(), 0, restarts));
		} catch (Exception e) { }

		// Kinds go to lists by their collision rule. treebmp and rockbmp go to trees1; spikebmp,
		// troncospikesbmp, pozobmp and roncebmp go to spikes1; holebmp goes to holes1; both fires
		// go to fires1; and only kind 0 goes to rocks1.
		switch (random) {
		case 0:
			try{
				rocks1.add(new LittleRocks(this, littlerockbmp, getWidth(), 0, restarts));
			} catch (Exception e) { }
			break;
		case 1:
			try{
				trees1.add(new Trees(this, treebmp, getWidth(), 0, 1, restarts));
			} catch (Exception e) { }
			break;
		case 2:
			try{
				trees1.add(new Trees(this, rockbmp, getWidth(), 0, 2, restarts));
			} catch (Exception e) { }
			break;
		case 3:
			try{
				spikes1.add(new Spikes(this, spikebmp, getWidth(), 0, 1, restarts));
			} catch (Exception e) { }
			break;
		case 4:
			try{
				holes1.add(new Spikes(this, holebmp, getWidth(), 0, 2, restarts));
			} catch (Exception e) { }
			break;
		case 5:
			try{
				fires1.add(new Fire(this, firebmp, getWidth(), 0, 1, restarts, false));
			} catch (Exception e) { }
			break;
		case 6:
			try{
				spikes1.add(new Spikes(this, troncospikesbmp, getWidth(), 0, 3, restarts));
			} catch (Exception e) { }
			break;
		case 7:
			try{
				fires1.add( new Fire(this, fire2bmp, getWidth(), 0, 2, restarts, true));
			} catch (Exception e) { }
			break;
		case 8:
			try{
				spikes1.add(new Spikes(this, pozobmp, getWidth(), 0, 5, restarts));
			} catch (Exception e) { }
			break;
		case 9:
			try{
				spikes1.add(new Spikes(this, roncebmp, getWidth(), 0, 4, restarts));
			} catch (Exception e) { }
			break;
		}

	}

	/**
	 * Same as updateObjectsPlayer1 for the lower lane, with two differences. Obstacles start one
	 * player 2 frame beyond the right edge, and kinds 7 and 8 are swapped (pozobmp at 7, the big
	 * fire at 8); the timing marker still starts at the edge itself.
	 */
	public void updateObjectsPlayer2(int MAX_RANDOM) {
		Random randomobject = new Random();
		int nWidth = 0;
		try{
			nWidth = getWidth() + (player2bmp.getWidth() / playerColumns);
		} catch (Exception e) { }
		int random = randomobject.nextInt(MAX_RANDOM);
		if ((random == 0) && (nLevel == 1) && (nWorld == 1)) {
			while (random == 0) {
				// First level of the forest
				random = randomobject.nextInt(MAX_RANDOM);
			}
		}
		if (!Game.contains("Battle")) {
			if (random == 0) { 
				random = randomobject.nextInt(MAX_RANDOM);
			}
		}

		try {
			timing2.add(new TimingObjects(this, ground5bmp, getWidth(), 0, restarts));
		} catch (Exception e) { }

		switch (random) {
		case 0:
			try{
				rocks2.add( new LittleRocks(this, littlerockbmp, nWidth, 0, restarts));
			} catch (Exception e) { }
			break;
		case 1:
			try{
				trees2.add( new Trees(this, treebmp, nWidth, 0, 1, restarts));
			} catch (Exception e) { }
			break;
		case 2:
			try{
				trees2.add( new Trees(this, rockbmp, nWidth, 0, 2, restarts));
			} catch (Exception e) { }
			break;
		case 3:
			try{
				spikes2.add( new Spikes(this, spikebmp, nWidth, 0, 1, restarts));
			} catch (Exception e) { }
			break;
		case 4:
			try{
				holes2.add( new Spikes(this, holebmp, nWidth, 0, 2, restarts));
			} catch (Exception e) { }
			break;
		case 5:
			try{
				fires2.add( new Fire(this, firebmp, nWidth, 0, 1, restarts, false));
			} catch (Exception e) { }
			break;
		case 6:
			try{
				spikes2.add( new Spikes(this, troncospikesbmp, nWidth, 0, 3, restarts));
			} catch (Exception e) { }
			break;
		case 7:
			try{
				spikes2.add( new Spikes(this, pozobmp, nWidth, 0, 5, restarts));
			} catch (Exception e) { }
			break;
		case 8:
			try{
				fires2.add( new Fire(this, fire2bmp, nWidth, 0, 2, restarts, true));
			} catch (Exception e) { }
			break;
		case 9:
			try{
				spikes2.add( new Spikes(this, roncebmp, nWidth, 0, 4, restarts));
			} catch (Exception e) { }
			break;
		}
	}

	/**
	 * Sends one bee and its shadow to a lane chosen 50/50. Lane 2 bees start one player 2 frame
	 * further right, as its obstacles do.
	 */
	public void updateBeesPlayers() {
		Random randomItem = new Random();
		int random = randomItem.nextInt(2);
		if (random == 0) {
			try{
				bees1.add(new Bees(this, beebmp, getWidth(), 0, restarts));
			} catch (Exception e) { }
			try{
				beesS1.add(new Bees(this, beebmp, getWidth(), 0, restarts));
			} catch (Exception e) { }
		}

		if (random == 1) {
			try{
				bees2.add(new Bees(this, beebmp, getWidth()
						+ (player2bmp.getWidth() / playerColumns), 0, restarts));
			} catch (Exception e) { }
			try{
				beesS2.add(new Bees(this, beebmp, getWidth()
						+ (player2bmp.getWidth() / playerColumns), 0, restarts));
			} catch (Exception e) { }
		}
	}

	/**
	 * Picks a height slot from 0 to 3 and a lane. The fruit starts two fruit frames past the right
	 * edge at y = sheet width x slot, while its shadow starts at y 0; both are added together so
	 * their lists stay index-aligned.
	 */
	public void updateFruitsPlayers() {
		Random randomFruit = new Random();
		int random = randomFruit.nextInt(4);
		int fruitX = 0;
		int fruitY = 0;
		try{
			fruitX = getWidth()
				+ ((fruitbmp.getWidth() / 8) * 2);
		} catch(Exception e) { }
		try{
			fruitY = (fruitbmp.getWidth() * random);
		} catch(Exception e) { }
		switch (randomFruit.nextInt(2)) {
			case 0:
				try{
					fruit1.add(new Fruits(this, fruitbmp, fruitX, fruitY, restarts));
					fruitS1.add(new Fruits(this, fruitbmp, fruitX, 0, restarts));
				} catch (Exception e) { }
				break;
			case 1:
				try{
					fruit2.add(new Fruits(this, fruitbmp, fruitX, fruitY, restarts));
					fruitS2.add(new Fruits(this, fruitbmp, fruitX, 0, restarts));
				} catch (Exception e) { }
				break;
		}
	}

	// DRAW METHODS
	public void addground(Canvas canvas) {
		// Paints a static backdrop of tile columns from the right edge leftwards until one is past
		// the left side. Layers 1 to 4 are stacked up from the bottom, and layer 5 goes on the
		// rightmost column only. Then, once per view, it creates the scrolling Ground objects.
		int posX = 0, posY = 0, count = 0;
		try{
			posX = getWidth() - groundXwidth;
		} catch (Exception e) { }
		while (posX > 0 - groundXwidth) {
			try{
				posY = getHeight() - ground1height;
			} catch (Exception e) { }
			try{
				canvas.drawBitmap(ground1bmp, posX, posY, null);
			} catch (Exception e) { }
			posY = posY - ground2height;
			try{
				canvas.drawBitmap(ground2bmp, posX, posY, null);
			} catch (Exception e) { }
			posY = posY - ground3height;
			try{
				canvas.drawBitmap(ground3bmp, posX, posY, null);
			} catch (Exception e) { }
			posY = posY - ground4height;
			try{
				canvas.drawBitmap(ground4bmp, posX, posY, null);
			} catch (Exception e) { }
			if (count == 0) {
				// Layer 5 sits above layer 4 and is drawn on the first column only.
				posY = posY - ground5bmp.getHeight();
				try{
					canvas.drawBitmap(ground5bmp, posX, posY, null);
				} catch (Exception e) { }
			}
			posX = posX - groundXwidth;
			count++;
		}
		try{
			// groundNextX persists between calls, so the initial tile row is created only once,
			// until it covers the width plus one tile.
			while (groundNextX < getWidth() + groundXwidth) {
				try {
					ground1.add(new Ground(this, ground1bmp, groundNextX, 0));
				} catch (Exception e) { }
				try {
					ground2.add(new Ground(this, ground2bmp, groundNextX, 0));
				} catch (Exception e) { }
				try {
					ground3.add(new Ground(this, ground3bmp, groundNextX, 0));
				} catch (Exception e) { }
				try {
					ground4.add(new Ground(this, ground4bmp, groundNextX, 0));
				} catch (Exception e) { }
				try {
					ground5.add(new Ground(this, ground5bmp, groundNextX, 0));
				} catch (Exception e) { }
				groundNextX = groundNextX + groundXwidth;
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Recycles tiles that have fully left the screen. The tile at index i is removed from all five
	 * layer lists and a new one is appended past the right edge, which keeps the lists
	 * index-aligned. The new x keeps the overshoot: with width 800, 64-pixel tiles and a tile at
	 * -66, it goes to 800 - 66 + 64 = 798.
	 */
	public void deleteground() {
		for (int i = ground1.size() - 1; i >= 0; i--) {
			int groundx = ground1.get(i).returnX();
			if (groundx <= -groundXwidth) {
				ground1.remove(i);
				try {
					ground1.add(new Ground(this, ground1bmp, getWidth() + groundx
							+ groundXwidth, 0));
				} catch (Exception e) { }
				ground2.remove(i);
				try {
					ground2.add(new Ground(this, ground2bmp, getWidth() + groundx
							+ groundXwidth, 0));
				} catch (Exception e) { }
				ground3.remove(i);
				try {
					ground3.add(new Ground(this, ground3bmp, getWidth() + groundx
							+ groundXwidth, 0));
				} catch (Exception e) { }
				ground4.remove(i);
				try {
					ground4.add(new Ground(this, ground4bmp, getWidth() + groundx
							+ groundXwidth, 0));
				} catch (Exception e) { }
				ground5.remove(i);
				try {
					ground5.add(new Ground(this, ground5bmp, getWidth() + groundx
							+ groundXwidth, 0));
				} catch (Exception e) { }
			}
		}
	}

	@SuppressLint({ "WrongCall", "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		// After the intro, the first frame only paints white, clears the singleton's started flag
		// and turns drawGame on. Later frames draw the game, the end screen or the end-of-world
		// screen. Exceptions in any screen are swallowed, so none propagates out of onDraw.
		if (drawIntro) {
			    try {
                    onDrawIntro(canvas);
                } catch (Exception e) {}
		} else if (!drawGame) {
		    try {
                canvas.drawColor(Color.WHITE);
            } catch (Exception e) {}
		    cst.SetStartedGameFalse();
		    drawGame = true;
		} else {
		    if ((!boShowEndWorld) && (!drawEnd)) {
		        try {
	                onDrawGame(canvas);
	            } catch (Exception e) {}
		    } else {
		        if (drawEnd) {
                    try {
                        onDrawEnd(canvas);
                    } catch (Exception e) {}
                } else {
                    if (boShowEndWorld) {
                        try {
                            onDrawNext(canvas);
                        } catch (Exception e) {}
                    }
                }
		    }
		}
	}
			
	/**
	 * Intro frame: ground, the walking bear, a dimming overlay, the level title and message, and a
	 * loading label whose dots cycle through 0, 1, 2 and 3 one step per frame. When the bear
	 * passes the right edge by a quarter of its sheet width, the game is restarted and the intro
	 * ends.
	 */
	protected void onDrawIntro(Canvas canvas){
		update();
		String strmessage;
		try{
			DrawGroundIntro(canvas);
		} catch (Exception e) { }
		try{
			textPaint.setTextSize(getWidth() / 20);
		} catch (Exception e) { }
		try{
			textPaint.setTextAlign(Paint.Align.CENTER);
		} catch (Exception e) { }
		try{
			bearIntroPlayer.onDraw(canvas);
		} catch (Exception e) { }
		try{
			// The overlay is solid black while the bear is still more than one frame left of x 0
			// and translucent black after that; the singleton's started flag follows the same
			// switch.
			if (bearIntroPlayer.returnX() < 0 - (player3bmp.getWidth() / playerColumns)) {
				canvas.drawColor(Color.BLACK);
				cst.SetStartedGameFalse();
			} else {
				canvas.drawColor(0x88000000);
				cst.SetStartedGameTrue();
			}
		} catch (Exception e) { }

		if (nLevel == 0) {
			strmessage = context.getString(R.string.nv_level_start);
		} else {
			strmessage = context.getString(R.string.nv_level) + " " + nLevel;
		}
		try{
			canvas.drawText(strmessage, getWidth() / 2,
					(getHeight() / 2) - (getHeight() / 20), textPaint);
		} catch (Exception e) { }

		String strLevelMsg = "";
		try{
			strLevelMsg = constants.GetLevelMessage(context, nWorld, nLevel);
		} catch (Exception e) { }
		try{
			canvas.drawText(strLevelMsg, getWidth() / 2,
					(getHeight() / 2) + (getHeight() / 20), textPaint);
		} catch (Exception e) { }

		try{
			textPaint.setTextAlign(Paint.Align.LEFT);
		} catch (Exception e) { }
		try{
			textPaint.setTextSize(getWidth() / 25);
		} catch (Exception e) { }
		String strLoading = context.getString(R.string.loading);
		if (loading == 0) {
			canvas.drawText(strLoading + "", getWidth() * 3 / 4,
					getHeight() * 7 / 8, textPaint);
		} else if (loading == 1) {
			canvas.drawText(strLoading + ".", getWidth() * 3 / 4,
					getHeight() * 7 / 8, textPaint);
		} else if (loading == 2) {
			canvas.drawText(strLoading + "..", getWidth() * 3 / 4,
					getHeight() * 7 / 8, textPaint);
		} else if (loading == 3) {
			canvas.drawText(strLoading + "...", getWidth() * 3 / 4,
					getHeight() * 7 / 8, textPaint);
		}

		try{
			textPaint.setTextAlign(Paint.Align.CENTER);
		} catch (Exception e) { }
		try{
			textPaint.setTextSize(getWidth() / 20);
		} catch (Exception e) { }
		loading++;
		if (loading > 3) {
			loading = 0;
		}
		try{
			// DestroyBear and ResetBitmaps recycle the bear sheet; if that has happened during the
			// intro, the game is finished instead of drawn.
			if (player3bmp.isRecycled() && drawIntro) {
				FinalizarJuego();
			}
		} catch (Exception e) { }
		try{
			if (bearIntroPlayer.returnX() >= getWidth() + (player3bmp.getWidth() / 4)) {
				RestartGame();
				drawIntro = false;
			}
		} catch(Exception e) { }		
	}
	
	protected void onDrawGame(Canvas canvas){
		// To be overriden
	}
	
	/**
	 * Default end screen. drawEnd is already set whenever this runs, so the FinalizarJuego call
	 * stops the loop and finishes the activity.
	 */
	protected void onDrawEnd(Canvas canvas){
		canvas.drawColor(Color.BLACK);
		FinalizarJuego();
	}
		
	/**
	 * Called while boShowEndWorld is set; the first call sets drawEnd, after which onDraw routes
	 * to onDrawEnd.
	 */
	protected void onDrawNext(Canvas canvas){
		FinalizarJuego();
	}
	
	/**
	 * Draws the level number in the lower left, at one fifth of the width and seven eighths of the
	 * height, with the current textPaint settings.
	 */
	public void DrawTextLevelInPause(Canvas canvas, int level) {
		String strmessage = context.getString(R.string.nv_level) + " " + level;
		canvas.drawText(strmessage, getWidth() / 5, getHeight() * 7 / 8,
				textPaint);
	}

	/**
	 * Clears the per-player scores only; ScoreTotal, timers and flags keep their values.
	 */
	public void exitGameMode() {
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
	}

	/**
	 * Paints static ground columns every tile width from x 0 to past the right edge, stacking all
	 * five layers. Unlike addground, it draws layer 5 on every column.
	 */
	public void DrawGroundIntro(Canvas canvas) {  
		for (int i = 0; i <= getWidth() + groundXwidth; i = i + groundXwidth) {
			int altura = getHeight() - ground1height;
			try{
				canvas.drawBitmap(ground1bmp, i, altura, null);
			} catch (Exception e) { }
			altura = getHeight() - ground1height - ground2height;
			try{
				canvas.drawBitmap(ground2bmp, i, altura, null);
			} catch (Exception e) { }
			altura = getHeight() - ground1height - ground2height - ground3height;
			try{
				canvas.drawBitmap(ground3bmp, i, altura, null);
			} catch (Exception e) { }
			altura = getHeight() - ground1height - ground2height - ground3height
					- ground4height;
			try{
				canvas.drawBitmap(ground4bmp, i, altura, null);
			} catch (Exception e) { }
			altura = getHeight() - ground1height - ground2height - ground3height
					- ground4height - ground5height;
			try{
				canvas.drawBitmap(ground5bmp, i, altura, null);
			} catch (Exception e) { }
		}
	}

	/**
	 * Draws each scrolling layer with the summed height of the layers below it as its offset:
	 * layer 3 above 32- and 16-pixel layers gets 48.
	 */
	@SuppressLint("WrongCall")
	public void DrawGround(Canvas canvas) {
		int altura = 0;
		for (Ground gground : ground1) {
			gground.onDraw(canvas, altura);
		}
		altura = ground1height;
		for (Ground gground : ground2) {
			gground.onDraw(canvas, altura);
		}
		altura = ground1height + ground2height;
		for (Ground gground : ground3) {
			gground.onDraw(canvas, altura);
		}
		altura = ground1height + ground2height + ground3height;
		for (Ground gground : ground4) {
			gground.onDraw(canvas, altura);
		}
		altura = ground1height + ground2height + ground3height + ground4height;
		for (Ground gground : ground5) {
			gground.onDraw(canvas, altura);
		}
	}

	/**
	 * Walks the list from the end, so removing by index does not skip entries. A bush is dropped
	 * once it is a full bush1bmp width past the left edge; that width is used for both kinds.
	 */
	public void DrawBushes(Canvas canvas) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !boSmallRAM) {
			int i;
			for (i = bush.size() - 1; i >= 0; i--) {
				bush.get(i).onDraw(canvas);
				if (bush.get(i).returnX() < 0 - bush1bmp.getWidth()) {
					bush.remove(i);
				}
			}
		}
	}

	/**
	 * Draws each fruit's shadow, then the fruit. A fruit is dropped once it is one fruit frame
	 * past the left edge. On contact with player 1 it is scored only if spawned in the current
	 * run, plays its sound and is removed; both lists are indexed by i, so they must stay the same
	 * length.
	 */
	public void DrawFruitsForPlayer1(Canvas canvas) {
		int i;
		Rect Rectfruit;

		for (i = fruit1.size() - 1; i >= 0; i--) {
			fruitS1.get(i).onDraw(canvas, -1);
			fruit1.get(i).onDraw(canvas, 1);
			Rect RectPlayer = player1.GetBounds(0);
			Rectfruit = fruit1.get(i).GetBounds();
			if (fruit1.get(i).returnX() < 0 - (fruitbmp.getWidth() / 8)) {
				fruit1.remove(i);
				fruitS1.remove(i);
			} else if (fruit1.get(i).CheckCollision(RectPlayer, Rectfruit)) {
				if (restarts == fruit1.get(i).GetRestarts()) {
					ScoreObjectsP1++;
					ScoreFruitsP1++;
				}
				PlaySoundEffectFruit(fruit1.get(i));
				fruit1.remove(i);
				fruitS1.remove(i);
			}
		}
	}

	/**
	 * Lane 2 copy of DrawFruitsForPlayer1; shadow and fruit are removed together at the same
	 * index.
	 */
	public void DrawFruitsForPlayer2(Canvas canvas) {
		int i;
		Rect Rectfruit;

		for (i = fruit2.size() - 1; i >= 0; i--) {
			fruitS2.get(i).onDraw(canvas, -2);
			fruit2.get(i).onDraw(canvas, 2);
			Rect RectPlayer = player2.GetBounds(0);
			Rectfruit = fruit2.get(i).GetBounds();
			if (fruit2.get(i).returnX() < 0 - (fruitbmp.getWidth() / 8)) {
				fruitS2.remove(i);
				fruit2.remove(i);
			} else {
				if (fruit2.get(i).CheckCollision(RectPlayer, Rectfruit)) {
					if (restarts == fruit2.get(i).GetRestarts()) {
						ScoreObjectsP2++;
						ScoreFruitsP2++;
					}
					PlaySoundEffectFruit(fruit2.get(i));
					fruitS2.remove(i);
					fruit2.remove(i);
				}
			}
		}
	}

	/**
	 * First drops rocks that are a rock width beyond either edge, then draws the rest in order. A
	 * rock touching player 1 knocks it back with strength 8, and WaitingChute clears the
	 * knock-back later.
	 */
	public void DrawLittleRocksForPlayer1(Canvas canvas) {
		int i;
		for (i = rocks1.size() - 1; i >= 0; i--) {
			if (rocks1.get(i).returnX() < 0 - littlerockbmp.getWidth()
					|| rocks1.get(i).returnX() > getWidth()
							+ littlerockbmp.getWidth()) {
				rocks1.remove(i);
			}
		}
		for (i = 0; i <= rocks1.size() - 1; i++) {
			rocks1.get(i).onDraw(canvas, 1);
			Rect RectPlayer = player1.GetBounds(0);
			Rect RectRocks = rocks1.get(i).GetBounds();
			if (rocks1.get(i).CheckCollision(RectPlayer, RectRocks, 1)) {
				player1.SetPlayerChute(true, 8);
				WaitingChute();
			}
			// In Battle a rock also hits the bear. The first contact of a knock-back gives player
			// 1 five fruit points, and later contacts score nothing until WaitingChute clears the
			// bear's flag.
			if (Game.contains("Battle")) {
				RectPlayer = player3.GetBounds(0);
				if (rocks1.get(i).CheckCollision(RectPlayer, RectRocks, 3)) {
					if (!player3.GetPedrada()) {
						ScoreFruitsP1 = ScoreFruitsP1 + 5;
					}
					player3.SetPedrada(true);
					bearLives.SetPedrada();
					WaitingChute();
				}
			}
		}
	}

	/**
	 * Same rules for lane 2, applied in a single reverse pass that either removes or draws each
	 * rock.
	 */
	public void DrawLittleRocksForPlayer2(Canvas canvas) {
		for (int i = rocks2.size() - 1; i >= 0; i--) {
			if (rocks2.get(i).returnX() < 0 - littlerockbmp.getWidth()
					|| rocks2.get(i).returnX() > getWidth()
							+ littlerockbmp.getWidth()) {
				rocks2.remove(i);
			} else {
				rocks2.get(i).onDraw(canvas, 2);
				Rect RectPlayer = player2.GetBounds(0);
				Rect RectRocks = rocks2.get(i).GetBounds();
				if (rocks2.get(i).CheckCollision(RectPlayer, RectRocks, 2)) {
					player2.SetPlayerChute(true, 8);
					WaitingChute();
				}
				if (Game.contains("Battle")) {
					RectPlayer = player3.GetBounds(0);
					if (rocks2.get(i).CheckCollision(RectPlayer, RectRocks, 3)) {
						if (!player3.GetPedrada()) {
							ScoreFruitsP2 = ScoreFruitsP2 + 5;
						}
						player3.SetPedrada(true);
						bearLives.SetPedrada();
						WaitingChute();
					}
				}
			}
		}
	}

	/**
	 * Keeps a bee while it is not past the left edge and is either above the bottom or still
	 * alive, so a killed bee falls off the screen before it is removed. Removal scores an object
	 * passed if the bee belongs to the current run. Contact knocks back and scores for the player
	 * types named below; any other type dies.
	 */
	public void DrawBeesForPlayer1(Canvas canvas) {
		for (int i = bees1.size() - 1; i >= 0; i--) {
			if ((bees1.get(i).returnX() >= 0 - beebmp.getWidth())
					&& (bees1.get(i).returnY() <= getHeight() || !bees1.get(i)
							.GetDead())) {
				beesS1.get(i).onDraw(canvas, -1);
				bees1.get(i).onDraw(canvas, 1);
				Rect RectPlayer = player1.GetBounds(0);
				Rect RectBees = bees1.get(i).GetBounds();
				if (bees1.get(i).CheckCollision(RectPlayer, RectBees)) {
					if ((player1.GetPlayerType().compareTo("Miau") == 0)
							|| (player1.GetPlayerType().compareTo("Zorro") == 0)
							|| (player1.GetPlayerType().compareTo("Guau") == 0)
							|| (player1.GetPlayerType().compareTo("Dragon") == 0)) {
						player1.SetPlayerChute(true, 8);
						ScoreObjectsP1++;
						WaitingChute();
						try{
							PlaySoundEffect(sound_hit);
						} catch (Exception e) { }

					} else {
						player1dead = true;
						player1.SetPlayerDead(0);
					}
				}
			} else {
				if (restarts == bees1.get(i).GetRestarts()) {
					ScoreObjectsP1++;
				}
				beesS1.remove(i);
				bees1.remove(i);
			}
		}
	}

	/**
	 * Lane 2 copy of DrawBeesForPlayer1 with the same keep, score and death rules.
	 */
	public void DrawBeesForPlayer2(Canvas canvas) {
		for (int i = bees2.size() - 1; i >= 0; i--) {
			if ((bees2.get(i).returnX() >= 0 - beebmp.getWidth())
					&& (bees2.get(i).returnY() <= getHeight() || !bees2.get(i)
							.GetDead())) {
				beesS2.get(i).onDraw(canvas, -2);
				bees2.get(i).onDraw(canvas, 2);
				Rect RectPlayer = player2.GetBounds(0);
				Rect RectBees = bees2.get(i).GetBounds();
				if (bees2.get(i).CheckCollision(RectPlayer, RectBees)) {
					if ((player2.GetPlayerType().compareTo("Miau") == 0)
							|| (player2.GetPlayerType().compareTo("Zorro") == 0)
							|| (player2.GetPlayerType().compareTo("Guau") == 0)
							|| (player2.GetPlayerType().compareTo("Dragon") == 0)) {
						player2.SetPlayerChute(true, 8);
						ScoreObjectsP2++;
						WaitingChute();
						try{
							PlaySoundEffect(sound_hit);
						} catch (Exception e) { }
						
					} else {
						player2dead = true;
						player2.SetPlayerDead(0);
					}
				}
			} else {
				if (restarts == bees2.get(i).GetRestarts()) {
					ScoreObjectsP2++;
				}
				beesS2.remove(i);
				bees2.remove(i);
			}
		}
	}

	/**
	 * A hole fully past the left edge scores and is removed. Contact kills player 1 with death
	 * type 2 and hides its shadow, unless GetCongelado reports the player frozen, in which case
	 * nothing happens.
	 */
	public void DrawHolesForPlayer1(Canvas canvas) {
		for (int i = holes1.size() - 1; i >= 0; i--) {
			if (holes1.get(i).returnX() < 0 - holebmp.getWidth()) {
				if (restarts == holes1.get(i).GetRestarts()) {
					ScoreObjectsP1++;
				}
				holes1.remove(i);
			} else {
				holes1.get(i).onDraw(canvas, 1);
				Rect RectPlayer = player1.GetBounds(0);
				Rect RectHoles = holes1.get(i).GetBounds();
				if (holes1.get(i).CheckCollision(RectPlayer, RectHoles)
						&& !player1.GetCongelado()) {
					player1dead = true;
					player1shadowON = false;
					player1.SetPlayerDead(2);
				}
			}
		}
	}

	/**
	 * Lane 2 copy of DrawHolesForPlayer1.
	 */
	public void DrawHolesForPlayer2(Canvas canvas) {
		for (int i = holes2.size() - 1; i >= 0; i--) {
			if (holes2.get(i).returnX() < 0 - holebmp.getWidth()) {
				if (restarts == holes2.get(i).GetRestarts()) {
					ScoreObjectsP2++;
				}
				holes2.remove(i);
			} else {
				holes2.get(i).onDraw(canvas, 2);
				Rect RectPlayer = player2.GetBounds(0);
				Rect RectHoles = holes2.get(i).GetBounds();
				if (holes2.get(i).CheckCollision(RectPlayer, RectHoles)
						&& !player2.GetCongelado()) {
					player2dead = true;
					player2shadowON = false;
					player2.SetPlayerDead(2);
				}
			}
		}
	}

	/**
	 * Every kind in spikes1 uses the same removal margin of three spikebmp widths past the left
	 * edge; contact means death type 0.
	 */
	public void DrawSpikesForPlayer1(Canvas canvas) {
		for (int i = spikes1.size() - 1; i >= 0; i--) {
			if (spikes1.get(i).returnX() < 0 - (spikebmp.getWidth() * 3)) {
				if (restarts == spikes1.get(i).GetRestarts()) {
					ScoreObjectsP1++;
				}
				spikes1.remove(i);
			} else {
				spikes1.get(i).onDraw(canvas, 1);
				Rect RectPlayer = player1.GetBounds(0);
				Rect RectSpikes = spikes1.get(i).GetBounds();
				if (spikes1.get(i).CheckCollision(RectPlayer, RectSpikes)) {
					player1dead = true;
					player1.SetPlayerDead(0);
				}
			}
		}
	}

	/**
	 * Lane 2 copy of DrawSpikesForPlayer1.
	 */
	public void DrawSpikesForPlayer2(Canvas canvas) {
		for (int i = spikes2.size() - 1; i >= 0; i--) {
			if (spikes2.get(i).returnX() < 0 - (spikebmp.getWidth() * 3)) {
				if (restarts == spikes2.get(i).GetRestarts()) {
					ScoreObjectsP2++;
				}
				spikes2.remove(i);
			} else {
				spikes2.get(i).onDraw(canvas, 2);
				Rect RectPlayer = player2.GetBounds(0);
				Rect RectSpikes = spikes2.get(i).GetBounds();
				if (spikes2.get(i).CheckCollision(RectPlayer, RectSpikes)) {
					player2dead = true;
					player2.SetPlayerDead(0);
				}
			}
		}
	}

	/**
	 * Checks against player bounds in mode 1. If player 2's y plus one frame height lies in the
	 * upper half of the tree, the player lands on it: for a tree at y 300 with height 80 that is
	 * 301 to 339. Landing sets newground2, which Waiting clears again. Otherwise the bear, Rino
	 * and Dragon bounce off a type 2 obstacle (rockbmp), and every other case kills.
	 */
	public void DrawTreesForPlayer2(Canvas canvas) {
		for (int i = trees2.size() - 1; i >= 0; i--) {
			if (trees2.get(i).returnX() < 0 - treebmp.getWidth()) {
				if (restarts == trees2.get(i).GetRestarts()) {
					ScoreObjectsP2++;
				}
				trees2.remove(i);
			} else {
				trees2.get(i).onDraw(canvas, 2);
				Rect RectPlayer = player2.GetBounds(1);
				Rect RectTrees = trees2.get(i).GetBounds();
				if (trees2.get(i).CheckCollision(RectPlayer, RectTrees)) {
					int treeY1 = trees2.get(i).returnY();
					int playerY2 = player2.returnY()
							+ (player2bmp.getHeight() / playerRows);
					if (playerY2 < (treeY1 + (treebmp.getHeight() / 2))
							&& playerY2 > (treeY1)) {
						SetNewGroundPlayer2(true);
						Waiting();
					} else {
						if ((player2.GetPlayerType().compareTo(Constants.PlayerBear) == 0)
								|| (player2.GetPlayerType().compareTo("Rino") == 0)
								|| (player2.GetPlayerType().compareTo("Dragon") == 0)) {
							if (trees2.get(i).GetTypeOfTree() == 2) {
								player2.SetPlayerChute(true, 8);
								WaitingChute();
							} else {
								player2dead = true;
								player2.SetPlayerDead(0);
							}
						} else {
							player2dead = true;
							player2.SetPlayerDead(0);
						}
					}
				}
			}
		}
	}

	/**
	 * Lane 1 copy of DrawTreesForPlayer2 with the same landing window and type rules.
	 */
	public void DrawTreesForPlayer1(Canvas canvas) {
		for (int i = trees1.size() - 1; i >= 0; i--) {
			if (trees1.get(i).returnX() < 0 - treebmp.getWidth()) {
				if (restarts == trees1.get(i).GetRestarts()) {
					ScoreObjectsP1++;
				}
				trees1.remove(i);
			} else {
				trees1.get(i).onDraw(canvas, 1);
				Rect RectPlayer = player1.GetBounds(1);
				Rect RectTrees = trees1.get(i).GetBounds();
				if (trees1.get(i).CheckCollision(RectPlayer, RectTrees)) {
					int treeY1 = trees1.get(i).returnY();
					int playerY2 = player1.returnY()
							+ (player1bmp.getHeight() / playerRows);
					if (playerY2 < (treeY1 + (treebmp.getHeight() / 2))
							&& playerY2 > treeY1) {
						SetNewGroundPlayer1(true);
						Waiting();
					} else {
						if ((player1.GetPlayerType().compareTo(Constants.PlayerBear) == 0)
								|| (player1.GetPlayerType().compareTo("Rino") == 0)
								|| (player1.GetPlayerType().compareTo("Dragon") == 0)) {
							if (trees1.get(i).GetTypeOfTree() == 2) {
								player1.SetPlayerChute(true, 8);
								WaitingChute();
							} else {
								player1dead = true;
								player1.SetPlayerDead(0);
							}
						} else {
							player1dead = true;
							player1.SetPlayerDead(0);
						}
					}
				}
			}
		}
	}

	/**
	 * Fires stay until a quarter of the fire sheet width past the left edge. Contact kills, with
	 * death type 1 for the small fire and 0 for the big one.
	 */
	public void DrawFiresForPlayer1(Canvas canvas) {
		for (int i = fires1.size() - 1; i >= 0; i--) {
			if (fires1.get(i).returnX() < 0 - firebmp.getWidth() / 4) {
				if (restarts == fires1.get(i).GetRestarts()) {
					ScoreObjectsP1++;
				}
				fires1.remove(i);
			} else {
				fires1.get(i).onDraw(canvas, 1);
				Rect RectPlayer = player1.GetBounds(0);
				Rect RectFires = fires1.get(i).GetBounds();
				if (fires1.get(i).CheckCollision(RectPlayer, RectFires)) {
					player1dead = true;

					if (!fires1.get(i).GetIfBigFire()) {
						player1.SetPlayerDead(1);
					} else {
						if (fires1.get(i).GetIfBigFire()) {
							player1.SetPlayerDead(0);
						}
					}

				}
			}
		}
	}

	/**
	 * Lane 2 copy of DrawFiresForPlayer1.
	 */
	public void DrawFiresForPlayer2(Canvas canvas) {
		for (int i = fires2.size() - 1; i >= 0; i--) {
			if (fires2.get(i).returnX() < 0 - firebmp.getWidth() / 4) {
				if (restarts == fires2.get(i).GetRestarts()) {
					ScoreObjectsP2++;
				}
				fires2.remove(i);
			} else {
				fires2.get(i).onDraw(canvas, 2);
				Rect RectPlayer = player2.GetBounds(0);
				Rect RectFires = fires2.get(i).GetBounds();
				if (fires2.get(i).CheckCollision(RectPlayer, RectFires)) {
					player2dead = true;

					if (!fires2.get(i).GetIfBigFire()) {
						player2.SetPlayerDead(1);
					} else {
						if (fires2.get(i).GetIfBigFire()) {
							player2.SetPlayerDead(0);
						}
					}

				}
			}
		}
	}

	/**
	 * Moves and draws the timing markers, dropping each one once it is three tiles past the left
	 * edge.
	 */
	public void DrawTimingObjectsForPlayer1(Canvas canvas) {
		for (int i = timing1.size() - 1; i >= 0; i--) {
			if (timing1.get(i).returnX() < 0 - (groundXwidth * 3)) {
				timing1.remove(i);
			} else {
				timing1.get(i).onDraw(canvas, 1);
			}
		}
	}

	public void DrawTimingObjectsForPlayer2(Canvas canvas) {
		for (int i = timing2.size() - 1; i >= 0; i--) {
			if (timing2.get(i).returnX() < 0 - (groundXwidth * 3)) {
				timing2.remove(i);
			} else {
				timing2.get(i).onDraw(canvas, 2);
			}
		}
	}

	/**
	 * Spacing gate for spawning. It returns true when there is no marker, when the newest marker
	 * is more than eight tiles right of the one before, or, with a single marker, when the width
	 * field exceeds its x by more than eight tiles. With 64-pixel tiles the gap must exceed 512
	 * pixels.
	 */
	public boolean isTimingOk(List<TimingObjects> timing, boolean boTiming) {
		int size, diferencia;
		boolean z = false;

		if (!timing.isEmpty()) {
			size = timing.size();
			if (size > 1) {
				diferencia = timing.get(size - 1).returnX()
						- timing.get(size - 2).returnX();
				if (diferencia > groundXwidth * 8) {
					z = true;
				}
			} else if (size >= 1) {
				diferencia = width - timing.get(size - 1).returnX();
				if (diferencia > groundXwidth * 8) {
					z = true;
				}
			} else {
				z = true;
			}
		} else {
			z = true;
		}
		return z;
	}

	public void DrawShadowsForPlayer1(Canvas canvas) {
		if (player1shadow != null) {
			player1shadow.onDraw(canvas, 1);
		}
	}

	public void DrawShadowsForPlayer2(Canvas canvas) {
		if (player2shadow != null) {
			player2shadow.onDraw(canvas, 2);
		}
	}

	public void DrawBearLives(Canvas canvas) {
		if (bearLives != null) {
			bearLives.onDraw(canvas);
		}
	}

	public int getGround1Height() {
		return ground1height;
	}

	public int getGround2Height() {
		return ground2height;
	}

	public int getGround3Height() {
		return ground3height;
	}

	public int getGround4Height() {
		return ground4height;
	}

	public int getGround5Height() {
		return ground5height;
	}

	/**
	 * Height of the landing surface on a lane 1 tree: ground layer 1 plus three quarters of the
	 * tree, so an 80-pixel tree over a 32-pixel layer gives 32 + (80 - 20) = 92.
	 */
	public int getGroundPlayer1Tree() {
		int altura = 0;
		try{
			altura = getGround1Height() + treebmp.getHeight()
					- (treebmp.getHeight() / 4);
		} catch(Exception e) { }
		return altura;
	}

	/**
	 * Lane 2 equivalent of getGroundPlayer1Tree, measured from getPlayer2Height.
	 */
	public int getGroundPlayer2Tree() {
		int altura = 0;
		try{
			altura = getPlayer2Height() + treebmp.getHeight()
					- (treebmp.getHeight() / 4);
		} catch(Exception e) { }
		return altura;
	}

	/**
	 * Height of layers 1 to 4 plus the given bitmap height.
	 */
	public int getGroundFondo(int alturabmp) {
		return getGround1Height() + getGround2Height() + getGround3Height()
				+ getGround4Height() + alturabmp;
	}

	public void SetNewGroundPlayer1(boolean suelo) {
		newground1 = suelo;
	}

	public void SetNewGroundPlayer2(boolean suelo) {
		newground2 = suelo;
	}

	public boolean GetNewGroundPlayer1() {
		return newground1;
	}

	public boolean GetNewGroundPlayer2() {
		return newground2;
	}

	/**
	 * Base height of lane 2, the sum of layers 1 to 3.
	 */
	public int getPlayer2Height() {
		return getGround1Height() + getGround2Height()
				+ getGround3Height();
	}

	/**
	 * Base height used for the bear, layers 1 and 2.
	 */
	public int getPlayer3Height() {
		return getGround1Height() + getGround2Height();
	}

	public void SetDifficultyLevel(String level) {
		strLevel = level;
	}
	
	public String GetDifficultyLevel(String level) {
		return strLevel;
	}

	/**
	 * Clears both players' landing flags after about 200 ms of unpaused play, on its own thread.
	 * The counter rises every 50 ms only while the game runs, and the loop ends when counter x 50
	 * exceeds 150, that is at a count of 4, so a pause stretches the wait.
	 */
	public void Waiting() {
		new Thread() {
			public void run() {
				int counter = 0;
				for (int time = 0; time <= 150;time = (counter * 50)) {
					try{
						if (counter >= 20) {
							counter = 1;
						} else {
							if (!IsGamePaused() && !endofthegame) {
								counter++;
							}
						}
						sleep(50);
					} catch (Exception e) { }
				}
				SetNewGroundPlayer1(false);
				SetNewGroundPlayer2(false);
			}
		}.start();
	}

	/**
	 * Same delay as Waiting, then ends the knock-back on both players and, in Battle, the bear's
	 * hit flag; both players must still exist by then.
	 */
	public void WaitingChute() {
		new Thread() {
			public void run() {
				int counter = 0;
				for (int time = 0; time <= 150;time = (counter * 50)) {
					try{
						if (counter >= 20) {
							counter = 1;
						} else {
							if (!IsGamePaused() && !endofthegame) {
								counter++;
							}
						}
						sleep(50);
					} catch (Exception e) { }
				}
				player1.SetPlayerChute(false, 0);
				player2.SetPlayerChute(false, 0);
				if (Game.contains("Battle")) {
					player3.SetPedrada(false);
				}
			}
		}.start();
	}

	/**
	 * Opens the package's preferences and reads the sound setting. FreePlay reads the fruit total
	 * and best score. Story modes read this world's 18-character level string and the 10-character
	 * world string, whose defaults contain no 'x', and clear ChangeLevelStory.
	 */
	public void LoadScore(Context context) {
		String strPackage = Constants.GetPackage();
		prefs = context.getSharedPreferences(strPackage, Context.MODE_PRIVATE);
		bSoundEffects = prefs.getBoolean(strSoundIsOn, true);
		if (Game.contains("FreePlay")) {
			ScoreFruitsTotal = prefs.getFloat("ScoreFruitsTotal", 0);
			HighScore = prefs.getInt(strSaveScore, 0);
		} else {
			String mundo = "World" + nWorld;
			strSaveWorld = prefs.getString(mundo, "000000000000000000");
			strSaveGame = prefs.getString("SaveGame", "0000000000");
			prefs.edit().putBoolean("ChangeLevelStory", false).commit();
		}
	}

	/**
	 * Level 0 is free play: the fruit total grows by both players' fruit scores and HighScore is
	 * written back. A story level marks its own character, at position nLevel - 1, with 'x' (level
	 * 3 sets index 2), so nLevel must fall within the string. Level 18 or above also marks the
	 * world and sets boEndWorld and WinLevel18.
	 */
	public void SaveScore() {
		if (nLevel == 0) {
			ScoreFruitsTotal = ScoreFruitsTotal + ScoreFruitsP1 + ScoreFruitsP2;
			prefs.edit().putFloat("ScoreFruitsTotal", ScoreFruitsTotal)
					.commit();
			prefs.edit().putInt(strSaveScore, HighScore).commit();
		} else if (nLevel>0)  {
			Log.d("control", "control guardado");
			String mundo = "World" + nWorld;
			Log.d("control", "control guardado " + strSaveWorld);
			char[] myNameChars = strSaveWorld.toCharArray();
			myNameChars[nLevel - 1] = 'x';
			strSaveWorld = String.valueOf(myNameChars);
			Log.d("control", "control guardado " + strSaveWorld);
			prefs.edit().putString(mundo, strSaveWorld).commit();
			if (nLevel >= 18) {
				boEndWorld = true;
				myNameChars = strSaveGame.toCharArray();
				myNameChars[nWorld - 1] = 'x';
				strSaveGame = String.valueOf(myNameChars);
				prefs.edit().putString("SaveGame", strSaveGame).commit();
				prefs.edit().putBoolean("WinLevel18", true).commit();
				prefs.edit().putBoolean("ChangeLevelStory", false).commit();
			} else {
				Log.d("control", "control menos que 18 ");
				prefs.edit().putBoolean("WinLevel18", false).commit();
				prefs.edit().putBoolean("ChangeLevelStory", false).commit();
				Log.d("control", "control menos que 18 y adiós");
			}
		}
		Log.d("control", "control salgo del savegame()");
	}

	/**
	 * Resets the run and bumps restarts, so objects already on screen stop scoring; the count
	 * wraps to 0 past two billion to stay within int. It then resumes until the pause flag is
	 * clear.
	 */
	public void RestartGame() {
		ReInit();
		restarts = restarts + 1;
		if (restarts > 2000000000) {
			restarts = 0;
		}
		while (IsGamePaused()) {
			RadicalStart();
		}
	}

	public int GetRestarts() {
		return restarts;
	}
	
	public int GetGlobalSpeed() {
		return globalxSpeed;
	}

	/**
	 * Finishes directly unless the world was just completed. In that case the end-of-world screen
	 * is shown first, and its next tap finishes.
	 */
	public void GoToMenu() {
		if (boEndWorld == false) {
			FinalizarJuego();
		} else {
			boShowEndWorld = true;
		}
	}

	/**
	 * Runs bitmapInit (funcion 1) or buttonInit (funcion 2) on a new thread after a delay; other
	 * values only sleep. Errors, including an interrupt during the sleep, are swallowed.
	 */
	public void InitThread(final int milis, final int funcion) {
		new Thread() {
			public void run() {
				try {
					sleep(milis);
					switch (funcion) {
					case 1:
						bitmapInit();
						break;
					case 2:
						buttonInit();
						break;
					}
				} catch (Exception e) { }
			}
		}.start();
	}

	/**
	 * Posts difficulty, world, level and total score through FacebookMessage when a network is
	 * available; otherwise it shows a toast.
	 */
	public void PostToFacebook() {
		if (isOnline()) {
			fm.PostToWall(strLevel, nWorld, nLevel, ScoreTotal);
		} else {
			Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Online means an active network that is both connected and available.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Rescales the current speed for the frame rate in use: speed x FPS_slow / FPS, truncated
	 * toward zero. At FPS_slow the speed is unchanged, and at a higher rate each step shrinks in
	 * proportion. The result also becomes the kept speed.
	 */
	public int CalculeGlobalXSpeed() {
		int FPS;
		if (boSmallRAM && Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			FPS = Constants.FPS_slow;
		} else {
			FPS = Constants.FPS;
		}
		globalxSpeed = (globalxSpeed * Constants.FPS_slow) / FPS;
		eternal_globalxSpeed = globalxSpeed;
		return globalxSpeed;
	}

	/**
	 * Gets the level's speed from Constants for the current width, truncates it to int and stores
	 * it as both the current and the kept speed, setting bResizeGlobalSpeed. If the Constants call
	 * fails, the speed becomes 0.
	 */
	public void CalculateGlobalSpeedForLevels() {
		double speed = 0;		
		try{
			speed = constants.GetGlobalxSpeed(getWidth(), nWorld, nLevel);
		} catch (Exception e) { }
		globalxSpeed = (int) speed;
		eternal_globalxSpeed = globalxSpeed;
		bResizeGlobalSpeed = true;
	}

	/**
	 * Two-step finish. The first call sets drawEnd so onDraw shows the end screen; a later call,
	 * such as the one in onDrawEnd, stops the loop and finishes the activity.
	 */
	public void FinalizarJuego() {
		if (!drawEnd) {
			drawEnd = true;
		} else {
			gameLoopThread.setRunning(false);
			((Activity) context).finish();
		}
	}
	
	/**
	 * Drops the bear and recycles its sheet; onDrawIntro finishes the game if it sees the sheet
	 * recycled.
	 */
	public void DestroyBear() {
		if (player3 != null) {
    		player3 = null;
    	}
    	if ( player3bmp != null) {
    		player3bmp.recycle();
    	}
	}
	
	/**
	 * Empties all four fruit lists and recycles the fruit sheet, so fruit cannot be spawned again
	 * until the sheet is reloaded.
	 */
	public void DestroyFruits() {
		fruit1.clear();
        fruit2.clear();
        fruitS1.clear();
        fruitS2.clear();
        if (fruitbmp != null) {
			fruitbmp.recycle();
		}
	}
	
	/**
	 * Releases what the view holds: it drops players, buttons, shadows and helpers, empties the
	 * sprite lists and recycles the bitmaps. Bitmap fields keep their references, so the view must
	 * not draw or spawn until they are reloaded.
	 */
	public void ResetBitmaps() {
		ColorFondo = Color.BLACK;
		if (player1 != null) {
    		player1 = null;
    	}
    	if (player2 != null) {
    		player2 = null;
    	}
    	if (player3 != null) {
    		player3 = null;
    	}
		if (player1bmp != null) {
			player1bmp.recycle();
		}
    	if ( player2bmp != null) {
    		player2bmp.recycle();
    	}
    	if (player3bmp != null) {
    		player3bmp.recycle();
    	}
    	if (player4bmp != null) {
    		player4bmp.recycle();
    	}
    	bush.clear();
    	fruit1.clear();
        fruit2.clear();
        fruitS1.clear();
        fruitS2.clear();
    	ground1.clear();
    	ground2.clear();
    	ground3.clear();
    	ground4.clear();
    	ground5.clear();
    	spikes1.clear();
    	spikes2.clear();
    	holes1.clear();
    	holes2.clear();
    	fires1.clear();
    	fires2.clear();
    	trees1.clear();
    	trees2.clear();
    	bees1.clear();
    	bees2.clear();
    	beesS1.clear();
        beesS2.clear();
    	rocks1.clear();
    	rocks2.clear();
    	if (buttonPause != null) {
    		buttonPause = null;
    	}
    	if (buttonRestart != null) {
    		buttonRestart = null;
    	}
    	if (buttonContinue != null) {
    		buttonContinue = null;
    	}
    	if (buttonNextLevel != null) {
    		buttonNextLevel = null;
    	}
    	if (buttonMenu != null) {
    		buttonMenu = null;
    	}
    	if (buttonFacebook != null) {
    		buttonFacebook = null;
    	}
    	if (player1shadow != null) {
    		player1shadow = null;
    	}
    	if (player2shadow != null) {
    		player2shadow = null;
    	}
    	if (bearIntroPlayer != null) {
    		bearIntroPlayer = null;
    	}
    	if (bearLives != null) {
    		bearLives = null;
    	}
    	if (fm != null) {
    		fm = null;
    	}
    	if (constants != null) {
    		constants = null;
    	}
		if (player1bmp != null) {
			player1bmp.recycle();
		}
    	if (player2bmp != null) {
    		player2bmp.recycle();
    	}
    	if (player3bmp != null) {
    		player3bmp.recycle();
    	}
    	if (player4bmp != null) {
    		player4bmp.recycle();
    	}
    	if (ground1bmp != null) {
			ground1bmp.recycle();
		}
    	if (ground2bmp != null) {
			ground2bmp.recycle();
		}
    	if (ground3bmp != null) {
			ground3bmp.recycle();
		}
    	if (ground4bmp != null) {
			ground4bmp.recycle();
		}
    	if (ground5bmp != null) {
			ground5bmp.recycle();
		}
    	if (bush1bmp != null) {
			bush1bmp.recycle();
		}
    	if (bush2bmp != null) {
			bush2bmp.recycle();
		}
    	if (fruitbmp != null) {
			fruitbmp.recycle();
		}
    	if (littlerockbmp != null) {
			littlerockbmp.recycle();
		}
    	if (spikebmp != null) {
			spikebmp.recycle();
		}
    	if (treebmp != null) {
			treebmp.recycle();
		}
    	if (rockbmp != null) {
			rockbmp.recycle();
		}
    	if (beebmp != null) {
			beebmp.recycle();
		}
    	if (holebmp != null) {
			holebmp.recycle();
		}
    	if (troncospikesbmp != null) {
			troncospikesbmp.recycle();
		}
    	if (pozobmp != null) {
			pozobmp.recycle();
		}
    	if (roncebmp != null) {
			roncebmp.recycle();
		}
    	if (firebmp != null) {
			firebmp.recycle();
		}
    	if (fire2bmp != null) {
			fire2bmp.recycle();
		}
    	if (buttonpausebmp != null) {
			buttonpausebmp.recycle();
		}
    	if (bmpRestart != null) {
			bmpRestart.recycle();
		}
    	if (bmpNextLevel != null) {
			bmpNextLevel.recycle();
		}
    	if (bmpContinue != null) {
			bmpContinue.recycle();
		}
    	if (bmpMenu != null) {
			bmpMenu.recycle();
		}
    	if (bmpFacebook != null) {
			bmpFacebook.recycle();
		}
    	if (shadowbmp != null) {
			shadowbmp.recycle();
		}
    	if (bearLivesbmp != null) {
			bearLivesbmp.recycle();
		}
	}

	/**
	 * Reads the first line of /proc/meminfo, keeps the last run of digits as the total in kB and
	 * formats it in the largest fitting unit. Under 800 MB it sets boSmallRAM. For example,
	 * 1500000 kB is 1464.8 MB, reported as 1.43 GB, while 700000 kB is 683.6 MB and marks the
	 * device small. On an I/O error the flag stays false and an empty string is returned.
	 */
	public String getTotalRAM() { 
	    DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
	    double tb;
	    double gb;
	    double mb;
	    double totRam = 0;
	    String lastValue = "";

	    RandomAccessFile reader = null;
	    String load = null;
	    try {
	        reader = new RandomAccessFile("/proc/meminfo", "r");
	        load = reader.readLine();
	        Pattern p = Pattern.compile("(\\d+)");
	        Matcher m = p.matcher(load);
	        String value = "";
	        while (m.find()) {
	            value = m.group(1);
	        }
	        reader.close();
	        totRam = Double.parseDouble(value);
	        mb = totRam / 1024.0;
	        gb = totRam / 1048576.0;
	        tb = totRam / 1073741824.0;
	        if (tb > 1) {
	            lastValue = twoDecimalForm.format(tb).concat(" TB");
	        } else if (gb > 1) {
	            lastValue = twoDecimalForm.format(gb).concat(" GB");
	        } else if (mb > 1) {
	            lastValue = twoDecimalForm.format(mb).concat(" MB");
	        } else {
	            lastValue = twoDecimalForm.format(totRam).concat(" KB");
	        }
	        if (mb < 800) {
                boSmallRAM = true;
	        }
	        
	        return lastValue;
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    }
	    return lastValue;
	}

	public boolean isLowRAM() {
	    return (boSmallRAM);
	}
	
	/**
	 * Plays a loaded sample once, at full volume and normal rate, on a short-lived thread, and
	 * only when sound effects are enabled in preferences.
	 */
	public void PlaySoundEffect(final int nSoundID) {
		if (bSoundEffects) {
			new Thread() {
				public void run() {
					try {
						soundPool.play(nSoundID, 1, 1, 0, 0, 1);
					}catch(Exception e){ }
				}
			}.start();
		}
	}

	/**
	 * Maps the fruit's type to one of four samples. Types 0 to 3 keep their value; 4 becomes 3 and
	 * shares the last sample, and 5 or more become 4 or more and play nothing.
	 */
	public void PlaySoundEffectFruit(Fruits fruit) {
		int fruit_type = fruit.returnFruit();
		if (fruit_type >= 4) {
			fruit_type--;
		}
		switch (fruit_type) {
		case 0 :
			try{
				PlaySoundEffect(sound_fruit_1);
			} catch (Exception e) { }
			break;
		case 1 :
			try {
				PlaySoundEffect(sound_fruit_2);
			} catch (Exception e) { }
			break;
		case 2 :
			try {
				PlaySoundEffect(sound_fruit_3);
			} catch (Exception e) { }
			break;
		case 3 :
			try {
				PlaySoundEffect(sound_fruit_4);
			} catch (Exception e) { }
			break;
		}
	}

	public int CheckHighScore() {
		return HighScore;
	}
	
	/**
	 * Overload that shows the difficulty string strLevel instead of a level number, at the same
	 * position.
	 */
	public void DrawTextLevelInPause(Canvas canvas)
    {
    	String strmessage = context.getString(R.string.nv_level) + " " + strLevel;
		canvas.drawText(strmessage, getWidth() / 5,
				getHeight() * 7 / 8, textPaint);
    }
}

/*
 * Runs the endless two-player free-play mode. The constructor loads players, scenario and bitmaps,
 * then Init builds the two player sprites, the bear (player3) and their shadows, scaled to the
 * screen height. Each frame, onDrawGame calls update, which derives a level and an object count
 * from the combined fruit score and moves the bear back and forth; it then draws ground, obstacles
 * and sprites back to front, and the score panel. When either player dies the game pauses, saves
 * the score on the first such frame and shows the end overlay on later frames, while the pause
 * overlay shows whenever the game is paused. Scores live in inherited fields that Init,
 * exitGameMode and ReInitChild reset to zero.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;

import java.io.InputStream;

@SuppressLint("WrongCall")
public class GameViewFree extends GameView{

	/**
	 * Difficulty level, recomputed on each update as combined fruits / 50 + 1 and passed to the
	 * timers and the pause-screen text; e.g. 120 fruits gives level 3.
	 */
	int level;
	/**
	 * Scenario strings kept so Init can pass them to the player and shadow constructors.
	 */
	String strPlayer1;
	String strPlayer2;
	
	/**
	 * Constructor
	 * @param context
	 */
	public GameViewFree(Context context) {
		super(context);
	}
	/**
	 * Constructor
	 * @param context
	 * @param player1scenario
	 * @param player2scenario
	 * @param strScenario
	 * @param nWidth
	 * @param nHeight
	 * @param nWorld
	 */
	public GameViewFree(Context context, String player1scenario, String player2scenario, String strScenario, int nWidth,  int nHeight, int nWorld) {
		super(context,player1scenario, player2scenario);
		
		strPlayer1 = player1scenario;
		strPlayer2 = player2scenario;
		
		width = nWidth;
		height = nHeight;		
		this.nWorld = nWorld;

		// Init reads player1bmp and player2bmp and scales them, so the selection and bitmap setup
		// before it have to run first; LoadScore runs last.
		SelectPlayer(player1scenario, player2scenario);
		SelectScenario(strScenario);
		bitmapInitImportant();
		InitThread(100,1);
		Init();
		InitThread(200,2);
		textInit();
		
		/**
		 * CARGAMOS LA PUNTUACION
		 */
		LoadScore(context);
	}
	
    public void Init() {
    			
    	// Game tag for this mode; all score counters start at zero.
    	Game = "BattleFreePlay";
    	
    	ScoreFruitsP1 = 0;
    	ScoreObjectsP1 = 0;

    	ScoreFruitsP2 = 0;
    	ScoreObjectsP2 = 0;
		
		/**
		 * Creamos los bitmaps
		 */
		
		int anID;
		// On Honeycomb or later with boSmallRAM set, the lower-resolution bear image is chosen;
		// otherwise the full one is used.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && boSmallRAM) {
			anID = 	R.drawable.playerbearhoneylow;
		}
		else {
			anID = 	R.drawable.playerbearhoney;
		}
			
		// Before Honeycomb the resource is decoded directly; from Honeycomb on it is decoded from
		// a raw stream using the shared opts decode options.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
			player3bmp = BitmapFactory.decodeResource(getResources(), anID);
		}
		else {
			InputStream is = getResources().openRawResource(anID);
			player3bmp = BitmapFactory.decodeStream(is,null,opts);
		}
		
		/**
		 * Ajustamos los sprite al height de la pantalla
		 */
		double scalePlayersScreen = FindScalePlayers();
			
		// Each bitmap is scaled by the same factor in both axes, so its aspect ratio is kept; e.g.
		// a factor of 0.5 turns a 600x400 sheet into 300x200.
		player1bmp = Bitmap.createScaledBitmap(player1bmp, (int) (player1bmp.getWidth() * scalePlayersScreen), (int) (player1bmp.getHeight() * scalePlayersScreen), true);
		player2bmp = Bitmap.createScaledBitmap(player2bmp, (int) (player2bmp.getWidth() * scalePlayersScreen), (int) (player2bmp.getHeight() * scalePlayersScreen), true);
		player3bmp = Bitmap.createScaledBitmap(player3bmp, (int) (player3bmp.getWidth() * scalePlayersScreen), (int) (player3bmp.getHeight() * scalePlayersScreen), true);
		
		// Start positions come from the frame size of the sprite sheet (sheet width /
		// playerColumns, height / playerRows); player3 starts two frames in from the right edge at
		// y 0.
		player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight() / playerRows * 2,strPlayer1);
		player2 = new Player2(this, player2bmp, player1bmp.getWidth() / playerColumns * 2, player2bmp.getHeight() / playerRows,strPlayer2);
		player3 = new Player3(this, player3bmp, width - player3bmp.getWidth() / playerColumns * 2, 0);
		bearLives = new BearLives(this, bearLivesbmp, 0, 0, nLevel, constants);
		player1shadow = new Shadows(this, shadowbmp, 0, 0,strPlayer1);
		player2shadow = new Shadows(this, shadowbmp, 0, 0,strPlayer2);
		
		// The intro bear starts off the left edge by a sixth of the bear sheet width.
		bearIntroPlayer = new BearIntro(this, player3bmp, 0 - player3bmp.getWidth() / 6, 0, false);
		
    }
    
	/**
	 * UPDATE method
	 */
	@Override
	public void update() {
		
		int objetos;
		// Only fruits drive difficulty: level rises every 50 combined fruits and sublevel every
		// 25.
		int fruitsplayers = ScoreFruitsP1 + ScoreFruitsP2;
		level = fruitsplayers / 50 + 1;
		int sublevel = fruitsplayers / 25 + 1;
		
		// sublevel sets how many objects the timers may spawn, one more per 25 fruits, from 4 up
		// to 10; e.g. 60 fruits gives sublevel 3 and 6 objects, and 150 or more gives 10.
		switch (sublevel){
		case 0:
			objetos = 4;
			level = 1;
			break;
		case 1:
			objetos = 4;
			break;
		case 2:
			objetos = 5;
			break;
		case 3:
			objetos = 6;
			break;
		case 4:
			objetos = 7;
			break;
		case 5:
			objetos = 8;
			break;
		case 6:
			objetos = 9;
			break;
		default:
			objetos = 10;
			break;
		}

		int moverfondosegundos;

		// Divisor for the background speed: a larger value means slower scrolling, and it mostly
		// shrinks as combined fruits grow, down to 25 from 800 fruits on.
		if (fruitsplayers < 10){
			moverfondosegundos = 50;
		}
		else if (fruitsplayers < 20){
			moverfondosegundos = 49;
		}
		else if (fruitsplayers < 30){
			moverfondosegundos = 48;
		}
		else if (fruitsplayers < 40){
			moverfondosegundos = 47;
		}
		else if (fruitsplayers < 50){
			moverfondosegundos = 46;
		}
		else if (fruitsplayers < 60){
			moverfondosegundos = 45;
		}
		else if (fruitsplayers < 70){
			moverfondosegundos = 44;
		}
		else if (fruitsplayers < 80){
			moverfondosegundos = 43;
		}
		else if (fruitsplayers < 90){
			moverfondosegundos = 42;
		}
		else if (fruitsplayers < 100){
			moverfondosegundos = 41;
		}
		else if (fruitsplayers < 110){
			moverfondosegundos = 40;
		}
		else if (fruitsplayers < 120){
			moverfondosegundos = 40;
		}
		else if (fruitsplayers < 130){
			moverfondosegundos = 39;
		}
		else if (fruitsplayers < 140){
			moverfondosegundos = 39;
		}
		else if (fruitsplayers < 150){
			moverfondosegundos = 38;
		}
		else if (fruitsplayers < 160){
			moverfondosegundos = 38;
		}
		else if (fruitsplayers < 170){
			moverfondosegundos = 37;
		}
		else if (fruitsplayers < 180){
			moverfondosegundos = 37;
		}
		else if (fruitsplayers < 190){
			moverfondosegundos = 36;
		}
		else if (fruitsplayers < 200){
			moverfondosegundos = 36;
		}
		else if (fruitsplayers < 250){
			moverfondosegundos = 35;
		}
		else if (fruitsplayers < 300){
			moverfondosegundos = 35;
		}
		else if (fruitsplayers < 350){
			moverfondosegundos = 32;
		}
		else if (fruitsplayers < 400){
			moverfondosegundos = 30;
		}
		else if (fruitsplayers < 450){
			moverfondosegundos = 30;
		}
		else if (fruitsplayers < 500){
			moverfondosegundos = 30;
		}
		else if (fruitsplayers < 550){
			moverfondosegundos = 40;
		}
		else if (fruitsplayers < 600){
			moverfondosegundos = 30;
		}
		else if (fruitsplayers < 650){
			moverfondosegundos = 30;
		}
		else if (fruitsplayers < 700){
			moverfondosegundos = 30;
		}
		else if (fruitsplayers < 750){
			moverfondosegundos = 28;
		}
		else if (fruitsplayers < 800){
			moverfondosegundos = 26;
		}
		else {
			moverfondosegundos = 25;
		}

		
		if (!IsGamePaused()){
			// The speed is negative so the background moves left; e.g. a width of 800 with fewer
			// than 10 fruits gives 800 / 50 = 16, so -16.
			globalxSpeed = getWidth() / moverfondosegundos * -1;
		}
				
		// CalculeGlobalXSpeed then supplies the speed used for the rest of this update.
		globalxSpeed = CalculeGlobalXSpeed();
				
		try{
			
			// The bear walks back at an eighth of the scroll speed and forward at a quarter, and
			// turns at its left and right limits; any exception from the sprite is ignored.
			if (avanzar == false){
				player3.Retroceder(globalxSpeed * -1 / 8);
			}
			else {
				player3.Avanzar(globalxSpeed * -1 / 4);
			}
			
			if (player3.MaxLeft()){
				avanzar = true;
			}
			if (player3.MaxRight()){
				avanzar = false;
			}
			
		}catch(Exception ex){}
		
		/**
		 * This executes ONCE
		 */
		if((drawGame == true) && (drawGameFirstTime == true)){
			drawGameFirstTime = false;
		}
		
		// Spawn timers advance only while the game runs, using this update's object count.
		if (!IsGamePaused()){
			updateTimers(objetos);
		}
		
	}
	
	public void updateTimers(int objetos){
		
		boolean boTiming1 = false;
		boolean boTiming2 = false;
		
		// Each flag starts false and is set from its timer; the free-play form of the shared timer
		// update also receives the current level.
		boTiming1 = isTimingOk(timing1,boTiming1); 
		boTiming2 = isTimingOk(timing2,boTiming2);
		
		updateTimersGeneralFree(boTiming1,boTiming2,true, objetos, level);
		
	}
	
	
	/**
	 * OnDraw method to draw on canvas
	 */
	@SuppressLint({ "WrongCall", "DrawAllocation" })
	@Override
	protected void onDrawGame(Canvas canvas) {

		/**
		 * Para que se pueden mostrar los bmp "huecos" hay que ir
		 * eliminando lo que se va saliendo de la pantalla.
		 */
		try { deleteground(); }catch(Exception ex){}
		// update runs inside the draw pass, so game state advances once per drawn frame; each step
		// is wrapped so that one failing step does not stop the rest of the frame.
		try { update();}catch(Exception ex){}
		/**
		 * Añadimos a los que hayan
		 */
		try { addground(canvas); }catch(Exception ex){}
	
		// Drawing goes back to front: ground, bushes and timing objects, then player 2's lane and
		// sprite, the bear, player 1's lane and sprite, and finally the score text and pause
		// button on top.
		try{	DrawGround(canvas); }catch(Exception ex){}
		try{	DrawBushes(canvas); }catch(Exception ex){}
		try{ DrawTimingObjectsForPlayer1(canvas); }catch(Exception ex){}
		try{ DrawTimingObjectsForPlayer2(canvas); }catch(Exception ex){}
		
		// HayPlayer2 is fixed at true, so player 2's lane is drawn on every frame in this mode.
		boolean HayPlayer2 = true;
		if (HayPlayer2 == true){
			boReInit = true;
			if (player2shadowON) { try {	DrawShadowsForPlayer2(canvas);  }catch(Exception ex){} }
			
			try{	DrawHolesForPlayer2(canvas);  }catch(Exception ex){}
			try{	DrawFruitsForPlayer2(canvas);}catch(Exception ex){}
			try{	DrawBeesForPlayer2(canvas);	}catch(Exception ex){}			
			try{	DrawSpikesForPlayer2(canvas);  }catch(Exception ex){}
			try{	DrawTreesForPlayer2(canvas);}catch(Exception ex){}
			try{	DrawFiresForPlayer2(canvas);  }catch(Exception ex){}
			try{	DrawLittleRocksForPlayer2(canvas); }catch(Exception ex){}
			try{	player2.onDraw(canvas); }catch(Exception ex){}
		}

		try{player3.onDraw(canvas);}catch(Exception ex){}
	
		boReInit = true;
		if (player1shadowON) { try { DrawShadowsForPlayer1(canvas);  }catch(Exception ex){} }
		try{DrawLittleRocksForPlayer1(canvas); }catch(Exception ex){}	
		try{	DrawHolesForPlayer1(canvas); }catch(Exception ex){}
		try{ DrawFruitsForPlayer1(canvas); }catch(Exception ex){}		
		try{ DrawBeesForPlayer1(canvas); }catch(Exception ex){}
		try{ DrawSpikesForPlayer1(canvas) ;}catch(Exception ex){}
		try{ DrawTreesForPlayer1(canvas); }catch(Exception ex){}
		try{ DrawFiresForPlayer1(canvas) ;}catch(Exception ex){}
		try{ player1.onDraw(canvas); }catch(Exception ex){}
		try{ DrawText(canvas);  }catch(Exception ex){}
		try{ buttonPause.onDraw(canvas, false);}catch(Exception ex){}
		
		// The end of a game takes two frames. The first frame with a dead player pauses, flashes
		// white, plays the record sound when the total matches or beats the stored high score and
		// is above zero, and saves the score. endofthegame then makes later frames show the dimmed
		// end overlay with its buttons and message.
		if (player1dead || player2dead){
			if (endofthegame == false){
				PauseGame(true);
				canvas.drawColor(Color.WHITE);
				if (ScoreTotal >= CheckHighScore() && ScoreTotal > 0){
					PlaySoundEffect(sound_newrecord);
				}
				SaveScore();
			}
			else{
				RadicalPause();
				//Dark background
				canvas.drawColor(0x88000000);
				try { buttonFacebook.onDraw(canvas, false); } catch(Exception e) {	}
				try { buttonRestart.onDraw(canvas, false);	} catch(Exception e) {	}
				try { buttonMenu.onDraw(canvas,false); } catch(Exception e) {	}
				try { 
					textPaint.setTextAlign(Align.CENTER);
					if ((ScoreTotal >= CheckHighScore()) && (ScoreTotal > 0)){
						canvas.drawText(context.getString(R.string.nv_level_new_record), getWidth() / 2, getHeight() / 2, textPaint);
					}
					else{
						canvas.drawText(context.getString(R.string.gv_dead), getWidth() / 2, getHeight() / 2, textPaint);
					}
					DrawTextLevelInPause(canvas,level);
				}	
				catch(Exception e) {	}
			}
			
			endofthegame = true;
			
		}
		else{
			// Paused with no death: a translucent black layer covers the game, with continue,
			// restart and menu buttons and the level shown.
			if (IsGamePaused()){
				//Dark background
				canvas.drawColor(0x88000000);
				try { buttonContinue.onDraw(canvas, true); } catch(Exception e) {	}
				try { buttonRestart.onDraw(canvas, true);	} catch(Exception e) {	}
				try { buttonMenu.onDraw(canvas,true); } catch(Exception e) {	}
				try { 
					textPaint.setTextAlign(Align.CENTER);
					canvas.drawText(context.getString(R.string.gv_pause), getWidth() / 2, getHeight() / 2, textPaint);
				}	catch(Exception e) {	}
				try { DrawTextLevelInPause(canvas,level); } catch(Exception e) {	}
				boPaused = true;
			}
			else{
				
				/**
				 * Someone has unpaused the game
				 */
				
				SetPauseGlobal(false);
				// When not paused, endofthegame is cleared so that a later death starts the
				// two-frame end sequence again.
				endofthegame = false;
			}
		}
	
	}

	/**
	 * Draw the text
	 * @param canvas
	 */
	public void DrawText(Canvas canvas) {

		//top pos for all text
		int posTextX = getWidth() - (int) (getWidth() / (float) 20);
		// Text anchors: x is a twentieth of the width in from the right, and y is an eighth of the
		// height down; at 800x480 that gives x 760 and y 60, labels right-aligned at 660, and the
		// score row at y 99.
		int posTextY = (int) (getHeight() / (float) 8);
		
		try {	textPaint.setTextSize(getWidth() / 22); } catch(Exception e) {	}
		
		/**
		 * Estadisticas FICHA DE HIGHSCORE
		 */
		textPaint.setTextAlign(Align.RIGHT);		
		// The displayed total counts fruits only.
		ScoreTotal = ScoreFruitsP1 + ScoreFruitsP2;
		canvas.drawText(context.getString(R.string.gv_highscore), posTextX - getWidth() / 8, posTextY, textPaint);
		canvas.drawText("" + HighScore, posTextX, posTextY, textPaint);
		// HighScore is raised after it has been drawn, so a new value appears from the next frame.
		if (ScoreTotal > HighScore) {
			HighScore = ScoreTotal;
		}

	
		
		/**
		 * Estadisticas de ScoreFruit (FICHA)
		 */
		canvas.drawText(context.getString(R.string.gv_score), posTextX - getWidth() / 8, (int) (posTextY * 1.65), textPaint);
		canvas.drawText("" + ScoreTotal, posTextX, (int) (posTextY * 1.65), textPaint);	
	
		// The text size is left at width / 20 for any text drawn after this.
		textPaint.setTextSize(getWidth() / 20);

	}
	
	/**
	 * Cleanup and savings before leaving the game mode
	 */
	@Override
	public void exitGameMode() {
		// Zeroes every score counter when leaving the mode.
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;

		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;

		ScoreTotal = 0;
	}
	/**
	 * Reseteamos las puntuaciones y la velocidad
	 */
	@Override
	public void ReInitChild() {
		// A restart resets the scores and the speed and unpauses the game.
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;

		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;

		ScoreTotal = 0;
		globalxSpeed = 0;

		SetPauseGlobal(false);
	
	}
}

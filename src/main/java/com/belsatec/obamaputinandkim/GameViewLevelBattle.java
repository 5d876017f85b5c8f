/*
 * Runs a two-player battle level against the bear. The constructor selects the level's scenario
 * and bitmaps, and Init resets scores, reads the sign of the bear-lives argument and builds the
 * scaled player, shadow and bear sprites. Each frame, onDrawGame calls update; on its first pass
 * after a start or restart, update sets the level speed, refills the bear's lives and sets the
 * number of rounds. Later passes track the lives, refill them while rounds remain and move the
 * bear. Drawing shows only the lanes that isPlayer1 and isPlayer2 enable; a dead player ends the
 * level with a loss screen, and running out of lives with no rounds left ends it with a win screen
 * that saves the score.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;

@SuppressLint("WrongCall")
public class GameViewLevelBattle extends GameView{
	/**
	 * Declaraciones de variables
	 */
	int MAX_LIVES;
	/**
	 * Rounds left after this one: each time the bear's lives run out, one is used and the lives
	 * are refilled, and the level is won when they run out with none left. CalculateNTimes sets it.
	 */
	int nVeces = 1;
	/**
	 * Bear lives, read on each update; together with nVeces it decides the win in onDrawGame.
	 */
	int nVidas = 1;
	
	/**
	 * These flags choose which player lanes and shadows are drawn.
	 */
	boolean isPlayer1;
	boolean isPlayer2;
	/**
	 * Constructor
	 * @param context
	 */
	public GameViewLevelBattle(Context context) {
		super(context);
	}
	
	/**
	 * Constructor
	 * @param context
	 * @param p1scenario
	 * @param p2scenario
	 * @param nWidth
	 * @param nHeight
	 * @param nLevel
	 * @param nWorld
	 * @param bearlives
	 * @param isPlayer1
	 * @param isPlayer2
	 */
	public GameViewLevelBattle(Context context, String p1scenario, String p2scenario, int nWidth, int nHeight, int nLevel, int nWorld, 
			int bearlives, boolean isPlayer1, boolean isPlayer2) {
		
		/**
		 *  Llamada/ Heredar constructor
		 */
		super(context, p1scenario, p2scenario);
		width = nWidth;
		height = nHeight;	
		
		this.strPlayer1 = p1scenario;
		this.strPlayer2 = p2scenario;
		this.nLevel = nLevel;
		this.nWorld = nWorld;
		// A negative bearlives value is made positive in Init, and its sign is passed to
		// InitPlayers.
		MAX_LIVES = bearlives;
		this.isPlayer1 = isPlayer1;
		this.isPlayer2 = isPlayer2;
		
		// The scenario depends on the level number; bitmap setup runs before Init, which reads
		// player1bmp and player2bmp.
		SelectScenarioLevel(nLevel);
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
    	
    	Game = "Battle";

		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;

		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		
		ScoreTotal = 0;

		
		globalxSpeed = 0;
		boolean positivoBearLives = true;
		
    	// e.g. bearlives -5 gives MAX_LIVES 5 with positivoBearLives false; 0 counts as positive.
    	if (MAX_LIVES >= 0){
    		positivoBearLives = true;
    	}
    	else {
    		positivoBearLives = false;
			MAX_LIVES = MAX_LIVES * -1;
    	}
		
		/**
		 * CREAMOS LOS JUGADORES
		 */
		InitPlayers(positivoBearLives);
		 
		/**
		 * Ajustamos los sprite al height de la pantalla
		 */
		double scalePlayersScreen = FindScalePlayers();
		
		player1bmp = Bitmap.createScaledBitmap(player1bmp, (int) (player1bmp.getWidth() * scalePlayersScreen), (int) (player1bmp.getHeight() * scalePlayersScreen), true);
		player2bmp = Bitmap.createScaledBitmap(player2bmp, (int) (player2bmp.getWidth() * scalePlayersScreen), (int) (player2bmp.getHeight() * scalePlayersScreen), true);
		player3bmp = Bitmap.createScaledBitmap(player3bmp, (int) (player3bmp.getWidth() * scalePlayersScreen), (int) (player3bmp.getHeight() * scalePlayersScreen), true);
		
		player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight() / playerRows * 2,strPlayer1);
		player2 = new Player2(this, player2bmp, player1bmp.getWidth() / playerColumns * 2, player2bmp.getHeight() / playerRows,strPlayer2);
		player1shadow = new Shadows(this, shadowbmp, 0, 0,strPlayer1);
		player2shadow = new Shadows(this, shadowbmp, 0, 0,strPlayer2);
		player3 = new Player3(this, player3bmp, width - player3bmp.getWidth() / playerColumns * 2, 0);
		bearLives = new BearLives(this, bearLivesbmp, 0, 0, nLevel, constants);
		
		bearIntroPlayer = new BearIntro(this, player3bmp, 0 - player3bmp.getWidth() / 6, 0, false);
		   
    }
    
	/**
	 * UPDATE method
	 */
	@Override
	public void update() {
				
		// This setup runs while bResizeGlobalSpeed is false; ReInitChild clears the flag so the
		// setup repeats after a restart.
		if (bResizeGlobalSpeed == false) {
			
			CalculateGlobalSpeedForLevels();
			
			bearLives.SetLives(MAX_LIVES);
			
			CalculateNTimes();
			
			globalxSpeed = CalculeGlobalXSpeed();
		}
		
		/**
		 * This executes ONCE
		 */
		if((drawGame == true) && (drawGameFirstTime == true)){
			// Fruits are removed once, when drawing first starts.
			DestroyFruits();
			drawGameFirstTime = false;
		}
		
		// Refill loop: in world 1 level 1 nVeces starts at 3, so when the lives reach zero they
		// are refilled three times and the fourth emptying ends the level; elsewhere nVeces is 0
		// and the first emptying ends it.
		if (endofthegame == false) {
			nVidas = bearLives.GetLives();
			// A round ends when the lives run out; while rounds remain, the bear gets them back.
			if (nVidas <= 0 && nVeces > 0) {
				nVeces--;
				bearLives.SetLives(MAX_LIVES);
				nVidas = MAX_LIVES;
			}
		}
		
		try{
			
			if (avanzar == false){
				// Here the bear moves at half the scroll speed in both directions and turns only
				// once it is fully off screen on either side.
				player3.Retroceder(globalxSpeed * -1 / 2);
			}
			else {
				player3.Avanzar(globalxSpeed * -1 / 2);
			}
			
			if (player3.OutOfScreenLeft()){
				avanzar = true;
			}
			if (player3.OutOfScreenRight()){
				avanzar = false;
			}
		}catch(Exception ex){}
			
		// Timers advance only while unpaused and after drawing has started.
		if (!IsGamePaused() && drawGame){
			updateTimers(); 
		}
	}
	
	
	/**
	 * NORMAL GAME / X LEVEL
	 */
	@Override
	public void updateTimers(){

		/**
		 * VARIABLE INTERNA DE LA FUNCION
		 * LA OBTENEMOS DE LAS CONSTANTES DEL NIVEL
		 */
		int objetos = constants.GetObjectNumber(nLevel);
				
		boolean boTiming1 = false;
		boolean boTiming2 = false;
		boolean boTiming4 = false;

		boTiming1 = isTimingOk(timing1,boTiming1);
		boTiming2 = isTimingOk(timing2,boTiming2);
		
		// Only the first two timing flags can be set; the fourth is always passed as false.
		updateTimersGeneral(boTiming1,boTiming2,boTiming4,true,true,false,false, objetos);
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
		// update runs inside the draw pass, and each step is wrapped so that a failure does not
		// stop the frame.
		try { update();}catch(Exception ex){}
		/**
		 * Añadimos a los que hayan
		 */
		try { addground(canvas); }catch(Exception ex){}
		
		try { textPaint.setTextSize(getWidth() / 20); 
		}catch(Exception ex){}
	    
		try { textPaint.setTextAlign(Align.RIGHT); }catch(Exception ex){}		
		
		try{ DrawGround(canvas); }catch(Exception ex){}
		try{ DrawBearLives(canvas); }catch(Exception ex){}
		try{ DrawBushes(canvas); }catch(Exception ex){}
		
		try{ DrawTimingObjectsForPlayer1(canvas); }catch(Exception ex){}
		try{ DrawTimingObjectsForPlayer2(canvas); }catch(Exception ex){}

		// Shadows are drawn first so that both players' obstacles and sprites cover them.
		if (isPlayer2 && player2shadowON) { try { DrawShadowsForPlayer2(canvas);  }catch(Exception ex){} }
		if (isPlayer1 && player1shadowON) { try { DrawShadowsForPlayer1(canvas);  }catch(Exception ex){} }
		
		if (isPlayer2){
			boReInit = true;		
			try{ DrawBeesForPlayer2(canvas); }catch(Exception ex){}			
			try{ DrawSpikesForPlayer2(canvas) ;}catch(Exception ex){}
			try{ DrawTreesForPlayer2(canvas); }catch(Exception ex){}
			try{ DrawHolesForPlayer2(canvas); }catch(Exception ex){}
			try{ DrawFiresForPlayer2(canvas) ;}catch(Exception ex){}

			try{ DrawLittleRocksForPlayer2(canvas); }catch(Exception ex){}	
			
			try{ player2.onDraw(canvas); }catch(Exception ex){}		
		}

		// The bear is drawn between the lanes, over player 2 and under player 1.
		try{ player3.onDraw(canvas);}catch(Exception ex){}
		
		if (isPlayer1){
			boReInit = true;
			try{ DrawBeesForPlayer1(canvas); }catch(Exception ex){}
			try{ DrawLittleRocksForPlayer1(canvas); }catch(Exception ex){}	
			try{ DrawSpikesForPlayer1(canvas) ;}catch(Exception ex){}
			try{ DrawTreesForPlayer1(canvas); }catch(Exception ex){}
			try{ DrawHolesForPlayer1(canvas); }catch(Exception ex){}
			try{ DrawFiresForPlayer1(canvas) ;}catch(Exception ex){}
			try{ player1.onDraw(canvas); }catch(Exception ex){}
		}
		
		try{ buttonPause.onDraw(canvas,true);}catch(Exception ex){}
		
		// A death takes precedence over a win. Each end state takes two frames: the first pauses
		// and flashes white, and later frames show the dimmed overlay with its buttons.
		if (player1dead || player2dead){
			
			if (endofthegame == false){
				PauseGame(true);
				canvas.drawColor(Color.WHITE);
			}
			else{
				RadicalPause();
				//Dark background
				canvas.drawColor(0x88000000);
				try { buttonRestart.onDraw(canvas, false); } catch(Exception e) {	}
				try { buttonMenu.onDraw(canvas,false); } catch(Exception e) {	}
				try { 
					textPaint.setTextAlign(Align.CENTER);
					canvas.drawText(context.getString(R.string.gv_dead), getWidth() / 2, getHeight() / 2, textPaint);
					DrawTextLevelInPause(canvas);
				}	catch(Exception e) {	}
			}
				
			endofthegame = true;
			
		}	else if (nVidas <= 0 && nVeces <= 0){
		
			// Win when the lives and the rounds are both used up; the score is saved and the sound
			// played only on the first frame, and boYouWin is set when the win text is drawn.
			if (endofthegame == false){
				PauseGame(true);
				canvas.drawColor(Color.WHITE);
					
				SaveScore();
				PlaySoundEffect(sound_yeah);
			}
			else{
				RadicalPause();
				//Dark background
				canvas.drawColor(0x88000000);
				try { buttonFacebook.onDraw(canvas, true); } catch(Exception e) {	}
				try { buttonNextLevel.onDraw(canvas, true); } catch(Exception e) {	}
				try { buttonRestart.onDraw(canvas, true); } catch(Exception e) {	}
				try { buttonMenu.onDraw(canvas,true); } catch(Exception e) {	}
				try { 
					textPaint.setTextAlign(Align.CENTER);
					canvas.drawText(context.getString(R.string.gv_win), getWidth() / 2, getHeight() / 2, textPaint);
					boYouWin = true;
					DrawTextLevelInPause(canvas);
				}	catch(Exception e) {	}
			}
							
			endofthegame = true;

		}	else{
			// Not ended: the pause overlay shows while paused; otherwise the pause and end flags
			// are cleared.
			if (IsGamePaused()){
				//Dark background
				canvas.drawColor(0x88000000);
				try { buttonContinue.onDraw(canvas, true); } catch(Exception e) {	}
				try { buttonRestart.onDraw(canvas, true);	} catch(Exception e) {	}
				try { buttonMenu.onDraw(canvas,true); } catch(Exception e) {	}
				try { 
					textPaint.setTextAlign(Align.CENTER);
					canvas.drawText(context.getString(R.string.gv_pause), getWidth() / 2, getHeight() / 2, textPaint);
					boPaused = true;
					DrawTextLevelInPause(canvas);
				}	catch(Exception e) {	}
			}
			else{	
				SetPauseGlobal(false);
				endofthegame = false;
			}
		}

	}
	
	/**
	 * Cleanup and savings before leaving the game mode
	 */
	@Override
	public void exitGameMode() {
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;

		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;

		ScoreTotal = 0;
	}
	
	/**
	 * Resetea los parametros para el siguiente nivel
	 */
	@Override
	public void ReInitChild() {
		// Clearing bResizeGlobalSpeed makes the next update redo the speed and lives setup.
		globalxSpeed = 0;
		bResizeGlobalSpeed = false;

		SetPauseGlobal(false);
	
		bearLives.SetLives(MAX_LIVES);
		nVidas = bearLives.GetLives();
		CalculateNTimes();

	}
	
	public void CalculateNTimes(){
		
		/**
		 * Calculando las veces
		 */
		
		if (nWorld == 1 && nLevel == 1){
			// Only world 1 level 1 gets extra rounds: three refills, so four full sets of lives in
			// total.
			nVeces = 3;
		}
		else{
			nVeces = 0;
		}

	}
	
}

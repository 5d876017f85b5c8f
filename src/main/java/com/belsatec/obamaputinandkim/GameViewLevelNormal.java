/*
 * Runs a level in which the players collect fruit until their combined count reaches MAX_FRUITS.
 * The constructor stores the target as passed, and Init turns a negative target positive, telling
 * InitPlayers about the sign through posOkNeg. Each frame, onDrawGame calls update, which
 * refreshes the scroll speed and, while play runs, hands spawning to updateTimersGeneral with
 * gates computed by isTimingOk. Drawing then layers the ground, bushes, shadows, both players'
 * objects and sprites, and the counter, and ends in a lose, win or pause overlay.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

@SuppressLint("WrongCall")
public class GameViewLevelNormal extends GameView{
	
	/**
	 * Kept with the caller's sign until Init makes it positive; a target of 0 makes the win check
	 * true on the first frame unless a player is dead.
	 */
	int MAX_FRUITS;	
	/**
	 * Rebuilt each frame in onDrawGame from the two fruit scores.
	 */
	int nTotalFruits;
	/**
	 * These flags gate each player's shadow, objects and sprite, and either one sets boReInit on
	 * every drawn frame.
	 */
	boolean isPlayer1;
	boolean isPlayer2;
	
	//-------------------------------------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------------
		
	public GameViewLevelNormal(Context context){
	    super(context);	   
	}
	
	//Creacion del contexto.
	public GameViewLevelNormal(Context context, String _strPlayer1, String _strPlayer2, int _width, int _height,
			                     int _level, int _world, int _maxFruits, boolean player1, boolean player2) {
		super(context, _strPlayer1, _strPlayer2);
		
		width = _width;
		height = _height;
		strPlayer1 = _strPlayer1;
		strPlayer2 = _strPlayer2;
		nLevel = _level;
		nWorld = _world;
		
		//Maxima cantidad de frutas.
		MAX_FRUITS = _maxFruits;
		
		//Players en juego.
		isPlayer1 = player1;
		isPlayer2 = player2;
		
		SelectScenarioLevel(_level);
		bitmapInitImportant();
		InitThread(100, 1);
		// Init reads and rescales player1bmp, player2bmp, player3bmp and shadowbmp, so they must
		// be set by the calls before it; it also flips a negative MAX_FRUITS.
		Init();
		InitThread(200, 2);
		textInit();
		LoadScore(context);
	    
	}
	

	//-------------------------------------------------------------------------------------------------------------------------------

	public void Init() {
		// Clears the scores, the fruit total and the scroll speed, which the next update
		// recomputes while bResizeGlobalSpeed is false.
		Game = "Normal";
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		nTotalFruits = 0;
		ScoreTotal = 0;
		globalxSpeed = 0;
		
		boolean posOkNeg = true;
		
		//Modo en el que se juega.
		if (MAX_FRUITS < 0){
			// A negative target selects posOkNeg false and is stored positive, e.g. -20 becomes
			// MAX_FRUITS 20, so the counter always shows a positive target.
			posOkNeg = false;
			MAX_FRUITS *= -1;
		}
		
		InitPlayers(posOkNeg);
		
	    //Escalar tamanos de players.
	    double scale = FindScalePlayers(); 
    	// Sizes are truncated to int; a zero width or height makes Bitmap.createScaledBitmap throw
    	// IllegalArgumentException, and a repeated Init scales the already scaled bitmaps again.
    	player1bmp = Bitmap.createScaledBitmap(player1bmp, (int)(player1bmp.getWidth()*scale), (int)(player1bmp.getHeight()*scale), true);
	    player2bmp = Bitmap.createScaledBitmap(player2bmp, (int)(player2bmp.getWidth()*scale), (int)(player2bmp.getHeight()*scale), true);
	    player3bmp = Bitmap.createScaledBitmap(player3bmp, (int)(player3bmp.getWidth()*scale), (int)(player3bmp.getHeight()*scale), true);
	    
	    //create players.
	    player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight()/playerRows*2, strPlayer1);
	    player2 = new Player2(this, player2bmp, player1bmp.getWidth()/playerColumns*2, player2bmp.getHeight()/playerRows, strPlayer2);
	    
	    player1shadow = new Shadows(this, shadowbmp, 0, 0, strPlayer1);
	    player2shadow = new Shadows(this, shadowbmp, 0, 0, strPlayer2);
	    
	    // The intro bear starts off the left edge, at minus one sixth of its scaled sheet width.
	    bearIntroPlayer = new BearIntro(this, player3bmp, 0 - player3bmp.getWidth()/6, 0, false);	    
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void update() {
		// The speed is recomputed on every frame for as long as bResizeGlobalSpeed stays false.
		if (!bResizeGlobalSpeed){
			CalculateGlobalSpeedForLevels();
			globalxSpeed = CalculeGlobalXSpeed();
		}
		
		//Destruir el oso de la intro cuando se juegue por primera vez.
		if (drawGame && drawGameFirstTime){
			// drawGameFirstTime is cleared right after, so the bear is destroyed on the first
			// frame with drawGame set and not again.
			DestroyBear();
			
			drawGameFirstTime = false;
		}
		
		// Spawning is considered only while the game is unpaused and drawGame is set.
		if (IsGamePaused() == false && (drawGame == true)) {
			updateTimers();
		}
	}

	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void updateTimers() {
						
		int nGenBlocks = constants.GetObjectNumber(nLevel); //Calculamos maximo de objetos por nivel.
		
		//Calculo para determinar que timers se pueden hacer.
		boolean	boTiming1 = false;
		boolean boTiming2 = false;
		boolean boTiming4 = false;
		
		// isTimingOk takes the current flag and returns the new one; boTiming4 never goes through
		// it and is passed as false.
		boTiming1 = isTimingOk(timing1, boTiming1);
		boTiming2 = isTimingOk(timing2, boTiming2);
		// The flags are positional and go straight to updateTimersGeneral together with
		// nGenBlocks, the per-level object count.
		updateTimersGeneral(boTiming1, boTiming2, boTiming4, true, true, false, true, nGenBlocks);
	}


	//-------------------------------------------------------------------------------------------------------------------------------
	
	@SuppressLint({"WrongCall", "DrawAllocation"})
	@Override
    protected void onDrawGame(Canvas canvas) {
       
			
       // Each step has its own empty catch, so a failing step is skipped while the rest of the
       // frame still draws; game logic advances here, once per drawn frame.
       try{
    	   deleteground();
       }
	   catch(Exception e){}
       
	   try{
		   update();
       }
	   catch(Exception e){}
       
       try{
    	   addground(canvas);
       }
	   catch(Exception e){}
       
       try{
           //Change font propierties.
           textPaint.setTextSize(getWidth()/20);
           // RIGHT is restored on every frame because the overlay texts switch textPaint to
           // CENTER; the size is width/20, e.g. 64 px at 1280 px wide.
           textPaint.setTextAlign(Paint.Align.RIGHT);
		   
       }
	   catch(Exception e){}
       
       
       //Puntuacion total.
	   ScoreTotal = ScoreFruitsP1 + ScoreObjectsP1 + ScoreFruitsP2 + ScoreObjectsP2;
	   nTotalFruits = ScoreFruitsP1 + ScoreFruitsP2;
    
       try{
           DrawGround(canvas);	   
       }
	   catch(Exception e){}
       
       try{
           DrawBushes(canvas);
       }
       catch(Exception e){}
       
       try{
          	DrawTimingObjectsForPlayer1(canvas);
      	}
      	catch(Exception e){}
      	
      	try{
      		DrawTimingObjectsForPlayer2(canvas);
      	}
      	catch(Exception e){}
      	
      	// Shadows go down before any player layer, so objects and sprites cover them.
      	if (isPlayer2 && player2shadowON){
      		try{
      			DrawShadowsForPlayer2(canvas);
      		}
      		catch(Exception e){}
      	}
      	
      	if (isPlayer1 && player1shadowON){
      		try{
      			DrawShadowsForPlayer1(canvas);
      		}
      		catch(Exception e){}
      	}
       	
       	//Dibujar objetos para player2
       	if (isPlayer2){
       	    //Ahora puede hacer reinicio.
       		boReInit = true;
       		
           	try{
           		DrawHolesForPlayer2(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawFruitsForPlayer2(canvas);
       		}
       		catch(Exception e){}
       		
       		
       		try{
       			DrawBeesForPlayer2(canvas);
       		}
       		catch(Exception e){}
       		       		
       		try{
       			DrawSpikesForPlayer2(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawTreesForPlayer2(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawFiresForPlayer2(canvas);
       		}
       		catch(Exception e){}	
       		
           	try{
           		player2.onDraw(canvas);
           	}
           	catch (Exception e){}
       	}
       	
       	// Player 1 is painted after player 2 and appears on top where they overlap.
       	if (isPlayer1){
       	    //Ahora puede hacer reinicio.
       		boReInit = true;
       	
           	try{
           		DrawHolesForPlayer1(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawFruitsForPlayer1(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawBeesForPlayer1(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawSpikesForPlayer1(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
           		DrawTreesForPlayer1(canvas);
       		}
       		catch(Exception e){}
       		
       		try{
       			DrawFiresForPlayer1(canvas);
       		}
       		catch(Exception e){}	
       		
           	try{
           		player1.onDraw(canvas);
           	}
           	catch (Exception e){}
       	}
       	
       	try{
       		// Right-aligned at 95% of the width and an eighth of the height, e.g. x 1216 on a
       		// 1280-px view.
       		int posTextX = getWidth()-getWidth()/20;
       		int posTextY = getHeight()/8;
       		
       		canvas.drawText(nTotalFruits + " / " + MAX_FRUITS, posTextX, posTextY, textPaint);
       	}
       	catch(Exception e){}
       	
       	
       	//Pause button.
       	try{		              
       		buttonPause.onDraw(canvas, true);
       	}
       	catch (Exception e){}
       	
       	//Condicion PERDER.
       	if (player1dead || player2dead){
       		
       		// A death outranks the win check. The first dead frame pauses and flashes white, and
       		// endofthegame then makes later frames show the dimmed overlay with restart and menu
       		// buttons.
       		if (endofthegame == false){
       			PauseGame(true);
       			canvas.drawColor(Color.WHITE);
       		}
       		else{
       			
       			RadicalPause();
       			
       			// ARGB black with alpha 0x88 dims the scene behind the buttons.
       			canvas.drawColor(0x88000000);
       			                   			
               	//Restart button.
               	try{		              
               		buttonRestart.onDraw(canvas, false);
               	}
               	catch (Exception e){}
               	
               	try{		              
               		buttonMenu.onDraw(canvas, false);
               	}
               	catch (Exception e){}
               	
       		    //Dibujas text en el dead.
       		    try{
       		    	textPaint.setTextAlign(Paint.Align.CENTER);
       		        canvas.drawText(context.getString(R.string.gv_dead), getWidth()/2, getHeight()/2, textPaint);
       		    	DrawTextLevelInPause(canvas);
       		    }
       		    catch (Exception e){}
           			
       		}
       		
       		endofthegame = true;
       	}
       	//Condicion GANAR.
       	else if (nTotalFruits >= MAX_FRUITS) {
       		// Setting endofthegame below limits the score save and the sound to the first winning
       		// frame; later frames draw the overlay and set boYouWin.
       		if (endofthegame == false){
       			PauseGame(true);
       			canvas.drawColor(Color.WHITE);
       			
       			SaveScore(); //Guardar puntuacion final.
       			
       			PlaySoundEffect(sound_yeah);   			
       		}
       		else{
       			
       			RadicalPause();      			
       			
       			canvas.drawColor(0x88000000);
       			
       			//Facebook button.
               	try{		              
               		buttonFacebook.onDraw(canvas, true);
               	}
               	catch (Exception e){}
       			
       			//Next level button.
               	try{		              
               		buttonNextLevel.onDraw(canvas, true);
               	}
               	catch (Exception e){}
               	
               	//Restart button.
               	try{		              
               		buttonRestart.onDraw(canvas, true);
               	}
               	catch (Exception e){}
               	
               	try{		              
               		buttonMenu.onDraw(canvas, true);
               	}
               	catch (Exception e){}
               	
       		    //Dibujas text en el win.
       		    try{
       		    	textPaint.setTextAlign(Paint.Align.CENTER);
       		        canvas.drawText(context.getString(R.string.gv_win), getWidth()/2, getHeight()/2, textPaint);
       		    	DrawTextLevelInPause(canvas);
       		    }
       		    catch (Exception e){}
       			       			
       			boYouWin = true;
       		}
       		      		
       		endofthegame = true;
       	}
       	else {
       		// With no loss or win, the pause overlay shows while paused; otherwise the global
       		// pause and endofthegame are cleared on every frame.
       		if (IsGamePaused() == true){
       			
       			canvas.drawColor(0x88000000);
       			
               	//Continue button.
               	try{		              
               		buttonContinue.onDraw(canvas, true);
               	}
               	catch (Exception e){}
               	
               	//Restart button.
               	try{		              
               		buttonRestart.onDraw(canvas, true);
               	}
               	catch (Exception e){}
               	
               	//Menu button.
               	try{		              
               		buttonMenu.onDraw(canvas, true);
               	}
               	catch (Exception e){}
               	
       		    //Dibujas text en el pause.
       		    try{
       		    	textPaint.setTextAlign(Paint.Align.CENTER);
       		        canvas.drawText(context.getString(R.string.gv_pause), getWidth()/2, getHeight()/2, textPaint);
       		    	DrawTextLevelInPause(canvas);
       		    }
       		    catch (Exception e){}
       		    
       		    boPaused = true;
       		}
       		else{
       			SetPauseGlobal(false);
       			endofthegame = false;
       		}
       	}
       			
	}

	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void exitGameMode() {
		// Only the scores are cleared; the fruit total follows them on the next frame.
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		ScoreTotal = 0;
	}

	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void ReInitChild() {
		// Zeroing the speed makes the next update recompute it, and clearing the global pause lets
		// spawning resume.
		nTotalFruits = 0;
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		nTotalFruits = 0;
		ScoreTotal = 0;
		globalxSpeed = 0;
		SetPauseGlobal(false);
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------	
	
	
}

/*
 * Runs a level in which the players collect fruit while bees, fruits and bushes are spawned at
 * randomized intervals. The constructor decodes the fruit target and the hive type from the sign
 * of _maxFruits, then sets up and scales the player sprites. Each frame, onDrawGame calls update,
 * which refreshes the global scroll speed and, while play is running, calls updateTimers to check
 * the spawn intervals. These intervals are derived from the sprite width and that speed.
 * onDrawGame then paints both players' layers, the fruit counter and the pause button, and finally
 * picks a lose, win or pause overlay.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

@SuppressLint("WrongCall")
public class GameViewLevelInfiniteBees extends GameView{
	
	/**
	 * Fruit target, shown as "n / MAX_FRUITS" and compared in the win check; the constructor
	 * leaves it non-negative, and a target of 0 makes the win condition true on the first frame
	 * unless a player is already dead.
	 */
	int MAX_FRUITS;	
	/**
	 * True when the constructor gets a positive _maxFruits; updateTimers then calls updateBees,
	 * which fills four bee lists, instead of updateBeesPlayers.
	 */
	boolean isDoubleBees;
	/**
	 * Recomputed every frame in onDrawGame as ScoreFruitsP1 + ScoreFruitsP2, so setting it
	 * anywhere else lasts only until the next frame.
	 */
	int nTotalFruits;
	/**
	 * Each of these flags gates drawing that player's shadow, objects and sprite, and either one
	 * being set also sets boReInit on every frame.
	 */
	boolean isPlayer1;
	boolean isPlayer2;
	
	//-------------------------------------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------------
		
	public GameViewLevelInfiniteBees(Context context){
	    super(context);	   
	}
	
	//Creacion del contexto.
	public GameViewLevelInfiniteBees(Context context, String _strPlayer1, String _strPlayer2, int _width, int _height,
			                     int _level, int _world, int _maxFruits, boolean player1, boolean player2) {
		super(context, _strPlayer1, _strPlayer2);
		
		width = _width;
		height = _height;
		strPlayer1 = _strPlayer1;
		strPlayer2 = _strPlayer2;
		nLevel = _level;
		nWorld = _world;
		
		//El signo de _maxFruits indica el tipo de panal.
		if (_maxFruits > 0){
			isDoubleBees = true;
		}
		else{
			// Zero lands here too; negating keeps the stored target non-negative, e.g. -25 gives
			// MAX_FRUITS 25 with isDoubleBees false.
			isDoubleBees = false;
			_maxFruits *= -1;
		}
		
		//Maxima cantidad de frutas.
		MAX_FRUITS = _maxFruits;
		
		//Players en juego.
		isPlayer1 = player1;
		isPlayer2 = player2;
		
		SelectScenarioLevel(_level);
		bitmapInitImportant();
		InitThread(100, 1);
		// Init dereferences player1bmp, player2bmp, player3bmp and shadowbmp, so they must already
		// be set by the calls above.
		Init();
		InitThread(200, 2);
		textInit();
		LoadScore(context);
	    
	}
	

	//-------------------------------------------------------------------------------------------------------------------------------

	public void Init() {
		// Clears both players' scores, the fruit total and the scroll speed; a globalxSpeed of 0
		// is replaced on the next update while bResizeGlobalSpeed is false.
		Game = "InfiniteBees";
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
			posOkNeg = false;
			MAX_FRUITS *= -1;
		}
		
		InitPlayers(posOkNeg);
		
	    //Escalar tamanos de players.
	    double scale = FindScalePlayers(); 
    	// Sizes are truncated to int, and a scale small enough to give a width or height of 0
    	// makes Bitmap.createScaledBitmap throw IllegalArgumentException. Each call scales the
    	// current bitmap, so running Init a second time multiplies the scale again.
    	player1bmp = Bitmap.createScaledBitmap(player1bmp, (int)(player1bmp.getWidth()*scale), (int)(player1bmp.getHeight()*scale), true);
	    player2bmp = Bitmap.createScaledBitmap(player2bmp, (int)(player2bmp.getWidth()*scale), (int)(player2bmp.getHeight()*scale), true);
	    player3bmp = Bitmap.createScaledBitmap(player3bmp, (int)(player3bmp.getWidth()*scale), (int)(player3bmp.getHeight()*scale), true);
	    
	    //create players.
	    player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight()/playerRows*2, strPlayer1);
	    player2 = new Player2(this, player2bmp, player1bmp.getWidth()/playerColumns*2, player2bmp.getHeight()/playerRows, strPlayer2);
	    
	    player1shadow = new Shadows(this, shadowbmp, 0, 0, strPlayer1);
	    player2shadow = new Shadows(this, shadowbmp, 0, 0, strPlayer2);
	    
	    // The intro bear starts left of the view, at minus one sixth of its scaled sheet width,
	    // and update destroys it once play begins.
	    bearIntroPlayer = new BearIntro(this, player3bmp, 0 - player3bmp.getWidth()/6, 0, false);	    
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void update() {
		// While bResizeGlobalSpeed is false, the speed is recalculated on every frame rather than
		// once.
		if (!bResizeGlobalSpeed){
			CalculateGlobalSpeedForLevels();
			globalxSpeed = CalculeGlobalXSpeed();
		}
		
		//Destruir el oso de la intro cuando se juegue por primera vez.
		if (drawGame && drawGameFirstTime){
			// Clearing drawGameFirstTime afterwards keeps DestroyBear from running again on later
			// frames.
			DestroyBear();
			
			drawGameFirstTime = false;
		}
		
		// Spawning is checked only while the game is unpaused and drawGame is set, so nothing
		// appears during the intro or under the pause overlay.
		if (IsGamePaused() == false && (drawGame == true)) {
			updateTimers();
		}
	}

	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void updateTimers() {
		Random randBlocks = new Random();
		constants.GetObjectNumber(nLevel);
		int nBlocks = 0;
				
		//Calculando intervalo segun el ancho del player y la velocidad de los objetos.
		//Si hay error, se va a 1000.
		try{
			// Integer math, left to right: with a sheet 120 px wide and globalxSpeed -8, 240 / -8
			// = -30, which is negated to 30 and divided by 3, giving nBlocks 10. Because nBlocks
			// is an int, globalxSpeed is integral, so a speed of 0 throws ArithmeticException and
			// the catch falls back to 1000; a null player1bmp does the same.
			nBlocks = player1bmp.getWidth()*2/globalxSpeed*-1/3;	
		}
		catch(Exception e){
			nBlocks = 1000;
		}
		
		CheckSkippedFrames();
		
		// These two timers are zeroed on every call, whether or not anything spawns.
		timerBlocksP1 = 0;
		timerBlocksP2 = 0;
		
		int random = 1;
		// The interval is randomized only when both the level and the world differ from 1;
		// otherwise random stays 1 and calculus equals nBlocks.
		if (nLevel != 1 && nWorld != 1){
			random = randBlocks.nextInt(5);
		}
		
		// With nBlocks 10, random values 0 to 4 give (3 to 7)*10/4 = 7, 10, 12, 15 or 17 after
		// integer division.
		int calculus = ((random + 3)*nBlocks / 4); 
		
		//Segun el tipo de panal.
		if (isDoubleBees == false){
			
			// A bee wave spawns once timerBees passes half of calculus, e.g. above 5 when calculus
			// is 10; both hive types share this threshold and differ only in the spawn method, and
			// the timer is zeroed only when a wave spawns.
			if (timerBees > calculus/2){			
				updateBeesPlayers();
				timerBees = 0;
			}
		}
		else if (timerBees > calculus/2){
			
			updateBees();
			timerBees = 0;
		}
		
		//Update Fruits
		Random randFruits = new Random();
		// Fruits need timerFruits above 1 to 4 times calculus, e.g. 10, 20, 30 or 40 when calculus
		// is 10. A fresh value is drawn on each call, so the threshold moves from call to call.
		random = randFruits.nextInt(4);
		if (timerFruits > (random + 1)*calculus){
			updateFruitsPlayers();
			timerFruits = 0;
		}
		
		//Update Bushes
		Random randBushes = new Random();
		// Bushes follow the same 1-to-4-times-calculus rule, with their own random draw.
		random = randBushes.nextInt(4);
		if (timerBushes > (random + 1)*calculus){
			updateBushes();
			timerBushes = 0;
		}
	}

	//-------------------------------------------------------------------------------------------------------------------------------

	private void updateBees() {
		//agregar abejas para ambos players.
		try{
		// Each add has its own try, so a failure building one bee does not stop the other lists
		// from getting theirs. New bees start at x = getWidth(), the right edge of the view, with
		// y 0.
		bees1.add(new Bees(this, beebmp, getWidth(), 0, restarts));
		}
	    catch (Exception e){}
		
		try{
		beesS1.add(new Bees(this, beebmp, getWidth(), 0, restarts));
		}
	    catch (Exception e){}
		
		//Desplazadas un frame de player a la derecha.
		try{
		// Shifted right by one frame of player2bmp, which is the sheet width divided by
		// playerColumns.
		bees2.add(new Bees(this, beebmp, (getWidth() + player2bmp.getWidth()/playerColumns), 0, restarts));
		}
	    catch (Exception e){}
		
		try{
		beesS2.add(new Bees(this, beebmp, (getWidth() + player2bmp.getWidth()/playerColumns), 0, restarts));
		}
	    catch (Exception e){}
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------
	
	@SuppressLint({"WrongCall", "DrawAllocation"})
	@Override
    protected void onDrawGame(Canvas canvas) {
       
			
       // Every step has its own empty catch, so an exception skips only that step and the rest of
       // the frame is still drawn. Game logic runs from here through update, so it advances once
       // per drawn frame.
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
           // The alignment is reset to RIGHT on every frame because the lose, win and pause texts
           // switch textPaint to CENTER. The text size is a twentieth of the width, e.g. 64 px on
           // a view 1280 px wide.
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
      	
      	// Shadows are drawn before the player layers, so they end up underneath the objects and
      	// sprites.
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
       	
       	// Player 1's layer is painted after player 2's, so where they overlap, player 1 shows on
       	// top.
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
       		// The counter's right edge sits at 95% of the width (1216 on a 1280-px view) and an
       		// eighth of the height down, using the RIGHT alignment set above.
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
       		
       		// Death is tested before the win, so a frame that has both shows the loss. The first
       		// such frame pauses and flashes white; endofthegame is then set, and later frames show
       		// the dimmed overlay with restart and menu buttons.
       		if (endofthegame == false){
       			PauseGame(true);
       			canvas.drawColor(Color.WHITE);
       		}
       		else{
       			
       			RadicalPause();
       			
       			// 0x88000000 is ARGB black with alpha 0x88, which dims the frozen scene without
       			// hiding it.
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
       		// The score save and sound happen only on the first winning frame, because
       		// endofthegame is set true below. Later frames draw the overlay and set boYouWin.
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
       		// Neither lost nor won: draw the pause overlay if the game is paused; otherwise clear
       		// the global pause and endofthegame on every frame.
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
		// Only the score fields are cleared; nTotalFruits is rebuilt from them on the next frame.
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		ScoreTotal = 0;
	}

	//-------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void ReInitChild() {
		// Zeroing globalxSpeed lets the next update recompute it while bResizeGlobalSpeed is
		// false. Lifting the global pause lets spawning resume.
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

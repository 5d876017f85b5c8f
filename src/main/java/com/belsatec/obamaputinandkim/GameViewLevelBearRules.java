/*
 * Runs a timed survival level: a bear (player3) paces across the screen, taps on the lower half
 * call player3.ontouch, and the round is won by keeping the bear's lives above zero until the
 * countdown runs out. The constructor stores size, level and time, then Init builds scaled
 * players, shadows, the bear and its lives counter. Each frame, onDrawGame starts the countdown
 * thread once per round, calls update to move the bear and produce objects, draws the scene, then
 * chooses between win, pause and loss. The countdown thread and the drawing code share segundos,
 * strTime, sobrevivido and endofthegame. ReInitChild stops the old clock and clears timerstarted
 * so that the next frame starts a new one.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

@SuppressLint("WrongCall")
public class GameViewLevelBearRules extends GameView {
	
	//--------Variables nivel oso-------------------
	int nVeces = 1;
	
	
	/**
	 * Bear lives, copied from bearLives each frame while the round runs; zero or less makes
	 * onDrawGame end the round as a loss.
	 */
	int nVidas = 1;
	boolean finaldeljuego;
	int counter;
	/**
	 * Seconds left, counted down by the timer thread; the round counts as survived once this drops
	 * below 1.
	 */
	int segundos;
	/**
	 * Round length in seconds; Init turns a negative value into its absolute value, so later
	 * resets start from that value.
	 */
	int MAX_TIME;
	Thread thread;
	/**
	 * strTime is reset to the full time when the round ends, while strTimeAux keeps the last value
	 * shown; DrawText uses strTimeAux on the end screens.
	 */
	String strTime;
	String strTimeAux;
	/**
	 * Set by the timer thread when the count falls below 1; onDrawGame treats it as a win only
	 * while the bear still has lives.
	 */
	boolean sobrevivido=false;
	int MAX_LIVES = 3;
	/**
	 * False until onDrawGame starts the countdown for the current round; ReInitChild clears it so
	 * the next frame starts a fresh clock.
	 */
	boolean timerstarted = false;
	/**
	 * Loop condition of the timer thread, which sets it false itself when it starts.
	 */
	boolean finished = true;
	boolean player3dead;
	//--------------------------------------------
	
	//-----Constructor e inicializador--
	public GameViewLevelBearRules(Context context, String strPlayer1,String strPlayer2,int nWidth,int nHeight,int nLevel,int nWorld,int nTime) {
		// Order matters: MAX_TIME must be set before Init, which reads it and may negate it, and
		// width must be set before Init places player3 against the right edge.
		super(context,strPlayer1,strPlayer2);
		width = nWidth;
		height = nHeight;
		
		this.strPlayer1 = strPlayer1;
		this.strPlayer2 = strPlayer2;
		this.nLevel = nLevel;
		this.nWorld = nWorld;
		MAX_TIME = nTime;
		
		SelectScenarioLevel(nLevel);
		
		bitmapInitImportant();
		
		InitThread(50,1);
		
		Init();
		
		InitThread(100,2);
		
		textInit();
		
		LoadScore(context);
		
	}
	
	//-----Constructor parcial---------
	public GameViewLevelBearRules(Context context) {
		// Builds only the GameView base; no level state, players or timer are set up.
		super(context);
	}
	//--------------------------------
	
	
	@Override
	public void ReInitChild(){
		
		// Flags are cleared so that the win and loss checks in onDrawGame start from a running
		// round.
		finished = false;
		endofthegame = false;
		sobrevivido = false;
		player3dead = false;
		finaldeljuego = false;
		
		counter = 1;
		timerstarted = false;
		segundos = MAX_TIME;
		strTime = MAX_TIME+" s";
		
		nVidas = MAX_LIVES;
		
		// Clearing the reference after the interrupt leaves no clock running until onDrawGame sees
		// timerstarted false and calls CuentaAtras again.
		if ((thread!=null) && (thread.isAlive())){
			thread.interrupt();
		}
		
		
		thread = null;
		
		// Each status reset sits in its own try, so a failure on one player does not skip the
		// others.
		try { player1.SetQuemado(false); } catch (Exception e) {  }
		try {player2.SetQuemado(false); } catch (Exception e) {  }
		
		try { player1.SetInvisible(false); } catch (Exception e) {  }
		try {  player2.SetInvisible(false);
		} catch (Exception e) {  }
		
		try { player1.SetCongelado(false); } catch (Exception e) {  }
		try {  player2.SetCongelado(false);
		} catch (Exception e) {  }
		
		RadicalStart();
		
		ScoreFruitsP1=0;
		ScoreObjectsP1=0;
		
		ScoreFruitsP2=0;
		ScoreObjectsP2=0;
		
		ScoreTotal=0;
		
		globalxSpeed=0;
		
	}
	
	//------------------Inicializadores------
	public void Init(){
		
		// Replaces player1bmp, player2bmp and player3bmp with scaled copies, so calling it a
		// second time would scale the already scaled bitmaps again.
		Game = "Battle";
		
		ScoreFruitsP1=0;
		ScoreObjectsP1=0;
		
		ScoreFruitsP2=0;
		ScoreObjectsP2=0;
		
		ScoreTotal=0;
		
		globalxSpeed=0;
		
		player3dead = false;
		finaldeljuego = false;
		
		boolean positivo = true;
		
		// a negative time flips the players and is used as its absolute value
		if (MAX_TIME < 0){
			positivo = false;
			MAX_TIME = -1*MAX_TIME;
		}
		
		
		InitPlayers(positivo);
		
		// One factor scales all three player bitmaps, so their sizes stay in proportion; for
		// example, 0.5 turns a 400 by 300 sheet into 200 by 150.
		double scale = FindScalePlayers();
		
		//Scale bmp player1 and player2
		player1bmp = Bitmap.createScaledBitmap(player1bmp, (int)(player1bmp.getWidth()*scale), (int)(player1bmp.getHeight()*scale), true);
		player2bmp = Bitmap.createScaledBitmap(player2bmp, (int)(player2bmp.getWidth()*scale), (int)(player2bmp.getHeight()*scale), true);
		
		//Scale bmp player3
		player3bmp = Bitmap.createScaledBitmap(player3bmp, (int)(player3bmp.getWidth()*scale), (int)(player3bmp.getHeight()*scale), true);
		
		
		
		player1 = new Player1(this,player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight() / playerRows * 2,strPlayer1);
        player2 = new Player2(this,player2bmp, player1bmp.getWidth() / playerColumns * 2, player2bmp.getHeight() / playerRows,strPlayer2);
		
        player1shadow = new Shadows(this,shadowbmp, 0, 0,strPlayer1);
        player2shadow = new Shadows(this,shadowbmp, 0, 0,strPlayer2);
        
		// The bear starts at the top right, two frame widths in from the view's width.
		player3 = new Player3(this,player3bmp, width - (player3bmp.getWidth() / playerColumns * 2), 0);
		bearLives = new BearLives(this,bearLivesbmp,0,0,nLevel,constants);
		// Starts at 3 lives; update later sets the count to MAX_LIVES.
		bearLives.SetLives(3);
		
		// The intro bear starts off screen to the left by a sixth of its sheet width.
		bearIntroPlayer = new BearIntro(this,player3bmp,0 - (player3bmp.getWidth() / 6),0,false);
		
		 
	}
	//----------------------------------------
	
	//-----Metodo de pulsacion de la pantalla---
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// getActionIndex picks the pointer that just went down, so a second finger reports its own
		// position rather than the first finger's.
		int pointerIndex = event.getActionIndex();
        int maskedAction = event.getActionMasked();

        float eGetX = event.getX(pointerIndex);
        float eGetY = event.getY(pointerIndex);
        
        switch (maskedAction) {
        	case MotionEvent.ACTION_DOWN:
        	case MotionEvent.ACTION_POINTER_DOWN:
        				
        		// Taps count only while the game scene is shown, not during the intro or end
        		// sequences.
        		if ( ( !drawIntro) && (drawGame) && (!drawEnd) ){
        		
        			if (boShowEndWorld){
        			
        				FinalizarJuego();
            			
            			}else{
        
			        		// While the bear is alive, a tap in either lower quarter calls
			        		// player3.ontouch. The bounds are strict, so on a 1080 by 1920 view a
			        		// tap at (300, 1500) hits the left half, and a tap at (540, 1500) or
			        		// on y = 960 hits neither.
			        		if (!player3dead){
		        		
				        		int button1X = 0;
				        		int button2X = this.getWidth() / 2;
				        		int buttonY = this.getHeight() / 2;
			        		
			        			if (eGetX > button1X && eGetX < button2X && eGetY > buttonY && eGetY < this.getHeight()){
			        				if (! IsGamePaused()){
			        					try { 
			                				player3.ontouch();
			                			} catch (Exception e) {
			                			}
			        				}
			        			}
			        		
			        			if (eGetX > button2X && eGetX < this.getWidth() && eGetY > buttonY && eGetY < this.getHeight()){
			        				if (! IsGamePaused()){
			        					try { 
			                				player3.ontouch();
			                			} catch (Exception e) {
			                			}
			        				}
			        			}
			        		
			        			//button pause
			        			if (eGetX > buttonPause.returnX() && eGetX < buttonPause.returnX() + buttonPause.getWidth() && eGetY > buttonPause.returnY() && eGetY < buttonPause.returnY() + buttonPause.getHeight()){
			        				
			        				// The pause button is ignored once the round has ended, so the
			        				// end screen cannot be unpaused.
			        				if (!endofthegame){
			        					if (! IsGamePaused()){
			        					
			        						PauseGame(true);
			        						
			        					}else{
			        						PauseGame(false);		
			        					}
			        				}
			        			}
			        		
			        			//---------------------------------------------------
			        			// winning screen
			        			if (boYouWin){
			        				
			        				if (eGetX > buttonNextLevel.returnX() && eGetX < buttonNextLevel.returnX() + buttonNextLevel.getWidth() && eGetY > buttonNextLevel.returnY() && eGetY < buttonNextLevel.returnY() + buttonNextLevel.getHeight()){
			        					// commit writes the flag synchronously, so it is stored
			        					// before GoToMenu leaves the level.
			        					prefs.edit().putBoolean("ChangeLevelStory", true).commit();
			        					GoToMenu();
			        					}//if toca next level
			            		//---------------------------------------------------
			        				if (eGetX > buttonRestart.returnX() && eGetX < buttonRestart.returnX() + buttonRestart.getWidth() && eGetY > buttonRestart.returnY() && eGetY < buttonRestart.returnY() + buttonRestart.getHeight()){
			        					RestartGame();												
			        					}//if toca restart
			            		//---------------------------------------------------
			        				if (eGetX > buttonMenu.returnX() && eGetX < buttonMenu.returnX() + buttonMenu.getWidth() && eGetY > buttonMenu.returnY() && eGetY < buttonMenu.returnY() + buttonMenu.getHeight()){
			        					
			        					GoToMenu();
			        					
			        					} //if toca menu
			        				//----------------Facebook ------------------------
			        				
			        				
			        				if (eGetX > buttonFacebook.returnX() && eGetX < buttonFacebook.returnX() + buttonFacebook.getWidth() && eGetY > buttonFacebook.returnY() && eGetY < buttonFacebook.returnY() + buttonFacebook.getHeight()){
			        					
			        					PostToFacebook(); 
			        					
			        				} //if toca facebook
			        				
			        			}else {		
						//--------------------------------------------------- 
			        	
			        	//---------pause menu------------------------
			        	if (boPaused){
			        		// Continue unpauses and clears boPaused; onDrawGame sets it again on
			        		// each frame that the game stays paused.
			        		if (eGetX > buttonContinue.returnX() && eGetX < buttonContinue.returnX() + buttonContinue.getWidth() && eGetY > buttonContinue.returnY() && eGetY < buttonContinue.returnY() + buttonContinue.getHeight()){
			        			PauseGame(false);
			        			boPaused = false;
			        			
			            		}//if toca boton
			            		//---------------------------------------------------
			            		
			        		if (eGetX > buttonRestart.returnX() && eGetX < buttonRestart.returnX() + buttonRestart.getWidth() && eGetY > buttonRestart.returnY() && eGetY < buttonRestart.returnY() + buttonRestart.getHeight()){
			        			RestartGame();
			        			
			            		}//if toca boton
			            		//---------------------------------------------------
			        		if (eGetX > buttonMenu.returnX() && eGetX < buttonMenu.returnX() + buttonMenu.getWidth() && eGetY > buttonMenu.returnY() && eGetY < buttonMenu.returnY() + buttonMenu.getHeight()){
			        			GoToMenu();
			        			
			            		} //if toca menu
			        		
			        	//--------------------------------------------------------------------
			        	
			        }	
			        	} 
			        	//---------------------------------------------------
		        	} else { // bear dead: game over
		        		
		        		// After the bear dies, these buttons respond only once onDrawGame has set
		        		// endofthegame, so taps during the white flash frame are ignored.
		        		if (eGetX > buttonRestart.returnX() && eGetX < buttonRestart.returnX() + buttonRestart.getWidth() && eGetY > buttonRestart.returnY() && eGetY < buttonRestart.returnY() + buttonRestart.getHeight()){
        					if (endofthegame){
        						RestartGame();
        					}
		        		}
		        		
		        		//---------------------------------------------------
        			if (eGetX > buttonMenu.returnX() && eGetX < buttonMenu.returnX() + buttonMenu.getWidth() && eGetY > buttonMenu.returnY() && eGetY < buttonMenu.returnY() + buttonMenu.getHeight()){
        				if (endofthegame){
        					GoToMenu();
        				}
        			}
        		
        			if (endofthegame && (Game.compareTo("FreePlay") == 0)){ //valid in FreePlay Game Mode only
        			//---------------Facebook--------------------------------------------------
	        			if (eGetX > buttonFacebook.returnX() && eGetX < buttonFacebook.returnX() + buttonFacebook.getWidth() && eGetY > buttonFacebook.returnY() && eGetY < buttonFacebook.returnY() + buttonFacebook.getHeight()){
		        			PostToFacebook();
		        				
	        			}
        			} 
		        //---------------------------------------------------
		        	}
        		}
        }
        	
       
        			
        			break;
        	}
        
        
        // Every event is consumed and triggers a redraw, whatever its action.
        invalidate();
    
        return true;
	}
	
	//--------------UPDATE----------------------------------------
	@Override
	public void update() {
		
		// Runs on each frame while bResizeGlobalSpeed is false: it recomputes the speed for the
		// level and refills the bear's lives to MAX_LIVES.
		if (!bResizeGlobalSpeed){
			
			CalculateGlobalSpeedForLevels();//calculate globalspeed for level
			
			nVeces = 1;
			
			globalxSpeed = CalculeGlobalXSpeed();
			
			bearLives.SetLives(MAX_LIVES);		
			}
		
		// Fruits are cleared once, on the first game frame.
		if ((drawGame) && (drawGameFirstTime)){
			DestroyFruits();	
			drawGameFirstTime = false;
		}
		
		// Once the round ends nVidas is no longer refreshed, so the result decided in onDrawGame
		// stays fixed.
		if (!endofthegame){
			nVidas = bearLives.GetLives();
		}
		
		//-----------------Player 3 bear movement--
		
		try {
			
			// The bear backs up by an eighth of the global speed and advances by a quarter, so it
			// advances twice as fast; a speed of 16 gives steps of 2 back and 4 forward.
			if (!avanzar){
			player3.Retroceder(-1*globalxSpeed/8);
			}else{
				player3.Avanzar(-1*globalxSpeed/4);		
				}
			
		// Reaching either edge flips the direction, so the bear paces back and forth.
		if (  (player3.MaxLeft()) ){
			
        	avanzar = true;
        	
        }
        
        if ( (player3.MaxRight()) ){
        
        		avanzar = false;
        		
        	}
	
		} catch (Exception e) {
			}
		
		//-----------------------------------------------			
		//Timers produce objects
		if ((!IsGamePaused()) && drawGame) {
			// Objects are produced only while the game is unpaused and the game scene is drawn.
			updateTimers();
			
		}}

	@Override
	public void updateTimers(){
		
		// Object count by level: below 5 gives 4, 5 to 14 give 3, 15 to 19 give 2, and 20 or more
		// keep the default 3; for example, level 17 gets 2.
		int objetos = 3;
		
		
		if (nLevel < 5){
			objetos = 4;
		} else if (nLevel < 10){
			objetos = 3;
		} else if (nLevel < 15){
			objetos = 3;
		} else if (nLevel < 20) {
			objetos = 2;
		} 
		
		
		boolean boTiming1 , boTiming2, boTiming4;
    	
    	// Only timing1 and timing2 are checked; boTiming4 is always passed as false.
    	boTiming1 = false; boTiming2 = false; boTiming4 = false;
    	
    	boTiming1 = isTimingOk(timing1, boTiming1);
    	boTiming2 = isTimingOk(timing2, boTiming2);
    	
		updateTimersGeneral(boTiming1,boTiming2,boTiming4,true,true,false,false,objetos);
		
	}

	@SuppressLint({ "WrongCall", "DrawAllocation" })
	@Override
	protected void onDrawGame(Canvas canvas){
		
		
		// On the first frame of a round, RadicalStart is called until IsGamePaused is false, and
		// then the countdown thread starts once.
		if (!timerstarted){
			
			while (IsGamePaused()){
				RadicalStart();
				player3dead = false;
				finaldeljuego = false;
			}
			
			CuentaAtras();
			timerstarted = true;
		}
		
		try {
			deleteground();
		} catch (Exception e) {
		}
		
		
		// Each step has its own try, so one failing draw does not stop the rest of the frame.
		try {
			update();
        } catch (Exception e) {
        	}
		
		try {
			
			addground(canvas);
			
        } catch (Exception e) {
        }
        
        try {
        	
        	textPaint.setTextSize(this.getWidth()/20);
        	textPaint.setTextAlign(Paint.Align.RIGHT);
        	
        	} catch (Exception e) {
        	}
		
		try {
			DrawGround(canvas);
		} catch (Exception e) {
		}
		
		try { DrawBearLives(canvas); } catch (Exception e) {  }
		
		try {
			//----Text draw---
			DrawText(canvas);
			
		} catch (Exception e) {
		}
		
		
		try {
			
			DrawBushes(canvas);
			
		} catch (Exception e) {
		}
		
		
		try {
			DrawTimingObjectsForPlayer1(canvas);
		} catch (Exception e) {
		}
		
		try {
			DrawTimingObjectsForPlayer2(canvas);
		} catch (Exception e) {
		}
		
		//shadowsON
		if (player2shadowON){
			try {
				DrawShadowsForPlayer2(canvas);
			} catch (Exception e) {
			}
		}
		
		if (player1shadowON){
            try { 
            	DrawShadowsForPlayer1(canvas);
            } catch (Exception e) {
            }
		}
		
		//-------------------------------------------------Little Rocks skills draw---------------------------------
		boReInit = true;
		try { DrawLittleRocksForPlayer2(canvas); } catch (Exception e) {  }
		
		
		// Draw order sets layering: player2, then the bear, then player1's rocks and player1, so
		// player1 appears on top.
		try {	
			player2.onDraw(canvas);	
		} catch (Exception e) {
		}
		
		try {	
			player3.onDraw(canvas);	
		} catch (Exception e) {
		}
		
		
		boReInit = true;
		try { DrawLittleRocksForPlayer1(canvas); } catch (Exception e) {  }
	
		try {	
			player1.onDraw(canvas);	
		} catch (Exception e) {
		}
		
		try {
			buttonPause.onDraw(canvas,true); 
		} catch (Exception e) {
		}
		
		
		//---------------victory or lose condition---------------
    	if (nVidas <=0){
    		// Loss is checked before win, so a bear with no lives loses even if time also ran out.
    		player3dead = true;
    		
    	}
	        
        if (( !player3dead) && (nVidas >0) ) {
	        	
	        	if (sobrevivido){//si se sobrevive hasta el final del tiempo, gana
	        		
	        		// Ending takes two frames. The first pauses, flashes white, saves the score
	        		// and plays a sound. Because endofthegame is then set, later frames draw the
	        		// win screen instead.
	        		if (!endofthegame){
	        			
	        			PauseGame(true);
		        		canvas.drawColor(Color.WHITE);//blanco
		        		
		        		SaveScore();
		        		
		        		PlaySoundEffect(sound_yeah);
	        		}else{ // YOU WIN, this is the win screen
	        			
	        			RadicalPause();

	    				canvas.drawColor(Color.argb(136, 0, 0, 0));
	    
	    			
	    				try {
	        				buttonFacebook.onDraw(canvas,true);	
	        				} catch (Exception e) {
	        				}
	    				
	        			try {
	        				buttonNextLevel.onDraw(canvas,true);	
	        				} catch (Exception e) {
	        				}
	        		
	        			try {
	        				buttonRestart.onDraw(canvas,true);	
	        				} catch (Exception e) {
	        				}
	        			
	        			try {
	        				buttonMenu.onDraw(canvas,true);
	        			} catch (Exception e) {
	        			}
	        			
	        			try {
	        			
	        				
	        				textPaint.setTextAlign(Paint.Align.CENTER);
	        				canvas.drawText(context.getString(R.string.gv_win),this.getWidth()/2, this.getHeight()/2, textPaint);
	        			
	        				DrawTextLevelInPause(canvas);
	        				
	        			} catch (Exception e) {
	        			}
	        			// boYouWin routes later taps to the win screen buttons in
	        			// dispatchTouchEvent.
	        			boYouWin = true;
	        			}
	        			
					// Setting endofthegame also makes the timer thread's loop exit and stops
					// update from refreshing nVidas.
					endofthegame = true;
	        		
				} else{
					
					if (IsGamePaused()){
						//just draw on screen
						
						canvas.drawColor(Color.argb(136, 0, 0, 0));
						
						try {
							buttonContinue.onDraw(canvas,true);	
							} catch (Exception e) {
							}
						
						try {
							buttonRestart.onDraw(canvas,true);	
							} catch (Exception e) {
							}
							
						try {
						buttonMenu.onDraw(canvas,true);
						} catch (Exception e) {
						}
							
						try {
							
							
							textPaint.setTextAlign(Paint.Align.CENTER);
							canvas.drawText(context.getString(R.string.gv_pause),this.getWidth()/2, this.getHeight()/2, textPaint);
							
							DrawTextLevelInPause(canvas);
							
						} catch (Exception e) {
						}
						
					// boPaused routes taps to the pause menu buttons in dispatchTouchEvent.
					boPaused = true;
						
					}else{
						
						// The round is still running and not paused, so the global pause is
						// cleared and the end flag kept false.
						SetPauseGlobal(false);
						endofthegame = false;
						
					}
        }
	        
        
    }
    else{
    	// Loss uses the same two-frame pattern as a win, and its screen offers only restart and
    	// menu.
    	if (!endofthegame){
    		PauseGame(true);   		
    		canvas.drawColor(Color.WHITE);//blanco
    	}
		else{
			
			RadicalPause();

			canvas.drawColor(Color.argb(136, 0, 0, 0));

			try {
				buttonRestart.onDraw(canvas,false);	
				} catch (Exception e) {
				}
			
			try {
				buttonMenu.onDraw(canvas,false);
				} catch (Exception e) {
				}
			
			try {
				
			
				textPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(context.getString(R.string.gv_dead),this.getWidth()/2, this.getHeight()/2, textPaint);
							
				DrawTextLevelInPause(canvas);
				
			} catch (Exception e) {
			}
			
		}
		endofthegame = true;
    }

}
	//--------------restart button-------------
	@Override
	public void RestartGame(){
		
		// player3dead and finaldeljuego are cleared again after ReInit, then the game is forced
		// out of pause the same way onDrawGame does it.
		ReInit();
		player3dead = false;
		finaldeljuego = false;
		
		// restarts wraps to 0 past two billion, so the increment never reaches the int limit of
		// 2147483647.
		restarts++;
		if (restarts > 2000000000){
			restarts = 0;
		}
		
		while (IsGamePaused()){
			RadicalStart();
			player3dead = false;
			finaldeljuego = false;
		}
		
	}
	//---------------------------------------------------
	
	//------Temporizador-----------------------------
	
	public void CuentaAtras(){
	
		// Starts the round clock in a new thread that reads and writes the same fields as the
		// drawing code.
		counter = 1;
		
		finished = false;
			
				thread = new Thread()
				{
			   		@Override 
			   		public void run() {
			   			
			   				// The thread clears the end flags itself before counting, so a new
			   				// round starts unfinished even if the previous one ended.
			   				finished = false;
			   				endofthegame = false;
			   				sobrevivido = false;
			   				
			   			// 20 ticks of 50 ms make one second
			   			while ((!sobrevivido) && (!finished) && (!endofthegame) ){
			   				
			   				try {
			   					
			   					// counter advances only while the game is unpaused and running, so
			   					// pausing freezes the clock. With 30 seconds left, 20 ticks later
			   					// segundos is 29 and strTime reads "29 s".
			   					if (counter >= 20){
			   						segundos--;
			   						strTime = segundos+" s";
			   						strTimeAux = strTime;
			   						counter = 1;
			   					}else if (!IsGamePaused() && !endofthegame){
			   						counter++;
			   					}
							
			   					sleep(50);
			   					
			   				} catch (InterruptedException e) {
			   					// A restart interrupts this clock, which then ends, so only the
			   					// new round's clock counts down.
			   					return;
			   				} catch (Exception e) {
			   					// Any other error is logged and the loop goes on.
			   					Log.e("tag",e.getMessage());
			   				}
			   				
			   				// Once the count falls below 1, sobrevivido ends the loop, and
			   				// onDrawGame reads it as a win if the bear has lives.
			   				if (segundos < 1){
			   					sobrevivido = true;
			   				}
			   				
			   				// When the round ends, the visible count goes back to the full time
			   				// for the next round, while strTimeAux keeps the last value shown.
			   				if (endofthegame){
			   					segundos = MAX_TIME;
			   					strTime = MAX_TIME+" s";
			   					counter = 1;
			   					
			   				}
			   			}
			   			
			   		}
				};
				
				thread.start();
				
				
	}
	
	//-------------Draw Text-----------------
	public void DrawText(Canvas canvas){
		// Text is right-aligned a twentieth of the width from the right edge and an eighth of the
		// height down; on a 1280 by 720 view the size is 64 and the anchor is (1216, 90).
		int posTextX = (this.getWidth() - this.getWidth()/20);
    	int posTextY = this.getHeight()/8;
    	
    	textPaint.setTextSize(this.getWidth()/20);
    	textPaint.setTextAlign(Paint.Align.RIGHT);
    	
    	if (endofthegame){
    		canvas.drawText(strTimeAux, posTextX, posTextY, textPaint);
    	}else{
    		canvas.drawText(strTime, posTextX, posTextY, textPaint);
    	}
	}
	
	
	@Override
	public void exitGameMode(){
		// Clears every score when leaving the mode, so none carry over.
		ScoreFruitsP1=0;
		ScoreObjectsP1=0;
		
		ScoreFruitsP2=0;
		ScoreObjectsP2=0;
		
		ScoreTotal=0;
		}
	
	}

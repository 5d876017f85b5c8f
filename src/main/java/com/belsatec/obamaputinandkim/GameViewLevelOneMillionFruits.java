/*
 * Runs a fruit-collecting level whose goal is a fruit count, drawing one frame per onDrawGame call
 * on top of the shared GameView machinery. The constructor loads the scenario and bitmaps, runs
 * Init between the two InitThread calls, then prepares the text and the stored score. Each frame,
 * onDrawGame first calls update, which recomputes speed when needed and, while unpaused, drives
 * spawning through updateTimers. It then sums the per-player scores, draws the scene in layers and
 * picks one of four screens: dead, won, paused or running. endofthegame lets the dead and won
 * screens do one-time work on their first frame only.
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
public class GameViewLevelOneMillionFruits extends GameView{


	/**
	 * Sum of both players' fruit scores, rebuilt every frame in onDrawGame and compared against
	 * MAX_FRUITS for the win.
	 */
	int nTotalFruits;
	/**
	 * Fruit goal, 100 times the constructor's fruits argument; a negative value is made positive
	 * in Init, which also flips the flag given to InitPlayers.
	 */
	int MAX_FRUITS;
	/**
	 * Select which players' shadows, obstacle layers and sprites are drawn each frame.
	 */
	boolean isPlayer1,isPlayer2;
	
//********************************************************************* INIT METHOD

	public GameViewLevelOneMillionFruits(Context context) {
		super(context);
	}

	public GameViewLevelOneMillionFruits(Context context, String strPlayer1,String strPlayer2,
			int nWidth, int nHeight, int nLevel, int nWorld, int fruits, boolean isPlayer1, boolean isPlayer2) {

		super(context,strPlayer1,strPlayer2);
		
		this.width = nWidth; this.height = nHeight;
		this.strPlayer1 = strPlayer1; this.strPlayer2 = strPlayer2;
		this.nLevel = nLevel; this.nWorld = nWorld;
		
		// Example: fruits = 5 gives a goal of 500; fruits = 0 gives 0, which nTotalFruits meets on
		// the first frame, so the win screen shows at once unless a player is dead.
		this.MAX_FRUITS = fruits * 100;
		
		this.isPlayer1 = isPlayer1; this.isPlayer2 = isPlayer2;
		
		SelectScenarioLevel(nLevel);		
		
		bitmapInitImportant();

		InitThread(100,1);

		Init();

		InitThread(200,2);

		textInit();
		LoadScore(context);
	}

	public void Init() {		
	
		Game = "OneMillionFruits";
		
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		nTotalFruits = 0;
		ScoreTotal = 0;
		globalxSpeed = 0;
		
		boolean positivo = true;
		
		// A negative goal selects InitPlayers(false), and the sign is stripped so the win test and
		// the displayed goal use the positive count. Example: -300 becomes 300 with positivo
		// false.
		if(MAX_FRUITS<0) 
		{
			positivo = false;
			MAX_FRUITS *= -1;
		}
		
		InitPlayers(positivo);
		
		// All three sprite sheets are rescaled by the same factor before the players are built,
		// and the Player constructors receive frame sizes computed from the scaled widths and
		// heights.
		double scale = FindScalePlayers();
		
		player1bmp = Bitmap.createScaledBitmap(player1bmp, (int) (player1bmp.getWidth()*scale), (int) (player1bmp.getHeight()*scale), true);
		player2bmp = Bitmap.createScaledBitmap(player2bmp, (int) (player2bmp.getWidth()*scale), (int) (player2bmp.getHeight()*scale), true);
		player3bmp = Bitmap.createScaledBitmap(player3bmp, (int) (player3bmp.getWidth()*scale), (int) (player3bmp.getHeight()*scale), true);
		
		
		player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight()/playerRows*2,strPlayer1);
		player2 = new Player2(this, player2bmp, player1bmp.getWidth() / playerColumns *2, player2bmp.getHeight()/playerRows,strPlayer2);
		player1shadow = new Shadows(this,shadowbmp,0,0,strPlayer1);
		player2shadow = new Shadows(this,shadowbmp,0,0,strPlayer2);
		
		bearIntroPlayer = new BearIntro(this, player3bmp, 0-player3bmp.getWidth()/6, 0,false);
	}

	
//********************************************************************* UPDATE & DRAW METHOD
	/**
	 * Per-frame update, called from onDrawGame.
	 */
	@Override
	public void update() {
		// Recomputes the level speed and globalxSpeed only while bResizeGlobalSpeed is false; this
		// class never sets that flag itself.
		if(!bResizeGlobalSpeed) { CalculateGlobalSpeedForLevels(); globalxSpeed = CalculeGlobalXSpeed(); }

		// Timers and spawning advance only while unpaused and drawGame is set, so nothing new
		// spawns behind the pause and end screens.
		if (!IsGamePaused() && drawGame) {
			updateTimers();
		}
	}

	@Override
	public void updateTimers()
	{
		// Both timing flags start false and pass through isTimingOk; boTiming4 stays false, so
		// that timer never fires in this level.
		int objetos = constants.GetObjectNumber(nLevel);
		boolean boTiming1=false,boTiming2=false,boTiming4=false;
		
		boTiming1 = isTimingOk(timing1,boTiming1);
		boTiming2 = isTimingOk(timing2,boTiming2);

		updateTimersGeneral(boTiming1,boTiming2,boTiming4,true,true,false,false,objetos);
		
		//FRUITS
		int velocidad;
		velocidad = 3;
		try{				
			int groundX = groundXwidth;
			// Spawn pace from ground width and speed. Example: groundXwidth 1000 and globalxSpeed
			// -10 give ((1000 / -10) * -1) / 10 = 10. With globalxSpeed 0 the division throws, the
			// catch swallows it and the default 3 stays.
			velocidad = ((groundX/globalxSpeed)*(-1))/10;
		}catch(Exception e){}
		
		Random r = new Random();
		int random = r.nextInt(4);

		// One random value 0..3 sets both the pace factor 4..7 and the threshold multiplier 1..4.
		// Example: pace 10 and random 2 give velocidad 60, so timerFruits must exceed 3 * 60 = 180
		// before updateFruitsPlayers runs and the timer resets.
		velocidad = velocidad * (random+4);
		
		if(timerFruits > (random+1)*velocidad) {	updateFruitsPlayers(); timerFruits=0; }
		
	}

	/**
	 * Draws one game frame.
	 */
	@SuppressLint({ "WrongCall", "DrawAllocation" })
	@Override
	protected void onDrawGame(Canvas canvas) {
		
		// SYSTEM METHODS
		try { deleteground(); } catch (Exception e) { }  	
		// update runs inside the draw pass, so game logic advances once per rendered frame.
		try { update(); } catch (Exception e) { } 
		try { addground(canvas); } catch (Exception e) { } ;
    	try { textPaint.setTextSize(getWidth() / 20); textPaint.setTextAlign(Paint.Align.RIGHT); } catch (Exception e) { } 
    	
		// Totals are rebuilt from the four score counters every frame, so clearing those counters
		// is enough to reset the displayed count.
		ScoreTotal = ScoreFruitsP1 + ScoreObjectsP1 + ScoreFruitsP2 + ScoreObjectsP2;
		nTotalFruits = ScoreFruitsP1 + ScoreFruitsP2;
    	
    	try { DrawGround(canvas); }catch(Exception e){}
    	
    	try{ DrawBushes(canvas); }catch(Exception e){}

    	try{ DrawTimingObjectsForPlayer1(canvas); }catch(Exception e){}
    	try{ DrawTimingObjectsForPlayer2(canvas); }catch(Exception e){}
    	
    	// Each enabled player's layers go bottom to top with the sprite last; player 2 is drawn
    	// first, so player 1's layers cover it.
    	if(isPlayer2 && player2shadowON) {try{ DrawShadowsForPlayer2(canvas); }catch(Exception e){}}
    	if(isPlayer1 && player1shadowON) {try{ DrawShadowsForPlayer1(canvas); }catch(Exception e){}}
    	
    	
    	if(isPlayer2) {
    		boReInit = true;

        	try{ DrawHolesForPlayer2(canvas); }catch(Exception e){}	

        	try{ DrawFruitsForPlayer2(canvas); }catch(Exception e){}
        	
        	try{ DrawBeesForPlayer2(canvas); }catch(Exception e){}
        	
        	try{ DrawSpikesForPlayer2(canvas); }catch(Exception e){}	
        	
        	try{ DrawTreesForPlayer2(canvas); }catch(Exception e){}	
        	
        	try{ DrawFiresForPlayer2(canvas); }catch(Exception e){}	
        	
    		try{ player2.onDraw(canvas); }catch(Exception e){}
    	}
    	if(isPlayer1)
    	{ boReInit = true;

        	try{ DrawHolesForPlayer1(canvas); }catch(Exception e){}	
    	
        	try{ DrawFruitsForPlayer1(canvas); }catch(Exception e){}
        	
        	try{ DrawBeesForPlayer1(canvas); }catch(Exception e){}
        	
        	try{ DrawSpikesForPlayer1(canvas); }catch(Exception e){}	
        	
        	try{ DrawTreesForPlayer1(canvas); }catch(Exception e){}
        	
        	try{ DrawFiresForPlayer1(canvas); }catch(Exception e){}	
        	
    		try{ player1.onDraw(canvas); }catch(Exception e){}
    	}
    
    	// Score fruta
    	try {
    		// Goal counter at the top right: right-aligned text ending one twentieth of the width
    		// from the edge, one eighth of the height down.
    		int posTextX = getWidth() - getWidth() / 20;
    		int posTextY = (getHeight() / 8);
    		
   			canvas.drawText(nTotalFruits+" / "+MAX_FRUITS, posTextX,posTextY, textPaint);
   		}catch(Exception e){}
    	
    	
    	try {		
    		buttonPause.onDraw(canvas, true);
    	} catch (Exception e) {}
    	
		// Death is checked before the goal, so a frame where a player is dead and the goal is
		// reached shows the dead screen.
		if ( player1dead || player2dead) {

			// First end frame pauses and flashes white; endofthegame is set below, so the next
			// frame draws the overlay and buttons instead.
			if (!endofthegame) {
				PauseGame(true);
				canvas.drawColor(Color.WHITE);
			} else {
				RadicalPause();
				canvas.drawColor(0x88000000);
	    		try {		
	    			buttonRestart.onDraw(canvas, false);
	    		} catch (Exception e) {}
	    		
	    		try {		
	    			buttonMenu.onDraw(canvas, false);
	    		} catch (Exception e) {}
	    		
		    	try {
		    		textPaint.setTextAlign(Paint.Align.CENTER);
		    		canvas.drawText(context.getString(R.string.gv_dead), getWidth()/2,getHeight()/2, textPaint);
		    		DrawTextLevelInPause(canvas);
		    	}catch(Exception e){}
			}
			endofthegame = true;
		}
		else {
		
			if ( nTotalFruits >= MAX_FRUITS) {
	
				// SaveScore and the sound run only on the first winning frame, because
				// endofthegame is set right after.
				if (!endofthegame) {
					PauseGame(true);
					canvas.drawColor(Color.WHITE);
					SaveScore();
					PlaySoundEffect(sound_yeah);
				} else {
					RadicalPause();
		    		canvas.drawColor(0x88000000);
		    		
		    		try{ buttonFacebook.onDraw(canvas, true); }catch(Exception e){}
		    		try {		
		    			buttonNextLevel.onDraw(canvas, true);
		    		} catch (Exception e) {}
		    		try {		
		    			buttonRestart.onDraw(canvas, true);
		    		} catch (Exception e) {}
		    		
		    		try {		
		    			buttonMenu.onDraw(canvas, true);
		    		} catch (Exception e) {}
		    		
			    	try {
			    		textPaint.setTextAlign(Paint.Align.CENTER);
			    		canvas.drawText(context.getString(R.string.gv_win), getWidth()/2,getHeight()/2, textPaint);
			    		DrawTextLevelInPause(canvas);
			    	}catch(Exception e){}
			    	boYouWin =true;
				}
				endofthegame = true;
			}
			else if (IsGamePaused()) {
				
				canvas.drawColor(0x88000000);
	    		try {		
	    			buttonContinue.onDraw(canvas, true);
	    		} catch (Exception e) {}
	    		
	    		try {		
	    			buttonRestart.onDraw(canvas, true);
	    		} catch (Exception e) {}
	    		
	    		try {		
	    			buttonMenu.onDraw(canvas, true);
	    		} catch (Exception e) {}
	    		
		    	// Pause
		    	try {
		    		textPaint.setTextAlign(Paint.Align.CENTER);
		    		canvas.drawText(context.getString(R.string.gv_pause), getWidth()/2,getHeight()/2, textPaint);
		    		DrawTextLevelInPause(canvas);
		    	}catch(Exception e){}
		    	boPaused=true;
			}
			else {
				// Normal play clears the global pause and endofthegame, so a later death or win
				// starts again with its first-frame step.
				SetPauseGlobal(false);
				endofthegame = false;
			}
		}
		
	}


//********************************************************************* SPECIFIC METHOD

	@Override
	public void exitGameMode() {
		// nTotalFruits is left as is; onDrawGame recomputes it from these scores on the next
		// frame.
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		ScoreTotal = 0;
	}
	
//********************************************************************* HELP METHOD

	@Override
	public void ReInitChild() {
        // Also sets globalxSpeed to 0; until speed is set again, updateTimers divides by zero,
        // catches it and keeps its default pace of 3.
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
}

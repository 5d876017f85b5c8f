/*
 * Runs a scripted tutorial in which a third character, player3, moves back and forth across the
 * screen while a state machine steps from 0 to 9. update moves player3 and flips avanzar at the
 * screen edges; onDrawGame draws the scene, shows the hint for the current state and checks the
 * position test that advances it. Obstacle spawning through updateTimers runs only in states 3 to
 * 7. In state 9 both players are shifted each frame, and the tutorial is won once player1 passes
 * the right edge with no bear lives left. ReInitChild restarts from state 0, or from 3 once that
 * step was reached.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

@SuppressLint("WrongCall")
public class GameViewLevelTutorial extends GameView{

	/**
	 * nVeces is set by CalculateNTimes and drops by one each time player3 leaves the right edge;
	 * nVidas is overwritten from bearLives on every update.
	 */
	int nVeces = 1,nVidas = 1, MAX_LIVES = 0;
	// Tutorial step (0-9), advanced as player3 crosses the screen
	int state = 0;

//********************************************************************* INIT METHOD

	public GameViewLevelTutorial(Context context) {
		super(context);
	}

	public GameViewLevelTutorial(Context context, String strPlayer1,String strPlayer2,
			int nWidth, int nHeight, int nLevel, int nWorld) {

		super(context,strPlayer1,strPlayer2);

		width = nWidth; height = nHeight;
		
		this.strPlayer1 = strPlayer1; this.strPlayer2 = strPlayer2;
		
		this.nLevel = nLevel;
		this.nWorld = nWorld;
		
		// Starts at 0; update replaces it with bearLives.GetLives() on every frame.
		this.nVidas = 0;
		
		SelectScenarioLevel(nLevel);		
		
		bitmapInitImportant();

		InitThread(100,1);

		Init();

		InitThread(200,2);

		textInit();
		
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
		
		// The tutorial always initialises the players with the positive flag.
		InitPlayers(true);
		
		double scale = FindScalePlayers();
		
		player1bmp = Bitmap.createScaledBitmap(player1bmp, (int) (player1bmp.getWidth()*scale), (int) (player1bmp.getHeight()*scale), true);
		player2bmp = Bitmap.createScaledBitmap(player2bmp, (int) (player2bmp.getWidth()*scale), (int) (player2bmp.getHeight()*scale), true);
		player3bmp = Bitmap.createScaledBitmap(player3bmp, (int) (player3bmp.getWidth()*scale), (int) (player3bmp.getHeight()*scale), true);
		
		
		player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns, player1bmp.getHeight()/playerRows*2,strPlayer1);
		player2 = new Player2(this, player2bmp, player1bmp.getWidth() / playerColumns *2, player2bmp.getHeight()/playerRows,strPlayer2);
		player1shadow = new Shadows(this,shadowbmp,0,0,strPlayer1);
		player2shadow = new Shadows(this,shadowbmp,0,0,strPlayer2);
		
		// player3 starts two frame widths in from the right edge; update then moves it at half the
		// global speed.
		player3 = new Player3(this, player3bmp, width-player3bmp.getWidth() / playerColumns *2, 0);
		
		// Bear lives counter for this level; its count feeds nVidas and the final win test.
		bearLives = new BearLives(this,bearLivesbmp,0,0,nLevel, constants);
		
		bearIntroPlayer = new BearIntro(this, player3bmp, 0-player3bmp.getWidth()/6, 0,false);
		
	}

	
//********************************************************************* UPDATE & DRAW METHOD
	/**
	 * Per-frame update, called from onDrawGame.
	 */
	@Override
	public void update() {
		// While bResizeGlobalSpeed is false, speed and nVeces are recalculated; ReInitChild clears
		// the flag so a restart redoes this.
		if(!bResizeGlobalSpeed) { CalculateGlobalSpeedForLevels(); CalculateNTimes(); globalxSpeed = CalculeGlobalXSpeed(); }

		nVidas = bearLives.GetLives();

		try {
			// player3 moves by half of globalxSpeed with the sign flipped, forward or back
			// depending on avanzar. Example: globalxSpeed -10 gives a step of 5.
			if(!avanzar) { player3.Retroceder(globalxSpeed*(-1)/2);
			}else {	player3.Avanzar(globalxSpeed*(-1)/2);}		
			
			
			// Leaving the left edge turns player3 forward; leaving the right edge turns it back
			// and counts one crossing in nVeces. Most state changes in onDrawGame wait on these
			// flips.
			if(player3.OutOfScreenLeft()) {				avanzar = true;	}		
			if(player3.OutOfScreenRight()) {	avanzar = false; nVeces--;		}
		} catch (Exception e) { }
	
		if (!IsGamePaused() && drawGame) {
			// Timers and obstacle spawning run only in states 3 to 7; earlier and later steps show
			// hints without spawning.
			if(state>2 && state < 8) {updateTimers();}
		}		
	}

	@Override
	public void updateTimers()
	{
		int objetos = constants.GetObjectNumber(nLevel);
		// Only the first two timers are checked, and no fruit pacing runs here.
		boolean boTiming1=false,boTiming2=false,boTiming4=false;
		
		boTiming1 = isTimingOk(timing1,boTiming1);
		boTiming2 = isTimingOk(timing2,boTiming2);

		updateTimersGeneral(boTiming1,boTiming2,boTiming4,true,true,false,false,objetos);

		
	}

	/**
	 * Draws one game frame.
	 */
	@SuppressLint({ "WrongCall", "DrawAllocation" })
	@Override
	protected void onDrawGame(Canvas canvas) {
		
		// SYSTEM METHODS
		try { deleteground(); } catch (Exception e) { }  	
		try { update(); } catch (Exception e) { } ;
		try { addground(canvas); } catch (Exception e) { } ;
    	// Text is centred because every hint is placed by its centre point.
    	try { textPaint.setTextSize(getWidth() / 20); textPaint.setTextAlign(Paint.Align.CENTER); } catch (Exception e) { } ;
    	
    	
    	try { DrawGround(canvas); }catch(Exception e){}
    	
		try{ DrawBearLives(canvas); }catch(Exception e){}

		try{ DrawTimingObjectsForPlayer1(canvas); }catch(Exception e){}
    	try{ DrawTimingObjectsForPlayer2(canvas); }catch(Exception e){}
    	
    	try{ DrawBushes(canvas); }catch(Exception e){}
    	
    	if(player2shadowON) {try{ DrawShadowsForPlayer2(canvas); }catch(Exception e){}}
    	if(player1shadowON) {try{ DrawShadowsForPlayer1(canvas); }catch(Exception e){}}
    	
    	boReInit = true;
    	
    	try{ DrawBeesForPlayer2(canvas); }catch(Exception e){}
    	
    	try{ DrawSpikesForPlayer2(canvas); }catch(Exception e){}	
    	
    	try{ DrawTreesForPlayer2(canvas); }catch(Exception e){}
    	
    	try{ DrawHolesForPlayer2(canvas); }catch(Exception e){}	
    	
    	try{ DrawFiresForPlayer2(canvas); }catch(Exception e){}
    	
    	try{ DrawLittleRocksForPlayer2(canvas); }catch(Exception e){}	
    	
		// player3 is drawn after player 2's layers and before player 1's, so player 1's obstacles
		// and sprite appear over it.
		try{ player2.onDraw(canvas); }catch(Exception e){}				
		try{ player3.onDraw(canvas); }catch(Exception e){}
		
		boReInit = true;
		
    	try{ DrawBeesForPlayer1(canvas); }catch(Exception e){}
    	
    	try{ DrawLittleRocksForPlayer1(canvas); }catch(Exception e){}	
    	
    	try{ DrawSpikesForPlayer1(canvas); }catch(Exception e){}	
    	
    	try{ DrawTreesForPlayer1(canvas); }catch(Exception e){}	
    	
    	try{ DrawHolesForPlayer1(canvas); }catch(Exception e){}	
    	
    	try{ DrawFiresForPlayer1(canvas); }catch(Exception e){}	
    	
		try{ player1.onDraw(canvas); }catch(Exception e){}
		
    	try {		
    		buttonPause.onDraw(canvas, true);
    	} catch (Exception e) {}
    	// Death takes priority over the tutorial steps: while a player is dead the state machine
    	// does not advance.
    	if ( player1dead || player2dead) {

			// First dead frame pauses and flashes white; endofthegame, set below, sends the next
			// frame to the overlay branch.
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
		} else {
			
			// Each state draws its hint and then tests player3 to move on. Example: state 0
			// advances once player3 moves forward past three quarters of the width; state 1
			// advances when it turns back at the right edge.
			if(state ==0)
			{				
				canvas.drawText(context.getString(R.string.tutorial_start), getWidth()/2,getHeight()*3/4, textPaint);

				try{if(avanzar && player3.returnX() > getWidth()*3/4) {state++;}}catch(Exception e){}				
			}
			else if(state ==1)
			{
				Paint paint = new Paint();
	    		
	    		// Two translucent rectangles cover the lower-left and lower-right quarters of the
	    		// screen, each labelled with its own text below.
	    		paint.setColor(0x8800CC66);
	    		try{ canvas.drawRect(0, height/2, width/2, height, paint); }catch(Exception e){}
	    		paint.setColor(0x889999CC);
	    		try{ canvas.drawRect(width/2, height/2, width, height, paint); }catch(Exception e){}
			
				
				
				try {
				canvas.drawText(context.getString(R.string.tutorial_left),getWidth()/4, getHeight()*17/24, textPaint);
				canvas.drawText(context.getString(R.string.tutorial_right), getWidth()*3/4,getHeight()*17/24, textPaint);
				
				canvas.drawText(context.getString(R.string.tutorial_to_jump), getWidth()/4,getHeight()*19/24, textPaint);
				canvas.drawText(context.getString(R.string.tutorial_to_jump), getWidth()*3/4,getHeight()*19/24, textPaint);
				}catch(Exception e){}
				
				if(avanzar == false)			{state++;}					
			}
			else if(state==2)
			{
				Paint paint = new Paint();
	    		
	    		// Same two rectangles with half the alpha of state 1 (0x44 against 0x88).
	    		paint.setColor(0x4400CC66);
	    		try{ canvas.drawRect(0, height/2, width/2, height, paint); }catch(Exception e){}
	    		paint.setColor(0x449999CC);
	    		try{ canvas.drawRect(width/2, height/2, width, height, paint); }catch(Exception e){}
			
				
				try {
				canvas.drawText(context.getString(R.string.tutorial_doble),getWidth()/2, getHeight()*3/4, textPaint);
				}catch(Exception e){}

				// Needs both the backward direction and x below three quarters, so this hint stays
				// until player3 has started its return crossing.
				try{if(avanzar == false && player3.returnX() < getWidth()*3/4) {state++;}}catch(Exception e){}
			}
			else if(state==3)
			{
				// States 3, 5 and 7 draw no hint and wait only for the next reversal, while
				// obstacles spawn.
				if(avanzar){state++;}
			}
			else if(state==4)
			{
				try {
				canvas.drawText(context.getString(R.string.tutorial_spikes),getWidth()/2, getHeight()*3/4, textPaint);
				}catch(Exception e){}
				
				try{if(avanzar == true && player3.returnX() > getWidth()*3/4) {state++;}}catch(Exception e){}									
			}
			else if(state==5)
			{
				if(avanzar == false)			{state++;}					
			}
			else if(state==6)
			{
				try {
				canvas.drawText(context.getString(R.string.tutorial_rocks),getWidth()/2, getHeight()*3/4, textPaint);
				}catch(Exception e){}
				
				try{if(avanzar == false && player3.returnX() < getWidth()*3/4) {state++;}}catch(Exception e){}									
			}
			else if(state==7)
			{
				if(avanzar){state++;}					
			}
			else if (state==8)
			{
				try {
				canvas.drawText(context.getString(R.string.tutorial_end),getWidth()/2, getHeight()*3/4, textPaint);
				}catch(Exception e){}
				
				// Advances once player3 is beyond the full width while moving forward.
				try{if(avanzar == true && player3.returnX() > getWidth()) {state++;}}catch(Exception e){}
			}
			else if(state==9)
			{
				// Both players move by half of globalxSpeed, sign reversed, on every frame in
				// state 9. Example: globalxSpeed -10 moves each player by +5 per frame.
				try{player1.setX(player1.returnX() - globalxSpeed/2);}catch(Exception e){}
				try{player2.setX(player2.returnX() - globalxSpeed/2);}catch(Exception e){}
			}
		    // Falls back to 1000 if getWidth throws, so the win test still has a bound.
		    int nWidth = 1000;
		    try{nWidth = getWidth();}catch(Exception e){}
	    	// Win needs state 9, no bear lives left and player1 past the right edge. The first
	    	// such frame saves the score and plays the sound; later frames show the completion
	    	// overlay.
	    	if (nVidas<=0 && player1.returnX()>nWidth && state>=9) {
                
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
			    		canvas.drawText(context.getString(R.string.tutorial_completed), getWidth()/2,getHeight()/2, textPaint);
			    		DrawTextLevelInPause(canvas);
			    	}catch(Exception e){}
			    	boYouWin = true;
				}
				endofthegame = true;
			} else if (IsGamePaused()) {
				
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
			} else {
				SetPauseGlobal(false);
				endofthegame = false;
			}
			
		}
	}


//********************************************************************* SPECIFIC METHOD

	@Override
	public void exitGameMode() {
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		ScoreTotal = 0;
	}
	
//********************************************************************* HELP METHOD

	@Override
	public void ReInitChild() {			
		// Clearing the flag makes the next update recompute speed and nVeces.
		bResizeGlobalSpeed = false;
		
		// A restart keeps progress: once state 3 was reached the tutorial resumes at 3, otherwise
		// at 0. Example: dying in state 6 resumes at 3.
		if(state >=3) { state = 3;}
		else { state = 0;}
		
		nVidas = 0;
		CalculateNTimes();
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		ScoreTotal = 0;
		globalxSpeed = 0;
        SetPauseGlobal(false);
        
	}
	
	/**
	 * nVeces is 3 only for world 1, level 1, and 0 for every other level.
	 */
	public void CalculateNTimes() {
		if(nWorld==1 && nLevel==1) { nVeces = 3; }
		else { nVeces =0;}
	}
}

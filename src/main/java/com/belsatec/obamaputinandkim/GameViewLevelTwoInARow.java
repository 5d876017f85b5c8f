/*
 * Runs a two-player level in which both characters share one ground line and one set of obstacles,
 * and the level is won when the players together collect MAX_FRUITS fruits. Each frame, onDrawGame
 * calls update, which advances the spawn timers and decides whether the players are swapping
 * places. It then draws the scene back to front and shows the win, pause or death overlay. The
 * fields p1detras, cayendo, p1salta, p2salta and auncambio hold the swap state between frames, and
 * MiniReset restores them when a round ends.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

@SuppressLint("WrongCall")
public class GameViewLevelTwoInARow extends GameView 
{
	
	/**
	 * Fruits caught by both players together this round; onDrawGame recomputes it from the fruit
	 * scores each frame and compares it with MAX_FRUITS.
	 */
	int  nTotalFruits = 0;
	
	//Indica si el player 1 esta detras en pantalla
	boolean p1detras = true;
	/**
	 * True until both players' vertical centres first sit on the ground line together; swaps are
	 * ignored during this initial fall.
	 */
	boolean cayendo = true;
	/**
	 * Set while player 1 is above the ground line; the swap logic only starts sliding player 1
	 * forward when this is true.
	 */
	boolean p1salta = false;
	boolean p2salta = false;
	/**
	 * True while a swap is in progress. It keeps updateJumpsForPlayers running and stops the jump
	 * flags being cleared once the jumper lands.
	 */
	boolean auncambio = false;
	
	/**
	 * Fruit target shown in the counter; Init turns a negative value into its absolute value.
	 */
	int MAX_FRUITS;
	
	
	public GameViewLevelTwoInARow(Context context) 
	{
		super(context);
	}
	
	public GameViewLevelTwoInARow(Context context, String strPlayer1_, String strPlayer2_, int width_, int height_, int nlevel_, int nworld_, int nfruits_) 
	{
		super(context, strPlayer1_, strPlayer2_);
		
		width = width_;
		height = height_;
		strPlayer1 = strPlayer1_;
		strPlayer2 = strPlayer2_;
		
		nLevel = nlevel_;
		nWorld = nworld_;
		MAX_FRUITS = nfruits_;
		
		// The scenario and main bitmaps are loaded before Init, because Init scales player1bmp,
		// player2bmp and player3bmp and builds the players from them.
		SelectScenarioLevel(nLevel);
	    bitmapInitImportant();
	    InitThread(100, 1);
        Init();
        InitThread(200, 2);
        textInit();
    	LoadScore(context);
	}
	
	//Inicializa las constantes de juego
	public void Init()
	{
		Game = "Normal";
		ScoreFruitsP1 = 0;
		ScoreObjectsP1 = 0;
		ScoreFruitsP2 = 0;
		ScoreObjectsP2 = 0;
		nTotalFruits = 0;
		ScoreTotal = 0;
		globalxSpeed = 0;
		
		//Un numero de frutas negativo indica el modo invertido de los players
		boolean positivo =true; 
		if(MAX_FRUITS>=0)
		{
			positivo=true;
		}
		else
		{
			positivo=false;
			// For example, -20 selects inverted players and becomes a target of 20; a later call
			// to Init then sees a positive value and selects normal players.
			MAX_FRUITS*=-1;
		}
		InitPlayers(positivo);

		double redimension = FindScalePlayers();
		player1bmp=Bitmap.createScaledBitmap(player1bmp, (int)(player1bmp.getWidth()*redimension), (int)(player1bmp.getHeight()*redimension), true);
		player2bmp=Bitmap.createScaledBitmap(player2bmp, (int)(player2bmp.getWidth()*redimension), (int)(player2bmp.getHeight()*redimension), true);
		player3bmp=Bitmap.createScaledBitmap(player3bmp, (int)(player3bmp.getWidth()*redimension), (int)(player3bmp.getHeight()*redimension), true);
		
		// Player 1 starts one sprite-cell width from the left and player 2 starts two widths from
		// the left. Both use player1bmp's width, so the two slots match the ones that
		// updateJumpsForPlayers snaps to.
		player1 = new Player1(this, player1bmp, player1bmp.getWidth() / playerColumns * 1, player1bmp.getHeight() / playerRows * 2, strPlayer1);
		player2 = new Player2(this, player2bmp, player1bmp.getWidth() / playerColumns * 2, player2bmp.getHeight() / playerRows * 2, strPlayer2);
		
		player1shadow = new Shadows(this, shadowbmp, 0, 0, strPlayer1);
		player2shadow = new Shadows(this, shadowbmp, 0, 0, strPlayer2);
		
		bearIntroPlayer = new BearIntro(this, player3bmp, 0 - player3bmp.getWidth()/6, 0, false);
	}
	
    //Actualiza loop para todos los objetos y hilo, y llama 
	//A la tecla de velocidad etc..
    @Override
    public void update()
    {
    	// The global scroll speed is recalculated each frame until bResizeGlobalSpeed is set.
    	if(bResizeGlobalSpeed==false)
    	{
    		CalculateGlobalSpeedForLevels();
    		globalxSpeed = CalculeGlobalXSpeed();
    	}
    	
    	if(IsGamePaused())
    	{
    		
    	}	
    	else if(drawGame)
    	{
    		updateTimers();
    	}
    	
    	// Vertical centre of each player; it stays 0 if the player or bitmap is not ready, which
    	// counts as being above the ground.
    	int player1Ytrans = 0;
		try
		{
			player1Ytrans = player1.returnY() + (player1bmp.getHeight()/2);
		}catch(Exception e){}
		
		int player2Ytrans = 0;
		try
		{
			player2Ytrans = player2.returnY() + (player2bmp.getHeight()/2);
		}catch(Exception e){}
    	
    	// Screen y of the ground line; a player whose centre is smaller than this is in the air.
    	int ypasada = height - getGround1Height();
    	
        if(ypasada==player1Ytrans && ypasada==player2Ytrans)
    	{
        	cayendo=false;
    	}
    	
        if(ypasada>player1Ytrans)
    	{
        	p1salta=true;
    	}
        if(ypasada>player2Ytrans)
    	{
        	p2salta=true;
    	}
        
        
        // A swap starts only after the initial fall, when either player is airborne, and then
        // continues every frame while auncambio is set, even after the jumper has landed.
        if( (((ypasada>player1Ytrans || ypasada > player2Ytrans)) && (!cayendo)) || auncambio)
        {
        	updateJumpsForPlayers(player1Ytrans, player2Ytrans);
        }


        // Jump flags are cleared on landing only when no swap is running, so an unfinished slide
        // keeps its trigger.
        if(ypasada==player1Ytrans && !auncambio)
    	{
        	p1salta=false;
    	}
        if(ypasada==player2Ytrans && !auncambio)
    	{
        	p2salta=false;
    	}
	}
    
    /**
     * Makes the airborne player leapfrog the other one. Each frame the jumper moves forward by a
     * quarter of the scroll speed and the other player moves back by the same amount. Once the
     * jumper reaches the front slot, both are snapped to the exact slots and p1detras flips.
     */
    public void updateJumpsForPlayers(int player1Ytrans, int player2Ytrans)
    {
		int player1Xtrans = 0;
		try
		{
			player1Xtrans = player1.returnX();
		}catch(Exception e){}
		
		int player2Xtrans =0;
		try
		{
			player2Xtrans = player2.returnX();
		}catch(Exception e){}
    	
		int speed = globalxSpeed;
		// The scroll speed is negative when the ground moves left, so this gives a positive step;
		// for example, a globalxSpeed of -20 gives a step of 5 pixels.
		speed = -1*speed/4;
		
		int playerwidth1 = 0;
		try
		{
			playerwidth1 = player1bmp.getWidth() / playerColumns;
		}catch(Exception e){}
			
		int playerwidth2 = 0;
		try
		{
			// The front slot is twice the cell width and the back slot is one cell width, matching
			// the start positions set in Init.
			playerwidth2 = (player1bmp.getWidth() / playerColumns) * 2;
		}catch(Exception e){}
		
		
    	// This is set on every call and is cleared only by the snap branches below, so update
    	// keeps calling here until one of them runs.
    	auncambio=true;
    	if(p1detras && (player1Xtrans<playerwidth2) && p1salta) 
    	{
    		int nNewX1 = player1Xtrans + speed;
    		try
    		{
    			player1.setX( nNewX1 );
    		}catch(Exception e){}
    		int newX2 = player2Xtrans - speed;
    		try
    		{
    			player2.setX( newX2 );
    		}catch(Exception e){}
    	}
    	else if(p1detras && (player1Xtrans>=playerwidth2))
    	{
    		try
    		{
    			player1.setX( playerwidth2 );
    		}catch(Exception e){}
    		try
    		{
    			player2.setX( playerwidth1 );
    		}catch(Exception e){}
    		
    		p1detras = false;
    		auncambio=false;
    		p1salta=false;
    	}
    	
    	if(!p1detras && (player1Xtrans>playerwidth1) && p2salta)
    	{
    		int nNewX1 = player1Xtrans - speed;
    		try
    		{
    			player1.setX( nNewX1 );
    		}catch(Exception e){}
    		int newX2 = player2Xtrans + speed;
    		try
    		{
    			player2.setX( newX2 );
    		}catch(Exception e){}
    	}
    	else if(!p1detras && (player1Xtrans<=playerwidth1))
    	{
    		try
    		{
    			player1.setX( playerwidth1 );
    		}catch(Exception e){}
    		try
    		{
    			player2.setX( playerwidth2 );
    		}catch(Exception e){}
    		
    		p1detras = true;
    		auncambio=false;
    		p2salta=false;
    	}
    }
    
    /**
     * Derives every spawn interval from the time a player needs to scroll past two sprite widths.
     * The obstacle, fruit and bush counters each fire when they pass a randomised multiple of that
     * interval and are then reset.
     */
    @Override
    public void updateTimers()
    {
		Random randomX = new Random();

		// Bound for nextInt in updateObjectsPlayer. With 5, only obstacle kinds 1 to 4 can appear
		// and a roll of 0 spawns nothing; levels not listed here get all nine kinds.
		int nMaxObjects = 10;
		switch (nLevel) 
		{
		case 1:
			nMaxObjects = 5;
			break;
		case 2: 
			nMaxObjects = 5; 
			break;
		case 3: 
			nMaxObjects = 5; 
			break;
		case 5: 
			nMaxObjects = 6; 
			break;
		case 6: 
			nMaxObjects = 6; 
			break;
		case 8: 
			nMaxObjects = 6; 
			break;
		case 10: 
			nMaxObjects = 7; 
			break;
		case 15: 
			nMaxObjects = 9; 
			break;
		case 17: 
			nMaxObjects = 10; 
			break;
		default:
			break;
		}

		int TimerMaxBlocks = 1000;
		try
		{
			// For a 200-pixel-wide player sheet and a speed of -20: 400 / -20 = -20, which is
			// negated and divided by 4 to give 5 frames. A speed of 0 throws, and the catch keeps
			// the default of 1000.
			TimerMaxBlocks = (player1bmp.getWidth() * 2) / globalxSpeed;
			TimerMaxBlocks = (-1*TimerMaxBlocks)/4;
		}catch(Exception e){}
		
		// Continuing the example, 5 * 3 / 2 = 7, so bees need timerBees to pass 70.
		int TimerBlockEspecial = TimerMaxBlocks*3/2;
		CheckSkippedFrames();
    	//Las abejas solo salen despues del nivel 9
    	if(timerBees > TimerBlockEspecial*10  && nLevel>9)
    	{
    		updateBeesPlayers();
    		timerBees=0;
    	}
    	int random = 1;
		if(nLevel==1 || nWorld ==1)
		{
			random = 1;
		}
		else
		{
			random = randomX.nextInt(5);
		}
    	// Scales the interval by 3/4 to 7/4; with the fixed random value of 1 used in level 1 or
    	// world 1 it stays unchanged (7 * 4 / 4 = 7), and with a roll of 4 it becomes 7 * 7 / 4 =
    	// 12.
    	TimerBlockEspecial = TimerBlockEspecial*(3+random)/4;
    	//Bloques De arbol roca etc 
    	if(timerBlocksP1> TimerBlockEspecial)
    	{
    		updateObjectsPlayer(nMaxObjects);
    		// Both obstacle counters are reset together because updateObjectsPlayer fills both
    		// lanes at once.
    		timerBlocksP1=0;
    		timerBlocksP2=0;
    	}
    	
		Random randomfruit = new Random();
    	random = randomfruit.nextInt(4);

    	//Fruta timer principal
    	if(timerFruits > (random+1)*TimerBlockEspecial)
    	{
			updateFruitsPlayers();
    		timerFruits=0;
    	}

		Random randombush = new Random();
    	random = randombush.nextInt(4);
    	//Arbustos timer principal
    	if(timerBushes > (random+1)*TimerBlockEspecial)
    	{
    		updateBushes();
    		timerBushes=0;
    	}
	}
	
    /**
     * Draws one frame in layers: ground and bushes first, then shadows, holes, fruits and bees,
     * then the obstacles in front, and the players last. Each call has its own try, so one failing
     * layer does not stop the rest or the overlays.
     */
    @SuppressLint({ "WrongCall", "DrawAllocation" })
	@Override
	protected void onDrawGame(Canvas canvas) 
	{
        try
        {
        	// Ground tiles are removed before update and added after it, so the drawn strip
        	// reflects this frame's scroll.
        	deleteground();
        }catch(Exception e){}
    	
    	try
    	{
    		update();
    	}catch(Exception e){}
    
    	try
    	{
        	addground(canvas);
    	}catch(Exception e){}
    	
		//Preparo el texto del marcador
    	try
    	{
    		textPaint.setTextSize(getWidth()/20);
    		textPaint.setTextAlign(Paint.Align.RIGHT);
    	}catch(Exception e){}

    	// Each caught fruit raises both ScoreFruitsP1 and ScoreObjectsP1, so ScoreTotal grows by 2
    	// per fruit while nTotalFruits grows by 1.
    	ScoreTotal = ScoreFruitsP1+ScoreObjectsP1+ScoreFruitsP2+ScoreObjectsP2;
    	
    	nTotalFruits = ScoreFruitsP1+ScoreFruitsP2;
    	
    	try {
    		
    		DrawGround(canvas);		
    	} catch (Exception e) {
    	}

    	try {
    		
    		DrawBushes(canvas);	
    	} catch (Exception e) {
    	}
 
       	
    	try
    	{
        	DrawTimingObjectsForPlayer1(canvas);
    	}catch(Exception e){}
    	
    	try
    	{
        	DrawTimingObjectsForPlayer2(canvas);
    	}catch(Exception e){}
    	
		//Dibujo sombras de player 2

    	if(player2shadowON)
    	{
        	try
        	{
            	DrawShadowsForPlayer2(canvas);
        	}catch(Exception e){}
    	}
		//Dibujo sombras de player 1
    	if(player1shadowON)
    	{
        	try
        	{
        		DrawShadowsForPlayer1(canvas);
        	}catch(Exception e){}
    	}
    	
    	// Player 2's obstacles are drawn before player 1's, so player 1's objects overlap them.
    	boReInit=true;
    	
    	try
    	{
        	DrawHolesForPlayer2(canvas);
    	}catch(Exception e){}
    	
    	try
    	{
        	DrawHolesForPlayer1(canvas);
    	}catch(Exception e){}
    	
    	try
    	{
        	DrawFruitsForPlayer(canvas);
    	}catch(Exception e){}
    	

		//Dibujo abejas
    	try
    	{
        	DrawBeesForPlayer2(canvas);
    	}catch(Exception e){}
    	

		//Dibujo abejas de player 1
    	try
    	{
        	DrawBeesForPlayer1(canvas);
    	}catch(Exception e){}
    	
		//Se muestra delante de fruta
    	try
    	{
        	DrawSpikesForPlayer2(canvas);
    	}catch(Exception e){}
		//Dibujo arboles delante de fuego
    	try
    	{
        	DrawTreesForPlayer2(canvas);
    	}catch(Exception e){}
		//Dibujo fuegos delante de player 1
    	try
    	{
        	DrawFiresForPlayer2(canvas);
    	}catch(Exception e){}
    	try
    	{
        	DrawSpikesForPlayer1(canvas);
    	}catch(Exception e){}
    	try
    	{
        	DrawTreesForPlayer1(canvas);
    	}catch(Exception e){}
    	
    	
    	try
    	{
        	DrawFiresForPlayer1(canvas);
    	}catch(Exception e){}
    	
    	// The player at the back is drawn first so that the one in front covers it during a swap.
    	if(p1detras)
    	{
    		//Jugador 1 por detras
        	try
        	{
            	player1.onDraw(canvas);
        	}catch(Exception e){}
        	
    		//Jugador 2 delante
        	try
        	{
            	player2.onDraw(canvas);
        	}catch(Exception e){}
    	}
    	else if(!p1detras)
    	{
    		//Jugador 2 por detras
        	try
        	{
             	player2.onDraw(canvas);
        	}catch(Exception e){}
        	
    		//Jugador 1 delante
        	try
        	{
            	player1.onDraw(canvas);
        	}catch(Exception e){}
    	}
    	
    	
		try
		{
			int fTextPositionX = getWidth()-getWidth()/20;
			int fTextPositionY = getHeight()/8;
			// The counter is right-aligned, one twentieth of the width from the right edge and one
			// eighth of the height down.
			canvas.drawText(nTotalFruits+" / "+MAX_FRUITS, fTextPositionX, fTextPositionY, textPaint);
		}catch(Exception e){}
		
    	try
    	{
        	buttonPause.onDraw(canvas, true);
    	}catch(Exception e){}

		if(!player1dead && !player2dead)
		{
			//Si marcador chequeo si gano o no
	        if (nTotalFruits>=MAX_FRUITS)
	        {
				// First frame after winning: pause, flash white, save the score and play the
				// sound. endofthegame is set afterwards, so the overlay below is drawn from the
				// next frame on.
				if(endofthegame==false)
				{
					PauseGame(true);
					canvas.drawColor(Color.WHITE);
					SaveScore();
					PlaySoundEffect(sound_yeah);
				}
				else
				{
					RadicalPause();
					canvas.drawColor(Color.argb(136, 0, 0, 0));
                   	

                	try
                	{
                    	buttonFacebook.onDraw(canvas, true);
                	}catch(Exception e){}
                	
                	try
                	{
                    	buttonNextLevel.onDraw(canvas, true);
                	}catch(Exception e){}
                	
                	try
                	{
                    	buttonRestart.onDraw(canvas, true);
                	}catch(Exception e){}
                	
                	try
                	{
                    	buttonMenu.onDraw(canvas, true);
                	}catch(Exception e){}
                	
                	try
                	{
        				textPaint.setTextAlign(Paint.Align.CENTER);
        				canvas.drawText(context.getString(R.string.gv_win), getWidth()/2, getHeight()/2, textPaint);
        				DrawTextLevelInPause(canvas);
                	}catch(Exception e){}
                	
                	boYouWin = true;

                	try
                	{
                		// Puts the players back in their start order so that a restart or next
                		// level begins unswapped.
                		MiniReset();
                	}catch(Exception e){}
                
				}
				endofthegame = true;
			}
			else if (IsGamePaused())
			{
				canvas.drawColor(Color.argb(136, 0, 0, 0));
            	
            	try
            	{
                	buttonContinue.onDraw(canvas, true);
            	}catch(Exception e){}
            	
            	try
            	{
                	buttonRestart.onDraw(canvas, true);
            	}catch(Exception e){}
				
            	try
            	{
                	buttonMenu.onDraw(canvas, true);
            	}catch(Exception e){}
            	
            	try
            	{
    				textPaint.setTextAlign(Paint.Align.CENTER);
    				canvas.drawText(context.getString(R.string.gv_pause), getWidth()/2, getHeight()/2, textPaint);
    				DrawTextLevelInPause(canvas);
            	}catch(Exception e){}
            	
				boPaused = true;

			}
			else
			{
				// Neither won nor paused, so the pause is lifted and the end flag cleared.
				SetPauseGlobal(false);
				endofthegame = false;

			}
		}
		else
		{

			// Death follows the same two-frame pattern as a win: first a white flash, then an
			// overlay offering only restart and menu.
			if(endofthegame==false)
			{
				PauseGame(true);
				canvas.drawColor(Color.WHITE);
			}
			else
			{
				RadicalPause();
				canvas.drawColor(Color.argb(136, 0, 0, 0));

            	try
            	{
            		//Solo bot for restart and menu
                	buttonRestart.onDraw(canvas, false);
            	}catch(Exception e){}

            	
            	try
            	{
                	buttonMenu.onDraw(canvas, false);
            	}catch(Exception e){}
            	
            	try
            	{
    				textPaint.setTextAlign(Paint.Align.CENTER);
    				canvas.drawText(context.getString(R.string.gv_dead), getWidth()/2, getHeight()/2, textPaint);
    				DrawTextLevelInPause(canvas);
            	}catch(Exception e){}
            	
            	try
            	{
            		MiniReset();
            	}catch(Exception e){}
    			
			}
			endofthegame = true;
		}

	}
    
    @Override
    public void exitGameMode()
    {
    	ScoreFruitsP1 = 0;
    	ScoreObjectsP1 = 0;
    	ScoreFruitsP2 = 0;
    	ScoreObjectsP2 = 0;
    	ScoreTotal = 0;

    }
    
    @Override
	public int getGroundPlayer2Tree()
	{
		int altura = 0; 
		try
		{
			// Three quarters of the tree height above the first ground, with integer division; a
			// tree 100 pixels tall adds 100 - 25 = 75.
			altura = getGround1Height() + treebmp.getHeight() - treebmp.getHeight()/4;
		}catch(Exception e){}
		
		return altura;
	}

	@Override
	public int getPlayer2Height() 
	{
		// Player 2 stands on the same ground line as player 1.
		int p2height = getGround1Height();
		
		return p2height;
	}
    
    //Genera el mismo obstaculo para ambos players
	public void updateObjectsPlayer(int MAX_RANDOM)
	{
		Random randomobject = new Random();
		int random;
		int width_;
		try
		{
			width_ = getWidth();
		}catch(Exception e){width_ = 0;}
		
		random = randomobject.nextInt(MAX_RANDOM);	
			
			switch (random)
			{
			case 1: 
				try
				{
					trees1.add(new Trees(this, treebmp, getWidth(), 0, 1, restarts));
				}catch(Exception e){}
				break;
				
			case 2:
				try
				{
					trees1.add(new Trees(this, rockbmp, getWidth(), 0, 2, restarts));
				}catch(Exception e){}
				break;
				
			case 3:
				try
				{
					spikes1.add(new Spikes(this, spikebmp, getWidth(), 0, 1, restarts));
				}catch(Exception e){}
				break;
				
			case 4:
				try
				{
					holes1.add(new Spikes(this, holebmp, getWidth(), 0, 2, restarts));
				}catch(Exception e){}
				break;
				
			case 5:
				try
				{
					fires1.add(new Fire(this, firebmp, getWidth(), 0, 1, restarts, false));
				}catch(Exception e){}
				break;
				
			case 6:
				try
				{
					spikes1.add(new Spikes(this, troncospikesbmp, getWidth(), 0, 3, restarts));
				}catch(Exception e){}
				break;
				
			case 7:
				try
				{
					fires1.add(new Fire(this, fire2bmp, getWidth(), 0, 2, restarts, true));
				}catch(Exception e){}
				break;
				
			case 8:
				try
				{
					spikes1.add(new Spikes(this, pozobmp, getWidth(), 0, 5, restarts));
				}catch(Exception e){}
				break;
				
			case 9:
				try
				{
					spikes1.add(new Spikes(this, roncebmp, getWidth(), 0, 4, restarts));
				}catch(Exception e){}
				break;
				
			default:
				break;
			}
			
			switch (random)
			{
			case 1: 
				try
				{
					trees2.add(new Trees(this, treebmp, width_, 0, 1, restarts));
				}catch(Exception e){}
				break;
				
			case 2:
				try
				{
					trees2.add(new Trees(this, rockbmp, width_, 0, 2, restarts));
				}catch(Exception e){}
				break;
				
			case 3:
				try
				{
					spikes2.add(new Spikes(this, spikebmp, width_, 0, 1, restarts));
				}catch(Exception e){}
				break;
				
			case 4:
				try
				{
					holes2.add(new Spikes(this, holebmp, width_, 0, 2, restarts));
				}catch(Exception e){}
				break;
				
			case 5:
				try
				{
					fires2.add(new Fire(this, firebmp, width_, 0, 1, restarts, false));
				}catch(Exception e){}
				break;
				
			case 6:
				try
				{
					spikes2.add(new Spikes(this, troncospikesbmp, width_, 0, 3, restarts));
				}catch(Exception e){}
				break;
				
			case 7:
				try
				{
					fires2.add(new Fire(this, fire2bmp, width_, 0, 2, restarts, true));
				}catch(Exception e){}
				break;
				
			case 8:
				try
				{
					spikes2.add(new Spikes(this, pozobmp, width_, 0, 5, restarts));
				}catch(Exception e){}
				break;
				
			case 9:
				try
				{
					spikes2.add(new Spikes(this, roncebmp, width_, 0, 4, restarts));
				}catch(Exception e){}
				break;
				
			default:
				break;
			}
	}
	@Override
    public void updateFruitsPlayers()
    {
		// The fruit starts just past the right edge, on one of four heights that are multiples of
		// the fruit bitmap height (0 to 3 times it), and its shadow starts at y 0.
		Random randomfruits = new Random();
		int random = randomfruits.nextInt(4);
		int xpos = 0;
		int ypos = 0;
		try
		{
			xpos = getWidth() + fruitbmp.getWidth()/8 * 2;
		}catch(Exception e){}
		try
		{
			ypos = fruitbmp.getHeight() * random;
		}catch(Exception e){}
		
    	try
    	{
        	fruit1.add(new Fruits(this, fruitbmp, xpos, ypos, restarts));
    	}catch(Exception e){}
    	// The fruit and its shadow are added as a pair so that both lists share indices;
    	// DrawFruitsForPlayer depends on this.
    	try
    	{
        	fruitS1.add(new Fruits(this, fruitbmp, xpos, 0, restarts));
    	}catch(Exception e){}
    }

	@Override
    public void updateBeesPlayers()
    {
    	// Adds one bee to each of the four bee lists, all entering at the right edge.
    	try
    	{
        	bees1.add(new Bees(this, beebmp, getWidth(), 0,restarts));
    	}catch(Exception e){}
    	try
    	{
        	beesS1.add(new Bees(this, beebmp, getWidth(), 0,restarts));
    	}catch(Exception e){}
    	try
    	{
    		bees2.add(new Bees(this, beebmp, getWidth(), 0,restarts));
    	}catch(Exception e){}
    	try
    	{
    		beesS2.add(new Bees(this, beebmp, getWidth(), 0,restarts));
    	}catch(Exception e){}
    }
	
	/**
	 * Walks the fruit list from the end so that removing an entry does not skip the next one. A
	 * fruit is removed with its shadow once it leaves the left side or touches either player.
	 */
	public void DrawFruitsForPlayer(Canvas canvas)
	{
    	int schetchik = 0;
		//Ciclo for para todas las frutas
		for (schetchik = fruit1.size()-1; schetchik >= 0; schetchik--)
		{
			//Dibujo la sombra y el cuerpo de la fruta
        	fruitS1.get(schetchik).onDraw(canvas, -1);
        	fruit1.get(schetchik).onDraw(canvas, 1);
        	
			Rect RectPlayer1 = player1.GetBounds(0);
			Rect RectPlayer2 = player2.GetBounds(0);
	        Rect Rectfruit = fruit1.get(schetchik).GetBounds();	
			
			//Borramos
			if(fruit1.get(schetchik).returnX() < 0-fruitbmp.getWidth()/8)
			{
				fruitS1.remove(schetchik);
				fruit1.remove(schetchik);
			}//Si colicionaron player y fruta
			else if (fruit1.get(schetchik).CheckCollision(RectPlayer1, Rectfruit) || fruit1.get(schetchik).CheckCollision(RectPlayer2, Rectfruit))
			{
				// Only fruit spawned since the latest restart scores; older fruit is still removed
				// with its sound. Catches by either player are credited to player 1's counters.
				if(restarts==fruit1.get(schetchik).GetRestarts())
				{
					ScoreObjectsP1++;
					ScoreFruitsP1++;
				}
				
        		PlaySoundEffectFruit(fruit1.get(schetchik));
				fruitS1.remove(schetchik);
				fruit1.remove(schetchik);
			}
		}

	}
	
	/**
	 * Returns the swap state to its start: player 1 at the back and waiting for the initial fall.
	 */
	public void MiniReset()
	{
		p1detras = true;
		cayendo = true;
		p1salta = false;
		p2salta = false;
		auncambio = false;
	}
   
	@Override
   public void ReInitChild()
   {
   	// Only the caught-fruit counter is cleared here.
   	nTotalFruits = 0;
   }
}

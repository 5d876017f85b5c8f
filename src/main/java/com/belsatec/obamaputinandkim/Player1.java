/*
 * Runs one player sprite for a side-scrolling game. It keeps position, vertical speed and jump
 * counters in static fields, so every instance shares them. Each draw call runs update unless
 * paused, then draws one frame cut from an 8-by-2 sprite sheet, tinted or overlaid while burning,
 * invisible or frozen. update sizes jump and gravity from the frame height on its first run, moves
 * x back toward x_aux after a freeze or burn, and reads the ground height from GameView. It then
 * calls checkground, CheckAnimationState and SwitchAnimations in that order. Touches start jumps
 * or toggle gliding, and GameView sets the state flags through the setters.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

@SuppressLint("DrawAllocation")
public class Player1 {
    /**
     * These are static, so a second Player1 overwrites the first one's position and jump state.
     * vspeed is in pixels per frame and is negative while rising. The gravity and jumppower
     * defaults are replaced on the first update.
     */
    static int	x, x_aux, y, playerwidth, playerheight, gravity = 5, vspeed = 1, jumppower = -30,jumps,MAX_JUMPS,ground,eternal_gravity;
    static boolean canjumpagain;
    public int gravityPaused;
    GameView gameview;
    Bitmap bmp;
    int mult_jump;
    
    /**
     * The sheet is 8 columns by 2 rows, and one frame's width and height are the bitmap size
     * divided by these.
     */
    private int mColumnHeight = 2; 
    private int mAnimationCol = 0;
    private int mColumnWidth = 8; 
    private int mCurrentFrame = 0;
    private int mAnimationPos = 0;
    private int mAnimationState = 0;
    public int nPlayerIsDead;
    
    private int width;
    private int height;

    public boolean bResizePlayerGravity = false;
    public boolean bPlayerPause = false;
    public boolean bPlayerChuta = false;
    public boolean bPlayerIsDead = false;
    
    String strPlayer;
    
    public int frameFire = 0;
    Bitmap bmpFuego, bmpHielo;
    
    /**
     * Together with mult_jump this scales jump power: 8/8 for turtle and rabbit, 7/8 for bear.
     */
    int div_jump = 8;
    boolean planear = false, planeando = false, congelado = false, excongelado = false, quemado = false, exquemado = false,invisible = false, flappy = false, flapdead = false, tutoend = false;
    
    public Player1(GameView gameview, Bitmap bmp, int x, int y, String strPlayer){
    	
        Player1.x = x;
        x_aux = x;
        Player1.y = y;
        this.gameview = gameview;
        this.bmp = bmp;
        this.strPlayer = strPlayer;
        Init();
        SetPlayerType();

    	// If bmp is null the empty catches leave width and height at 0.
    	try { this.width = bmp.getWidth() / mColumnWidth;		} catch (Exception e){}
        try { this.height = bmp.getHeight() / mColumnHeight; 	} catch (Exception e){}
        try { playerheight = bmp.getHeight() / mColumnHeight; 	} catch (Exception e){}
        
        canjumpagain = false;
        
        bmpFuego = gameview.bmpFuego;
        bmpHielo = gameview.bmpHielo;
    }
    /**
     * Resets animation and state flags for the constructor and ResetPlayer. It leaves position,
     * jumps, flappy and planear untouched.
     */
    public void Init(){
    	gravity = 5;
    	vspeed = 1;
    	jumppower = -30;
    	mColumnHeight = 2;
    	mAnimationCol = 0;
    	mColumnWidth = 8; 
    	mCurrentFrame = 0;
    	mAnimationPos = 0;
    	mAnimationState = 0;
    	
    	bResizePlayerGravity = false;
    	bPlayerPause = false;
    	bPlayerIsDead = false;
    	nPlayerIsDead = 0;
    	bPlayerChuta = false;
    	
    	congelado = false; excongelado = false;
    	quemado = false; exquemado = false;
    	invisible = false;
    	planeando = false;
    	tutoend = false;
    	flapdead = false;
    	    	
    }
    /**
     * A name matching none of the three keeps the earlier MAX_JUMPS and mult_jump; on a fresh
     * instance mult_jump is 0, which makes jumppower 0.
     */
    public void SetPlayerType(){
    	
    	if (strPlayer.compareTo(Constants.PlayerTurtle) == 0){
    		MAX_JUMPS = 2;
    		mult_jump = 8;
    	}else if (strPlayer.compareTo(Constants.PlayerRabbit) == 0){
    		MAX_JUMPS = 2;
    		mult_jump = 8;
    	}else if (strPlayer.compareTo(Constants.PlayerBear) == 0){
    		MAX_JUMPS = 1;
    		mult_jump = 7;
    	}
    	
    	jumps = MAX_JUMPS;
    	
    }
    /**
     * State 0 loops columns 0 to 7 on row 0, one step per call, so frame 7 wraps to 0. The other
     * listed states pin one column of row 1, and states not listed keep the previous frame.
     */
    public void SwitchAnimations(){
		switch(mAnimationState){
			case 0:
				mAnimationCol = 8;
				mAnimationPos = 0;
				if (mCurrentFrame >= mAnimationCol - 1){
					mCurrentFrame = 0;
				} else {
					mCurrentFrame++;
				}
				break;
			case 1:
				mCurrentFrame = 1; 
				mAnimationCol = 0;
				mAnimationPos = 1;
				break;
			case 2:
				mCurrentFrame = 0; 
				mAnimationCol = 0;
				mAnimationPos = 1;
				break;
			case 3:
				mCurrentFrame = 2; 
				mAnimationCol = 0;
				mAnimationPos = 1;
				break;
			case 4:
				mCurrentFrame = 3; 
				mAnimationCol = 0;
				mAnimationPos = 1;
				break;
			case 5:
				mCurrentFrame = 4; 
				mAnimationCol = 0;
				mAnimationPos = 1;
				break;
			case 8:
				mCurrentFrame = 7; 
				mAnimationCol = 0;
				mAnimationPos = 1;
				break;
		}
    }  
    /**
     * A player who is alive, not kicked and not frozen is picked by vspeed: rising gives 2,
     * falling 1, still 0. Otherwise the death code picks the state, and codes other than 3, 4, 5
     * and 8 leave it unchanged.
     */
    public void CheckAnimationState(){
    	
    	if (!bPlayerIsDead && !bPlayerChuta && !congelado){
	    	if (vspeed < 0) {
	    		mAnimationState = 2;
	    	} else if (vspeed > 0) {
	    		mAnimationState = 1;
	    	} else {
	    		mAnimationState = 0;
	    	}
    	} else {
    		switch(nPlayerIsDead){
    			case 3:
    				mAnimationState = 3;
    				break;
    			case 4:
    				mAnimationState = 4;
    				break;
    			case 5:
    				mAnimationState = 5;
    				break;
    			case 8:
    				mAnimationState = 8;
    				break;
    		}
    	}

    }      
    public void update() {   
    	
    	if(!bResizePlayerGravity){
    		// Runs once until Init clears the flag. For example, height 120 with mult_jump 8 gives
    		// -40*8/8 = -40 and gravity 120/19 = 6; the bear gives -280/8 = -35. checkground uses
    		// eternal_gravity, not gravity.
    		jumppower = (height / 3 * -1) * mult_jump / div_jump;
    		gravity = height / 19;
    		bResizePlayerGravity = true;
    		eternal_gravity = gravity;
    	}
    	
    	// The global speed is negative. While frozen the player drifts left by a quarter of it and
    	// cannot double jump. After thawing it walks back right until it reaches x_aux, then snaps
    	// to x_aux.
    	if (!GetQuemado() && excongelado && !tutoend){
    		if (GetCongelado()){
    			x = x + gameview.GetGlobalSpeed() / 4;
    			canjumpagain = false;
    		} else {
    			if (x < x_aux){
    				x = x - gameview.GetGlobalSpeed() / 4;
    			} else if (x_aux - x < width / 10) {
    				x = x_aux;
    				excongelado = false;
    			}
    		}
    	}
    	
    	// Burning mirrors freezing: the player drifts right while burning, then moves back left
    	// until it reaches x_aux, then snaps to x_aux.
    	if (!GetCongelado() && exquemado && !tutoend){
    		if (GetQuemado()){
    			x = x - gameview.GetGlobalSpeed() / 8;
    		} else {
    			if (x > x_aux){
    				x = x + gameview.GetGlobalSpeed() / 4;
    			} else if (x - x_aux < width / 10) {
    				x = x_aux;
    				exquemado = false;
    			}
    		}
    	}
    	
    	// The ground comes from the tree platform while GameView reports one for this player,
    	// otherwise from the normal ground.
    	if (!gameview.GetNewGroundPlayer1())
    		ground = gameview.getGround1Height();
    	else
    		ground = gameview.getGroundPlayer1Tree();
    	
    	checkground();    	
    	CheckAnimationState();
    	SwitchAnimations();
    	
    	// If the world has stopped without a pause and the player stands still, the idle frame is
    	// shown.
    	if (gameview.GetGlobalSpeed() == 0 && !gameview.IsGamePaused() && vspeed == 0)
        	mCurrentFrame = 0;	
    }    
    /**
     * The floor line is getHeight() - ground - playerheight in y. Going above -(ground +
     * playerheight) sets flapdead. In the air, speed gains gravity, or gets a fixed slow fall
     * while gliding, and is clamped so the step ends exactly on the floor. For example, height
     * 800, ground 100 and playerheight 120 put the floor at 580; y 570 with vspeed 15 is clamped
     * to 10. A falling player at or below the floor lands and refills jumps.
     */
    public void checkground() {
        if (y < (ground + playerheight) * -1){
        	flapdead = true;
        } else if (y < gameview.getHeight() - ground - playerheight) { 
        	if (vspeed < 0){
        		vspeed = vspeed + eternal_gravity;
        	} else if (vspeed >= 0 && !planeando){
        		vspeed = vspeed + eternal_gravity; 
        	} else if (planeando) {
        		// The glide speed is height/65, raised to 1 for small sprites so descent never
        		// stops.
        		vspeed = height / 65;
        		if (vspeed == 0) vspeed = 1;
        	}
        	if (y > gameview.getHeight() - ground - playerheight - vspeed){
        		vspeed = gameview.getHeight() - ground - y - playerheight;
        	}
        } else if (vspeed > 0){
            vspeed = 0;
            y = gameview.getHeight() - ground - playerheight;
            jumps = MAX_JUMPS; 
            planeando = false;
            flapdead = true;
        }

        // Applied in every branch, so the clamped speed lands the player on the floor.
        y += vspeed;
    }     
    public void ontouch() {
    	if (!flappy){
    		onTouchNormal();
    	} else {
    		onTouchFlappy();
    	}
    }   
    /**
     * With planear on and no jumps left, each touch toggles gliding instead of jumping. Otherwise
     * a jump needs jumps left and either a floor contact or canjumpagain, which is recomputed
     * after every touch so a second mid-air press works while jumps remain.
     */
    public void onTouchNormal(){
    	
        int altura = gameview.getHeight() - ground - playerheight;

        if (planear && jumps == 0){
        	if (planeando) planeando = false;
        	else planeando = true;
        } else if ( ( y >= altura || canjumpagain ) && jumps > 0){
	        gameview.PlaySoundEffect(gameview.sound_jump);
	        vspeed = jumppower;
	        jumps--;
        }
        
        if (jumps == 0)	canjumpagain = false; else canjumpagain = true;
    
    }
    public void onTouchFlappy() {
    	// Flappy mode ignores the jump count; jumppower -40 gives -80/3 = -26.
    	vspeed = jumppower * 2 / 3;
    }  

    /**
     * The hitbox trims a fifth of the width from each side and a fifth from the top, and also from
     * the bottom when i < 1. For example, x 50 and width 100 give 70 to 130. While invisible it
     * returns a zero-size rectangle at (getHeight, getHeight).
     */
    public Rect GetBounds(int i) {
    	int x1,y1,x2,y2;    
        x1 = this.x + (width / 5);
        y1 = this.y + (height / 5);
        x2 = this.x + width - (width / 5);
        y2 = this.y + height;
        if (i < 1) y2 = y2 - (height / 5) ;
        if (invisible)
        	return new Rect(gameview.getHeight(),gameview.getHeight(),gameview.getHeight(),gameview.getHeight());
        else
        	return new Rect(x1,y1,x2,y2);
    }
    
    @SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {  
    	
    	if (!bPlayerPause) 
    		update();
    	
        // The column is mCurrentFrame and the row is mAnimationPos, both set by SwitchAnimations
        // during update.
        int srcX = mCurrentFrame * width;
        int srcY = mAnimationPos * height;
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
        Rect dst = new Rect(x, y, x + width, y + height);
        
        // Burning wins over invisible, which wins over frozen.
        if (quemado){
        	
        	try {
    			onDrawFuegoCulo(canvas);
        		canvas.drawBitmap(bmp, src, dst, ChangeBitmapColors(0xff880000,false));
        	}catch(Exception e){}
        	
        }else if (invisible){
        	
        	try {
        		canvas.drawBitmap(bmp, src, dst, ChangeBitmapColors(0x66ffffff,true));
        	} catch(Exception e){}
        	
        } else if (congelado){
        	
        	try{
        		canvas.drawBitmap(bmp, src, dst, null);
        		onDrawHielo(canvas);
	        } catch (Exception e){}
        	
        } else {
        	try {
        		canvas.drawBitmap(bmp, src, dst, null);
        	} catch(Exception e) {}
        }
        
    }
    /**
     * The fire sheet holds 4 frames side by side. It is centred on the sprite and hangs from the
     * player's vertical middle. frameFire cycles 0 to 3 and falls back to 0 while paused.
     */
    public void onDrawFuegoCulo(Canvas canvas){
        int x_culo = 0;
        int y_culo = 0;
    	try {
            x_culo = ( (x + x + width) / 2 ) - (gameview.bmpFuego.getWidth() / 4);
        	y_culo = ( returnY() + returnY() + getHeight()) / 2;
            int srcX = frameFire * gameview.bmpFuego.getWidth() / 4;
    		Rect src = new Rect(srcX, 0, srcX + (gameview.bmpFuego.getWidth() / 4), 0 + gameview.bmpFuego.getHeight());
    		Rect dst = new Rect(x_culo, y_culo, x_culo + (gameview.bmpFuego.getWidth() / 4), y_culo + gameview.bmpFuego.getHeight());
    		canvas.drawBitmap(bmpFuego,src,dst,null);
    	} catch (Exception e) {}
        if (frameFire < 3 && !bPlayerPause){ frameFire++;
        } else { frameFire = 0; }
    }
    /**
     * The ice is centred horizontally, with its bottom a fifth of its height below the player's
     * bottom.
     */
    public void onDrawHielo(Canvas canvas) {
    	int x_hielo = 0;
    	int y_hielo = 0;
        try {
            x_hielo = ( (x + x + width) / 2 ) - (gameview.bmpHielo.getWidth() / 2);
            y_hielo = returnY() + getHeight() - gameview.bmpHielo.getHeight() + gameview.bmpHielo.getHeight() / 5;
    		Rect src = new Rect(0, 0, 0 + gameview.bmpHielo.getWidth(), 0 + gameview.bmpHielo.getHeight());
    		Rect dst = new Rect(x_hielo, y_hielo, x_hielo + gameview.bmpHielo.getWidth(), y_hielo + gameview.bmpHielo.getHeight());
    		canvas.drawBitmap(bmpHielo,src,dst,null);
    	} catch (Exception e) {}
    }
    public int returnX(){	return x; }
    public int returnY(){	return y; }
    public int getWidth(){	return this.width; }
    public int getHeight(){	return this.height; }
    public void setX(int x){ Player1.x = x; }
    public void setY(int y){ Player1.y = y; }
    
    /**
     * Physics reads eternal_gravity, so the real freeze comes from onDraw skipping update while
     * bPlayerPause is set.
     */
    public void PauseGame(boolean pause){    	
    	bPlayerPause = pause;    	
    	if (bPlayerPause) {
    		this.gravityPaused = eternal_gravity; gravity = 0; 
    	} else {
    		gravity = eternal_gravity; this.gravityPaused = 0;     		
    	}
    }
    /**
     * The hit sound plays only on the first death. Adding 3 maps muerte 0, 1, 2 and 5 to animation
     * states 3, 4, 5 and 8.
     */
    public void SetPlayerDead(int muerte){
    	if (!bPlayerIsDead) gameview.PlaySoundEffect(gameview.sound_hit);
    	this.nPlayerIsDead = muerte + 3;
    	this.bPlayerIsDead = true;
    }
    /**
     * The sound plays only when not already kicked and the death code changes.
     */
    public void SetPlayerChute(boolean bChut, int nDead){
    	if (!this.bPlayerChuta)
    		if (this.nPlayerIsDead != nDead)
    			gameview.PlaySoundEffect(gameview.sound_hit);
    	this.nPlayerIsDead = nDead;
    	this.bPlayerChuta = bChut;
    }
    public void SetPlayerType(String string){    	
    	this.strPlayer = string;    	
    }
    public String GetPlayerType(){    	
    	return strPlayer;    	
    }    
    public void ResetPlayer(int x, int y){
    	
    	Init();
    	Player1.x = x;
    	Player1.y = y;
    	
    	// Flappy mode restarts the player at the top of the screen.
    	if (GetFlappy()){
    		Player1.y = 0;
    	}
    	
    }
    /**
     * excongelado is set even when c is false, which starts the walk back to x_aux in update.
     */
    public void SetCongelado(boolean c){
    	congelado = c;
    	excongelado = true;
    	nPlayerIsDead = 3;
    }
    public boolean GetCongelado(){
    	return congelado;
    }
    public void SetQuemado(boolean q){
    	quemado = q;
    	exquemado = true;
    }
    public boolean GetQuemado(){
    	return quemado;
    }
    public void SetInvisible(boolean i){
    	invisible = i;
    }
    public boolean GetInvisible(){
    	return invisible;
    }
    /**
     * Jumps only when resting exactly on the floor with zero speed.
     */
    public void SetTornado(){
    	if (y == gameview.getHeight() - ground - playerheight && vspeed == 0) 
    		ontouch();
    }
    /**
     * Without alpha, LightingColorFilter multiplies each channel by c's channel and adds 1. With
     * alpha, only the alpha is set, to 100 of 255.
     */
    public Paint ChangeBitmapColors(int c, boolean alpha){
    	Paint p = new Paint(c);
        ColorFilter filter = new LightingColorFilter(c, 1);
	     if (!alpha) 
	     	p.setColorFilter(filter);
	      else 
	    	p.setAlpha(100);
	     
	     return p;
    }
    public boolean GetFlappy(){
    	return	flappy;
    }
    public void SetFlappy(boolean f){
    	flappy = f;
    }
    /**
     * Set both on any landing and when flying off the top; only Init clears it.
     */
    public boolean GetFlapDead(){
    	return	flapdead;
    }
    public void SetTutoEnd(boolean t){
    	tutoend = t;
    }
}

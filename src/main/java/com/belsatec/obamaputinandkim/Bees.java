/*
 * A flying bee obstacle that scrolls at 1.5 times the global speed at a random height above a
 * ground line chosen by the player code; negative codes reuse the class to draw the shared shadow
 * bitmap as a bee's shadow. onDraw runs Update before drawing, so every frame moves and animates
 * it. Drawing and collisions happen only while its restarts value matches the game's, which leaves
 * bees from earlier restarts inert.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

@SuppressLint("DrawAllocation") 
public class Bees 
{
	private boolean bBeePause = false;
	private boolean firstTime = true;
	private boolean bDead = false;
	private int altura = 0;
	private int offset;
	private int y_offset;
	
	Random randomHeight = new Random();
	int random;
    
    private GameView gameview;
    private Bitmap bmp;
    private int x;
    private int y;
    private int mColumnWidth = 2;
    private int mColumnHeight = 1;
    private int height;
    private int mCurrentFrame = 0;
    private int width;
   
	private int restarts;
    
    public Bees(GameView gameview, Bitmap bmp, int x, int y, int restarts) 
    {
        this.gameview = gameview;
        this.bmp = bmp;
        this.x = x;
        this.y = y;
        this.y_offset = 0;
        try
        {
        	this.width = bmp.getWidth() / mColumnWidth;
        }
        catch(Exception e){}
        try
        {
        	this.height = bmp.getHeight() / mColumnHeight;
        }
        catch(Exception e){}
        
        this.restarts = restarts;
        
        // Picks the height multiplier, which widens with score: above 500 it is 4..11, above 100
        // it is 6..11, otherwise 8..11; past 1000 points or in InfiniteBees mode it is 2..11.
        if (GameView.ScoreTotal <= 1000 && !gameview.Game.contains("InfiniteBees"))
    	{
			if (GameView.ScoreTotal > 500)
		        random = randomHeight.nextInt(8)+4;   		
	    	else if (GameView.ScoreTotal > 100)
				random = randomHeight.nextInt(6)+6;
	    	else
				random = randomHeight.nextInt(4)+8;
    	}
        else
        	random = randomHeight.nextInt(10)+2;   
        
        try
		{
	        gameview.PlaySoundEffect(gameview.sound_bees);
		}
		catch(Exception e) {}
        
    }
    
    /**
     * An intersection counts only for a bee created in the current restart.
     */
    public boolean CheckCollision(Rect playerr, Rect beesr) 
    {
    	boolean result = false;
    	
    	if (this.restarts == gameview.GetRestarts())
        	result = Rect.intersects(playerr, beesr);  	
    	
    	return result;
    }
    
    public Rect GetBounds() 
    {
    	// Each side is inset by a sixth, so the hit box is two thirds of the frame: a 90-wide
    	// frame gives a 60-wide box starting at x+15.
    	return new Rect(x+(width/6), y+(height/6), x+width-(width/6), y+height-(height/6));
    }
 
    public void Update(int player) 
    {
    	if (firstTime)
        {
	    	// Shadow codes swap in the shared shadow bitmap at three quarters size and read its
	    	// size again after scaling; it is a single frame, so the width is not split into
	    	// columns.
	    	if (player == -1 || player == -2 || player == -4)
	    	{
		        this.bmp = gameview.shadowbmp;
		        
		        try
		    	{
		    		width = bmp.getWidth();
		    	}
		        catch(Exception e){}
		        try
		    	{
		    		height = bmp.getHeight();
		    	}
		        catch(Exception e){}
		        
		        try
		    	{
		        	bmp = Bitmap.createScaledBitmap(bmp, 3 * width / 4, 3 * height / 4, true);
		    	}
		    	catch(Exception e)
		        {
		        	
		        }	    	
		        
		    	try
		    	{
		    		width = bmp.getWidth();
		    	}
		        catch(Exception e){}
		        try
		    	{
		    		height = bmp.getHeight();
		    	}
		        catch(Exception e){}
		        
	    	}
	    	
	    	firstTime = false;
        }
    	
    	if (!bBeePause && !bDead)
    		x = (int) (x + gameview.GetGlobalSpeed() * 1.5);
    	else if (!bBeePause && bDead)
    	{
    		// Once dead the bee moves backward and its offset drops by the speed plus half a
    		// growing counter each tick, so it sinks down the screen faster and faster.
    		x = (int) (x - gameview.GetGlobalSpeed() * 1.5);
    		y_offset = y_offset - (gameview.GetGlobalSpeed() * 1 + altura / 2);
    		altura++;
    	}
        
    	// Higher multipliers fly higher: with a 60-pixel frame and multiplier 8, the bee's top is
    	// 240 pixels above the ground line.
    	if (player == 1)
        	y = gameview.getHeight() - gameview.getGround1Height() - (height * random / 2) - y_offset;

    	if (player == 2)
    		y = gameview.getHeight() - gameview.getPlayer2Height() - (height * random / 2) - y_offset;
    	
    	if (player == 4)
    		y = gameview.getHeight() - gameview.getPlayer2Height() - (height * random / 2) - y_offset;
    	
    	
    	// Shadow
    	if (player == -1)
        	y = gameview.getHeight() - gameview.getGround1Height() - (height / 2);

    	// Shadows are centred on their ground line; code -4 matches no branch and keeps the
    	// constructor's y.
    	if (player == -2)
    		y = gameview.getHeight() - gameview.getPlayer2Height() - (height / 2);
    	
        // Alternates the two columns while flying; pausing or dying holds frame 0.
        if (mCurrentFrame < mColumnWidth - 1 && bBeePause == false && bDead == false)
        	mCurrentFrame++;
        else
        	mCurrentFrame = 0;
    }
    
    public int returnX() 
    {
        return x;
    }
    
    public int returnY() 
    {
        return y;
    }
    
    public int getWidth() 
    {
        return width;
    }
    
    public int getHeight() 
    {
        return height;
    }
    
    public void PauseGame(boolean pause)
    {
    	bBeePause = pause;
    }
 
    @SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas, int player) 
    {
        Update(player);
        

    	// Shadows always use frame 0 and are shifted 10 pixels right.
    	if (player == -1 || player == -2 || player == -4)
   		{
    		mCurrentFrame = 0;
    		offset = 10;
   		}
    	else
    	{
    		offset = 0;
    	}
    	
        int srcX = mCurrentFrame * width;
        int srcY = 0;

        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height * 2);
        Rect dst = new Rect(x + offset, y, x + width + offset, y + height * 2);
        if (this.restarts == gameview.GetRestarts())
        {
        	try
        	{
        		canvas.drawBitmap(bmp, src, dst, null);
        	}
        	catch(Exception e){}
        }
        
    }
    
    public int GetRestarts()
    {
    	return this.restarts;
    }
    
    public boolean GetDead()
    {
    	return bDead;
    }
    
}

/*
 * Shows the remaining lives as a row of icons in the top-right corner and takes one life per hit.
 * SetPedrada lowers lives once, then ignores further hits until WaitingPedrada's background thread
 * clears the flag a second later. onDraw calls update for each life before drawing it, and the
 * first update scales the icon to a square one tenth of the view height.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

@SuppressLint("DrawAllocation") 
public class BearLives
{
	private volatile boolean pedrada = false;
	private boolean firstTime;
	
    private Bitmap bmp;
    private int x;
    private int y;
    private GameView gameview;
    
    private int lives;
    private int width;
    private int height;
    
    Constants constants;

    public BearLives(GameView gameview, Bitmap bmp, int x, int y, int nLevel, Constants constants)
    {
    	this.firstTime = true;
        this.x = x;
        this.y = y;
        this.bmp = bmp;
        this.gameview = gameview;
        this.constants = constants;
    }
    
    public void SetLives(int vidas)
    {
    	lives = vidas;
    }
    
    public int GetLives()
    {
    	return lives;
    }
    
    /**
     * Only the first hit in each one-second window costs a life; repeats while the flag is set are
     * dropped.
     */
    public void SetPedrada()
    {
    	if (pedrada == false)
    	{
    		pedrada = true;
    		int vidas = GetLives();
    		SetLives(vidas - 1);
    		WaitingPedrada();
    	}
    }
    
    public void update(int nVida) 
    {
    	if (firstTime)
    	{
    		try
    		{
    			bmp = Bitmap.createScaledBitmap(bmp, gameview.getHeight() / 10, gameview.getHeight() / 10, false);
    		}
    		catch(Exception e){}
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
    		    		
    		firstTime = false;
    	}

    	// Icons step leftward from the right edge, 1.5 icon widths apart: with width 72 on a 1280
    	// view, icon 1 is at 1172 and icon 2 at 1064.
    	x = gameview.getWidth() - width * nVida  * 3 / 2;
        y = (height / 2);
    }
 
    public void onDraw(Canvas canvas) 
    {
    	for(int i = 0; i < lives; i++)
		{
    		 update(i+1);
    		 
	         Rect src = new Rect(0, 0, width, height * 2);
	         
	         Rect dst = new Rect(x, y, x + width, y + height * 2);
	         try
	         {
	        	 canvas.drawBitmap(bmp, src, dst, null);
	         }
	         catch(Exception e){}
		}
    	
    }
    
    public void WaitingPedrada()
    {
    	// pedrada is volatile, so the drawing thread sees this thread clear it.
    	new Thread(){
        	public void run()
        	{
        		try
                {
                    sleep(1000);
                }
                catch(Exception e)
                {
                    Log.e("tag", e.getMessage());
                }
        		
        		pedrada = false;
        		
        		
        	}
        }.start();
    }
}

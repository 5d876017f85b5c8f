/*
 * A scenery bush that scrolls sideways by the global speed and is planted once, on its first
 * Update, on a random ground line between min_height and max_height. It is drawn only while its
 * restarts value matches the game's.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

public class Bushes 
{
	private int y;
	private boolean firstTime = true;
	Random random = new Random();
	
	private int y2;
	private int max_height;
	private int min_height;
	
    private GameView gameview;
    private Bitmap bmp;
    private int x;
    private int height;
    private int width; 
    
	private int restarts;

    public Bushes(GameView gameview, Bitmap bmp, int x, int y, int restarts) 
    {
        this.gameview = gameview;
        this.bmp = bmp;
        this.x = x;
        
        try
    	{
            this.width = bmp.getWidth();
    	}
        catch(Exception e){}
        try
    	{
            this.height = bmp.getHeight();
    	}
        catch(Exception e){}
       
        
        this.restarts = restarts;
        
        // getGround1Height() * 1 / 4 is evaluated left to right, so max_height is a quarter of
        // ground1 above the bottom; min_height lies above ground1 to ground3 plus half of ground4.
        max_height = gameview.getHeight() - gameview.getGround1Height() * 1/4;
        min_height = gameview.getHeight() - gameview.getGround1Height() - gameview.getGround2Height() - gameview.getGround3Height() - gameview.getGround4Height()/2;
        
        
    }
 
    public void Update() 
    {
    	if (firstTime)
    	{
    		firstTime = false;
    		
    		// nextInt needs a positive bound, so max_height must exceed min_height; the offset
    		// falls in 0..span-1, putting y2 just above min_height up to max_height.
    		int offset = random.nextInt(max_height-min_height);
    		y2 = max_height - offset; 
    	}

        x = x + GameView.globalxSpeed;
        // The bush bottom sits an eighth of its height below y2: height 80 at y2 700 gives top 630
        // and bottom 710.
        y = y2 - height + height/8;
        
    }
    
    public int returnX() 
    {
        return x;
    }
   
    
    @SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) 
    {
        Update();
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(x, y, x + width, y + height);
        if (this.restarts == gameview.GetRestarts())
        {
        	try
        	{
        		canvas.drawBitmap(bmp, src, dst, null);
        	}
        	catch(Exception e){}
        }
        
    }
    
}

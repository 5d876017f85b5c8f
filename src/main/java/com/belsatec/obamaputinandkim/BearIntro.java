/*
 * Animates a bear that walks rightward across the screen above a ground shadow. Each onDraw call
 * runs Update first, so drawing also moves the bear one step and advances its animation column,
 * while the sheet row picked at construction stays fixed. The first Update derives the speed from
 * the view width, and every Update re-anchors y so the bear stands on the player3 line.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

import java.util.Random;

@SuppressLint("DrawAllocation") 
public class BearIntro
{
	private boolean firstTime;
	private GameView gameview;
    private Bitmap bmp;
    private Bitmap bmpshadow;
    private int x;
    private int y;
    private int speed;
 
    private int mColumnWidth = 8;
    private int mColumnHeight = 3;
    private int height;
    private int mCurrentFrame = 0;
    private int width;
    
    private int mCurrentPos = 0;

    public BearIntro(GameView gameview, Bitmap bmp, int x, int y, boolean shadow) 
    {
    	this.firstTime = true;
        this.gameview = gameview;
        this.bmp = bmp;
        // Starts half a sprite sheet width off the left edge
        this.x = 0 - bmp.getWidth() / 2;
        this.y = y;
        if (shadow)
        {
        	mColumnWidth = 1;
	        mColumnHeight = 1;
        }
        // This runs after the shadow branch, so on such devices a shadow sheet is also cut into
        // four columns.
        if (gameview.boSmallRAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        	mColumnWidth = 4;
        
        this.bmpshadow = gameview.shadowbmp;
        // Frame size is the sheet divided by its grid: an 800x300 sheet with 8 columns and 3 rows
        // gives 100x100 frames.
        this.width = bmp.getWidth() / mColumnWidth;
        this.height = bmp.getHeight() / mColumnHeight;
		
		Random r = new Random();
        // A row of the sheet: 0..2, or 0 for a single-row shadow sheet.
        mCurrentPos = r.nextInt(mColumnHeight);

    }
 
    // Moves the bear horizontally and advances its animation frame
    public void Update() 
    {
    	if (firstTime)
    	{
    		double factor = 1;
    		int maxWidth = 800; 
    		try
    		{
    			maxWidth = gameview.getWidth();
    		}
    		catch(Exception e){}

			// This is integer division, so a 1920-wide view gives factor 2 and a 1280-wide view
			// still gives 1.
			if (maxWidth <= 800)
				factor = 1;
			else
				factor = maxWidth / 800;
			
    		try
    		{
		        // Width 1920 gives 48 divided by factor 2, so 24 pixels per update; width 800
		        // gives 20.
		        speed = (int) (gameview.getWidth() / 40 / factor);
    		}
    		catch(Exception e){}
    		
    		try
    		{
			    // Low-RAM devices keep the speed; others slow to four fifths, so 24 becomes 480/25
			    // = 19.
			    if (gameview.isLowRAM() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			        speed = speed * 20 / 20;
			    else
			    	speed = speed * 20 / 25;
    		}
    		catch(Exception e){}
    	
    		firstTime = false;
    	}
    	
        x += speed;
        
		try
		{
            // Puts the frame's bottom edge on the line player3Height above the view's bottom.
            y = gameview.getHeight() - gameview.getPlayer3Height() - getHeight();   
		}
		catch(Exception e){}
    	
        
        if (mCurrentFrame >= mColumnWidth - 1)
        	mCurrentFrame = 0;
        else
        	mCurrentFrame++;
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
 
    @SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) 
    {
        Update();
        
		int shadowWidth = 0;
		int shadowHeight = 0;
		
		try
		{
			shadowWidth = gameview.shadowbmp.getWidth();
		}
		catch(Exception e){}
		
		try
		{
			shadowHeight = gameview.shadowbmp.getHeight();
		}
		catch(Exception e){}
        
		// Centres the shadow under the bear's middle and on the line the bear stands on, so half
		// the shadow sits below its feet.
		int xS = (this.x + this.x + this.width) / 2 - shadowWidth / 2;
		int yS = gameview.getHeight() - gameview.getPlayer3Height() - shadowHeight / 2;
  
		Rect srcS = new Rect(0, 0, shadowWidth, shadowHeight);
		Rect dstS = new Rect(xS, yS, xS+shadowWidth, yS+shadowHeight);

		try
		{
			canvas.drawBitmap(bmpshadow, srcS, dstS, null);
		}
		catch(Exception e){}
        
        int srcX = 0;
        int srcY = 0;
        
        srcX = mCurrentFrame * width;
        srcY = mCurrentPos * height;
        
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
        Rect dst = new Rect(x, y, x + width, y + height);
        try
        {
        	canvas.drawBitmap(bmp, src, dst, null);
        }
        catch(Exception e){}
        
    }
}

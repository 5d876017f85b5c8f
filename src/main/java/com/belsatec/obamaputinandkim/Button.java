/*
 * An on-screen button drawn from a sheet where types 0 and 1 hold two frames side by side and
 * types 2 and above a single image, with state choosing the frame. On its first draw the button
 * resizes itself, then every draw places it from the current view size by type, so it follows size
 * changes. Type 7 is never drawn and type 6 only when Game contains "Free".
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

@SuppressLint("DrawAllocation") 
public class Button 
{
	private boolean firstTime= true;
    private GameView gameview;
    private Bitmap bmp;
    private int x;
    private int y;
    
    private int mColumnWidth = 2;
    private int mColumnHeight = 1;
    private int height;
    private int mCurrentFrame = 0;
    private int width;
    
    private int mCurrentType;
    
    public Button(GameView gameview, Bitmap bmp, int x, int y, int state, int tipo) 
    {
        this.x = x;
        this.y = y;
        this.bmp = bmp;
        this.gameview = gameview;
        if (tipo >= 2)
        	mColumnWidth = 1;
        
        try
    	{
            width = bmp.getWidth() / mColumnWidth;
    	}
        catch(Exception e){}
        try
    	{
            height = bmp.getHeight() / mColumnHeight;
    	}
        catch(Exception e){}
        
        // state is the sheet column drawn, so for one-column types only 0 stays inside the bitmap.
        mCurrentFrame = state;
        mCurrentType = tipo;
        
    }
    
    public int getState()
    {
    	return mCurrentFrame;
    }
    
    public void update(boolean bThreeButtons) 
    {
    	switch (mCurrentType)
    	{
    	case 0:
    		this.x = 0;
    		this.y = gameview.getHeight() - this.height;
    		break;
    	case 1:
            this.x = gameview.getWidth() - this.width;
            this.y = gameview.getHeight() - this.height;
            break;
    	case 2:
            this.x = 0;
            this.y = 0;
            break;
    	case 3:
    		// Without a third button, types 3 and 4 flank the centre one width apart: view 1280
    		// and width 100 give 490..590 and 690..790. With three, type 3 is centred at 590 and
    		// types 5 and 4 sit half a width either side, at 440 and 740.
    		if (bThreeButtons == false)
    			this.x = gameview.getWidth() / 2 - (this.width * 3 / 2);
    		else
    			this.x = gameview.getWidth() / 2 - (this.width / 2);
            this.y = gameview.getHeight() / 2 + gameview.getHeight() / 9 ;
    		break;
    	case 4:
    		if (bThreeButtons == false)
    			this.x = gameview.getWidth() / 2 + this.width / 2;
    		else
    			this.x = gameview.getWidth() / 2 + this.width;
        	
            this.y = gameview.getHeight() / 2 + gameview.getHeight() / 9 ;
    		break;
    	case 5:
            this.x = gameview.getWidth() / 2 - this.width * 2;
            this.y = gameview.getHeight() / 2 + gameview.getHeight() / 9 ;
    		break;
    	case 6:
            // Types 6 and 7 share a spot half a width in from the right edge, centred vertically.
            this.x = gameview.getWidth() - (this.width / 2 * 3);
            this.y = gameview.getHeight() / 2 - (this.height / 2);
    		break;
    	case 7:
            this.x = gameview.getWidth() - (this.width / 2 * 3);
            this.y = gameview.getHeight() / 2 - (this.height / 2);
    		break;
    	default:
    		break;
    	}
    	
    }
    
    /**
     * Types 0 and 1 stretch the two-frame sheet to half the view, so each frame is a quarter of
     * the view wide and half as tall; other types keep their size.
     */
    public void resize()
    {
    	firstTime= false;
    	if (mCurrentType == 0 || mCurrentType == 1)
    	{
    		int w = gameview.getWidth() / 2;
    		int h = gameview.getHeight() / 2;
        	try
        	{
        		bmp = Bitmap.createScaledBitmap(bmp, w, h, false);
        	}
        	catch(Exception e){}
        	try
        	{
            	width = bmp.getWidth() / mColumnWidth;
        	}
        	catch(Exception e){}
        	try
        	{
            	height = bmp.getHeight();
        	}
        	catch(Exception e){}
    	}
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
    
	public void onDraw(Canvas canvas, boolean bThreeButtons) 
    {
    	// Resizing comes before placement so update positions the button with its scaled size.
    	if (firstTime == true)
    		resize();
    	
    	update(bThreeButtons);

        int srcX = mCurrentFrame * width;
        int srcY = 0;

        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height * 2);
        Rect dst = new Rect(x, y, x + width, y + height * 2);
        try
        {
            if (mCurrentType == 7 || mCurrentType == 6)
            	if (mCurrentType == 6 && gameview.Game.contains("Free"))
            		canvas.drawBitmap(bmp, src, dst, null);
            	else
            		;
        	else
        		canvas.drawBitmap(bmp, src, dst, null);
        }
        catch(Exception e){}
        
    }
}

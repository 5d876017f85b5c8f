/*
 * Animates one fire obstacle that scrolls across the screen. The bitmap is a horizontal strip of
 * frames: 4 columns, or 2 in low-RAM mode on Honeycomb or later. Each onDraw first calls Update,
 * which moves the fire by GameView.globalxSpeed, recomputes y from the chosen ground line minus a
 * random offset and advances one frame. Drawing, the shadow and collisions only take effect while
 * the fire's restarts count equals the GameView's current one, so fires left from an earlier
 * attempt are neither drawn nor hit.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

import java.util.Random;

//FIRE GENERATION
@SuppressLint("DrawAllocation")
public class Fire {
	private Bitmap bmp;
	private int x, y, type, restarts;
	private GameView gameview;
	
	private int mColumnWidth = 4;
	private int mColumnHeight = 1;
	private int mCurrentFrame = 0;
	private int width, height;
	private boolean bFirePause = false;
	
	// SEE IF THE FIRE IS BIG
	public boolean bBigFire = false;
	
	
	//SHADOWS
	Random randomOffset = new Random();
	Bitmap bmpshadow;
	private int offset;	
	

	public Fire(GameView gameview, Bitmap bmp, int x, int y, int type, int restarts, boolean bBigFire) 
	{
		this.gameview = gameview;
		this.bmp = bmp;
		this.x = x;
		this.y = y;
		this.type = type;
		this.restarts = restarts;
		
		this.bBigFire = bBigFire;

	    if (gameview.isLowRAM() == true)
	    {
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		    {
	    		mColumnWidth = 2;
		    }
	    }
		    
		// A null bitmap is caught here and leaves width, and below height, at 0.
		try 	{ width = bmp.getWidth() / mColumnWidth;		    }		    		
		catch (Exception e)	{		    }


		try 	{ height = bmp.getHeight() / mColumnHeight;		    }		    		
		catch (Exception e)	{		    }		
		

		//SHADOWS
		bmpshadow = this.gameview.shadowbmp;
		// A fire created at y 0 gets offset 0, which also suppresses its shadow in onDraw.
		// Otherwise the offset is random from 0 up to half the view height, and that height must
		// be at least 2 or nextInt throws.
		if (y != 0)
		{
			offset = randomOffset.nextInt(this.gameview.height/2);	
		}
		else
		{
			offset = 0;
		}

	}

	public boolean CheckCollision(Rect rec, Rect recr) 
	{
		boolean retorno =  false;
		if(this.restarts==gameview.GetRestarts()){retorno =  Rect.intersects(rec, recr);}
		return retorno;
	}


	public Rect GetBounds()
	{
		// The hit box keeps the middle half on each axis: for x 200, y 300, width 80 and height
		// 100 it runs from 220, 325 to 260, 375.
		int left = x + width/4;
		int top = y + height/4;
		int right = x + width - width/4;
		int bot = y + height - height/4;

		return new Rect(left, top,right,bot);
	}


	public void Update(int position) {
		this.x = this.x + GameView.globalxSpeed;

		if (position == 1)
		{
			y= gameview.getHeight()-gameview.getGround1Height() - height + height/8 - offset;
		}
		
		if (position == 2)
		{
			y=gameview.getHeight()-gameview.getPlayer2Height() - height + height/8 - offset;
		}	
			
		// With 4 columns the frames run 0, 1, 2, 3, 0; while paused, the else branch resets to
		// frame 0 on each update, though x still scrolls.
		if( mCurrentFrame < mColumnWidth - 1 && bFirePause == false){			    
		  mCurrentFrame++;//Continue to the next image of the Sprite
		}else{
		  mCurrentFrame = 0;//Back to the beginning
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
    
    public int getFireType()
    {
    	return type;
    }

	public void PauseGame(boolean pause) 
	{
		bFirePause = pause;
	}
	
	
	public int CalculaYShadow(int position)
	{
		int y=0;
		if (position == 1)
		{
			y=gameview.getGround1Height();
		}
	
		if (position == 2)
		{
			y=gameview.getPlayer2Height();
			
		}	
		return y;
	}
	
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas, int position)
	{
		Update(position);
		
		if (offset != 0)
		{
			// Centres the shadow under the fire: x 100, width 80 and a 40-wide shadow give 140 -
			// 20 = 120; yS centres it vertically on the ground line.
			int xS = (x+x+width)/2-bmpshadow.getWidth()/2;
			int yS = gameview.getHeight()-CalculaYShadow(position)- bmpshadow.getHeight()/2;
			Rect srcS = new Rect(0,0,bmpshadow.getWidth(),bmpshadow.getHeight());
			Rect dstS = new Rect(xS,yS,bmpshadow.getWidth()+xS,bmpshadow.getHeight()+yS);
			if(this.restarts==gameview.GetRestarts()){canvas.drawBitmap(bmpshadow, srcS, dstS,null);}

		}
		
			int srcX = mCurrentFrame * width;
			Rect src = new Rect(srcX, 0, srcX + width, height*2);
			
			Rect dst = new Rect(x, y, x + width, y + height*2);
		if(this.restarts==gameview.GetRestarts()){
			try { canvas.drawBitmap(bmp, src, dst, null);	} 	catch (Exception e)	{    	    } 
		}

	}
	
	public int GetRestarts(){return this.restarts;}

	public boolean GetIfBigFire()
	{
		return bBigFire;
	}	
	
}

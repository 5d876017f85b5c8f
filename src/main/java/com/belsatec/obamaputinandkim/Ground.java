/*
 * One ground tile that scrolls left with the shared global speed each time it is drawn,
 * bottom-aligned to the view.
 */
package com.belsatec.obamaputinandkim;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Ground 
{
	
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	private Bitmap bmp;
	private GameView gameview;

	public Ground(GameView gameview_, Bitmap bmp_, int x_, int y_)
	{
		x = x_;
		y = y_;
		bmp = bmp_;
		gameview = gameview_;
		
		// A null bitmap leaves width and height at 0.
		try
		{
			width = bmp.getWidth();
		}catch(Exception e){}
		
		try
		{
			height = bmp.getHeight();
		}catch(Exception e){}
		
	}
	
	//Desplaza el suelo con la velocidad global
	public void update()
	{
		// Scrolls only while the game is being drawn or in "FreePlay" mode.
		if(gameview.drawGame || gameview.Game.compareTo("FreePlay")==0)
		{
			x = x + GameView.globalxSpeed;
		}
	}
	//GET X
	public int returnX()
	{
		return x;
	}
	//GET Y
	public int returnY()
	{
		return y;
	}
	
	public void onDraw(Canvas canvas, int alturaextra)
	{
		// Moving inside onDraw makes the tile advance once per frame it is drawn.
		update();
		try
		{
			// alturaextra raises the tile above the bottom edge.
			canvas.drawBitmap(bmp, x, gameview.getHeight()-height-alturaextra, null);
		}catch(Exception e){}
	}
	
	public int GetWidth()
	{
		return width;
	}
	
	public int GetHeight()
	{
		return height;
	}

}

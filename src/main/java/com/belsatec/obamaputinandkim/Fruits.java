package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

import java.util.Random;

/**
 * Allocates a Rect pair and sometimes a scaled Bitmap per draw, which the suppression permits.
 */
@SuppressLint("DrawAllocation")
public class Fruits {
	private Bitmap bmp; // the animation sequence
    private int x; // the X coordinate
    private int y; // the Y coordinate    
    private int y2; // random height offset above the ground
    private int mColumnWidth=8;     //Lots of fruit types = frames = columns
    private int mColumnHeight=1;    //Only using first row, as animated sprite
    private int width; // the width of the sprite to calculate the cut out rectangle
    private int height; // the height of the sprite
    private int mCurrentFrame=0;    //Current displayed animation frame number
    private GameView gameview; // reference to the GameView
    private int MAX_FRUITS=8; //Number of actual available fruits
    private int restarts; //Restart count at creation, to ignore objects of an earlier game
    private boolean firstTime=true;
    Random randomFruitHeight = new Random();	//Select height for collectible or barrier

    public Fruits(GameView gameview, Bitmap bmp, int x, int y, int restarts) {
        this.bmp = bmp;
        // Only x is set here; y is recomputed from the ground height on every update.
        this.x = x;
        // The offset is one to three bitmap heights, for example a 40 px sheet gives 40, 80 or
        // 120.
        try {y2=bmp.getHeight()*(randomFruitHeight.nextInt(3)+1);}
        catch(Exception e) {} //bmp may not be loaded
        this.gameview = gameview;
        // On small-RAM devices with API 11 or later the sheet holds four frames, so the column
        // count and the random range shrink together.
        if (gameview.boSmallRAM) //mColumnWidth is also width of sheet
        {
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        	{
        		mColumnWidth=4;
        		MAX_FRUITS=4;
        	}
        }
        // Frame width is the sheet width divided by the column count, for example 320 / 8 = 40.
        try {width = bmp.getWidth() / mColumnWidth;}
        catch(Exception e) {} //bmp may not be loaded
        try {height = bmp.getHeight()/mColumnHeight; } 
		catch(Exception e) {} //bmp may not be loaded
        this.restarts = restarts;
    }
	
    public void update(int player) {
        // Scroll along with the landscape
    	x+=GameView.globalxSpeed;
    	
    	// Positive player: item above the ground, negative player: shadow on the ground
    	if (player==1)
    	{
    		// The item sits y2 above the ground top, with its bottom edge at that height.
    		y = gameview.getHeight() - gameview.getGround1Height()-y2- height; 
    	}
    	if (player==2)
    	{
    		y = gameview.getHeight() - gameview.getPlayer2Height()-y2 - height;
    	}
    	if (player==-1)
    	{
    		// Shadows ignore y2 and sit half their height into the ground line.
    		y = gameview.getHeight() - gameview.getGround1Height()-(height/2);
    		
    	}
    	if (player==-2)
    	{
    		y = gameview.getHeight() - gameview.getPlayer2Height() - (height/2);
    	}
    	}
    
    public int returnX() {return x;}
    public int returnY() {return y;}
    public int returnFruit() {return mCurrentFrame;}
    
    /////////////////////////////////////////////////
    //Select one of the available fruit shapes from sheet
    public void selectRandomFruit(int player) {
    	Random randomItem = new Random();
		// The frame is in the range 0 to MAX_FRUITS - 1 and is chosen once, before the first draw.
		mCurrentFrame=randomItem.nextInt(MAX_FRUITS);
		if (player==-1 || player==-2 || player==-4)
		{
			try
			{
				// Shadow players replace the sheet with a 75% copy of the shadow bitmap, so width
				// and height become the whole image.
				bmp = Bitmap.createScaledBitmap(gameview.shadowbmp, (int)(gameview.shadowbmp.getWidth()*0.75), (int)(gameview.shadowbmp.getHeight()*0.75), true);
			}
			catch (Exception  e){}
			try {width = bmp.getWidth();} 
			catch(Exception e) {} // Just in case something went after bmp wrong
			try {height = bmp.getHeight(); } 
			catch(Exception e) {}
		}		   	
    	
    	firstTime=false;
    }    

    public void onDraw(Canvas canvas, int player) {
    	///////////////////////////////
        //Select one of the available fruit shapes from sheet
    	if (firstTime)
    		selectRandomFruit(player);
    	if (player==-1 || player==-2 || player==-4)
    	{
			// A shadow image has one frame, so the source rectangle must start at 0.
			mCurrentFrame=0;
    	}
    	
    	update(player);
        int srcX = mCurrentFrame * width;
        int srcY = 0;
        // The rectangles are twice the frame height tall, while GetBounds uses a single height.
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + 2*height);
        Rect dst = new Rect(x, y, x + width, y + 2*height);
        // Objects created before the latest restart are still updated but are not drawn.
        if (restarts==gameview.GetRestarts()){try {canvas.drawBitmap(bmp, src, dst, null);} catch(Exception  e) {}}
    }
    
    //////////////////////////////////
    //Check if a player has hit this fruit
    public boolean CheckCollision(Rect RectPlayer, Rect RectItem) {
        // Objects from an earlier game never collide
        if (restarts==gameview.GetRestarts())
        return Rect.intersects(RectPlayer, RectItem);
        else return false;
    }     
    
    ///////////////////////////////////
    ///Ouput objects values
	public Rect GetBounds() {
		// Collision bounds are one frame tall, matching the y position computed in update.
		return new Rect(x, y, x+width,y+height);
	}
	
	///////////////////////////////////
	//Return restarts
	public int GetRestarts() {return restarts;}
    
}

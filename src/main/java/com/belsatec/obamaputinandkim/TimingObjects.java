package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

//Timing objects is similar to trees and rocks but you can get an overview on how it works in trees
public class TimingObjects {

	private GameView gameview;
	private Bitmap bmp;
	private int x, y;
	private int width;
	private int height;
	private int restarts; //the number of restarts this bitmap is based on
	private int offset;
	Random randomOffset = new Random();
	
	public TimingObjects(GameView gameview, Bitmap bmp, int x, int y, int restarts) {
		this.gameview = gameview;
		this.bmp = bmp;
		this.x = x;

		try {
			this.width = this.bmp.getWidth();
		} catch (Exception e) {}
		try {
			this.height = this.bmp.getHeight();
		} catch (Exception e) {}
		
		this.restarts = restarts;
		
		//We check if it should be raised by a random offset or not
		if(y!=0){
			// The offset lies in [0, height/2) and lifts the object above its platform; nextInt
			// throws if gameview.height/2 is 0 or less.
			offset = randomOffset.nextInt(gameview.height/2); //we calculate the offset
		}
		else{
			offset=0;
		}
		




	}
	
	public boolean CheckCollision(Rect playerr, Rect treesr) {
		//We only collide if this bitmap was made during the current restart
		if(restarts==gameview.GetRestarts()){
			return Rect.intersects(playerr, treesr);
		}
		else{
			return false;
		}

	}

    /**
     * The box is trimmed by a quarter of the width on each side, so only the middle half counts
     * for collisions.
     */
    public Rect GetBounds() {
		return new Rect(this.x+width/4, this.y, this.x + width-width / 4, this.y + height);
	}


    public void Update(int player) {
    	this.x += GameView.globalxSpeed; //uses gameview's xspeed to move
    	
    	if(player==1){ //different places depending on the platform
    		// The object's bottom sinks one eighth of its height into the platform, then is raised
    		// by offset.
    		this.y = gameview.getHeight() - gameview.getGround1Height() - this.height+this.height/8-offset;
    	}
    	
    	
    	if(player==2){
    		this.y = gameview.getHeight() - gameview.getPlayer2Height() - this.height+this.height/8-offset;
    	}
    	
    }
	
	public int returnX(){ //returns the x
		return this.x;
	}
	
	public int returnY(){ //returns the y
		return this.y;
	}

    public int getWidth(){ //returns the bmp's width
    	return width;
    }

    public int getHeight(){ //returns the bmp's height
    	return height; 
    }

    /**
     * Returns 0 for any player other than 1 or 2.
     */
    public int CalculaYShadow(int player){ //This calculates the base of the y we want the shadow to be placed into, so practically we are trying to find the platform the object is on
	int y=0;	
	
	if(player==1){ //we calculate depending on the used platform
		y=gameview.getGround1Height();
	}
	if(player==2){
		y=gameview.getPlayer2Height();
	}
	//then we return the y
	return y;
    }

    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas, int player) {
    	// Nothing is drawn here, so the object only moves and can collide but stays invisible.
    	Update(player);//we only update, nothing is drawn
   }
   
   
   public int GetRestarts(){ //get restarts
    	return restarts;
    }
    

	
}

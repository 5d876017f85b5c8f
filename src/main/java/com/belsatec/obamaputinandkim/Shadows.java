package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//Shadows draws a shadow below a player

@SuppressLint("DrawAllocation")
public class Shadows {

	private GameView gameview;
	private Bitmap bmp;
	private int x, y;
	private String strPlayer;
	private int width; //width of the shadow
	private int height; //height of the shadow
	private int offset=0;
	private boolean firstTime=true;

	private int player;
	
	public Shadows(GameView gameview, Bitmap bmp, int x, int y, String strPlayer) {
		
		this.gameview = gameview;
		this.bmp = bmp;
		this.x = x;
		this.y = y;
		this.strPlayer = strPlayer;
		
		// If the bitmap is null the width and height stay 0, so the bounds and drawn rectangles
		// are empty.
		try {//We try to calculate the width and height of our bitmap
			this.width = this.bmp.getWidth();
		} catch (Exception e) {}
		try {
			this.height = this.bmp.getHeight();
		} catch (Exception e) {}

	}
	
	public boolean CheckCollision(Rect playerr, Rect treesr) {

		return Rect.intersects(playerr, treesr);
	}

	public Rect GetBounds() { //We get the bounds
		return new Rect(this.x+width/4, this.y, this.x + width-width/4, this.y + height);
	}
	
	//We update the x and y depending on which player the shadow follows (set in onDraw)
	public void Update() {
		
		// The offset is worked out once, on the first update, since strPlayer never changes after
		// construction.
		if(firstTime==true){ //only the first time we calculate the offset for the shadows of the rabbits
			firstTime=false;
			if(strPlayer.compareTo(Constants.PlayerRabbit)==0){
				offset=3;
			}
		}
	
		
		if(player == 1 ){ //the shadow is centered below the player
			// The centre of the player is (x + x + width) / 2; subtracting half the shadow width
			// centres the shadow under it, e.g. player at 100 with width 60 and shadow width 40
			// gives 130 - 20 = 110.
			x = ((gameview.player1.returnX() + gameview.player1.returnX() + gameview.player1.getWidth()) / 2)  -(width / 2)+offset;
			// Half the shadow's height sits above the ground line and half below it.
			y=gameview.getHeight()-gameview.getGround1Height()-height/2;
		}
		else if(player==2){
			x = (gameview.player2.returnX() + gameview.player2.returnX()+ gameview.player2.getWidth()) / 2 -  (width / 2)+offset;
			y=gameview.getHeight()-gameview.getPlayer2Height()-height/2;
		}
	}
	
	public int returnX(){ //returns X
		return this.x;
	}
	
	public int returnY(){ //returns Y
		return this.y;
	}
	
	public int getWidth(){ //gets the width
		return width;
	}
	
	public int getHeight(){ //gets the height
		return height;
	}
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas, int player) {
		
		// Update reads this field, so it has to be set before the call below.
		this.player = player;
		
		//we update the x and y
		Update();
		
	
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(x, y, x + width, y + height);
		
		
		try {//we semi prevent it from crashing and try to draw our bitmap
			canvas.drawBitmap(bmp, src, dst, null);
		} catch (Exception e) {}
	}
	
}

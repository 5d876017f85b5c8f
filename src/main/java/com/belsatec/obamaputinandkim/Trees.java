package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

//A tree that moves left with the game and draws its shadow
@SuppressLint("DrawAllocation")
public class Trees {
	private GameView gameview;
	private Bitmap bmp;
	private int x, y;
	private int width;
	private int height;
	private int type;
	private Bitmap bmpshadow;
	private Rect playerr;
	private Rect treesr;
	private int player;
	private int brokenrock=0; //this is never changed here
	private int restarts;
	private int offset;
	Random randomOffset = new Random();

	public Trees(GameView gameview, Bitmap treesbmp, int x, int y,int type, int restarts) {
		this.gameview = gameview;
		this.bmp = treesbmp;
		this.x = x;

		this.type=type;

		this.restarts=restarts;
		
		//this picks the correct shadow
		this.bmpshadow = this.gameview.shadowbmp;

		try {
			this.width = this.bmp.getWidth();
		} catch (Exception e) {}
		try {
			this.height = this.bmp.getHeight();
		} catch (Exception e) {}
		
		//a non-zero y means the tree gets a random vertical offset
		if(y!=0){
			// The offset lies in [0, height/2); nextInt throws if gameview.height/2 is 0 or less.
			offset = randomOffset.nextInt(gameview.height/2); //we calculate the right level
		}
		else{
			offset=0;
		}
		
	}

	public boolean CheckCollision(Rect playerr, Rect treesr) {

		this.playerr = playerr;
		this.treesr = treesr;
		
		// brokenrock always stays 0 here, so only the restart check decides.
		if(restarts==gameview.GetRestarts() && brokenrock<=3){ //only trees of the current restart can collide
		return Rect.intersects(playerr, treesr);
		}
		else{
			return false;
		}
		
	}

	public Rect GetBounds() {
		return new Rect(this.x+width/4, this.y, this.x + width - width
		/ 4, this.y + height);
	}

	public void Update(int player) { //this is a simple update to make it move left
		this.x += GameView.globalxSpeed; //uses gameview's xspeed to move
		
		if(player==1){ //checking if we follow player 1 or 2
			// The tree's bottom sinks one eighth of its height into the platform, then is raised
			// by offset.
			this.y = gameview.getHeight() - gameview.getGround1Height() - this.height+this.height/8-offset;
		}
		
		
		if(player==2){
			this.y = gameview.getHeight() - gameview.getPlayer2Height() - this.height+this.height/8-offset;
		}
		
		
	}
	
	public int returnX(){ //returns the x of our tree
		return this.x;
	}
	
	public int returnY(){ //returns the y
		return this.y;
	}
	
    public int getWidth(){ //gets the width
    	return width;
    }
    
    public int getHeight(){ //gets the height
    	return height;
    }
    
      
    public int CalculaYShadow(int player){ //This calculates the bottom position of the shadow, ie it knows whether to be on the top rock or on the bottom one
	int y=0;	
	
	if(player==1){
		y=gameview.getGround1Height();
	}
	if(player==2){
		y=gameview.getPlayer2Height();
	}
	return y;
    }

	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas, int player) {
		
		// Player is always passed into Update directly, so this field is only stored.
		this.player = player;
		
		Update(player);//update

		// Only raised trees get a shadow; trees at offset 0 already stand on their platform.
		if(offset!=0){ //if it is not offset it won't put a shadow
			int widthS=0;
			int heightS=0;

			// If shadowbmp is null the shadow size stays 0 and drawing fails silently inside the
			// catch below.
			try {
				widthS = gameview.shadowbmp.getWidth();
			} catch (Exception e) {}
			try {
				heightS = 	gameview.shadowbmp.getHeight();
			} catch (Exception e) {}

			// The shadow is centred under the tree, e.g. x 200, width 80 and shadow width 50 give
			// 240 - 25 = 215.
			int xS = ((this.x + this.x + width) / 2)  -(widthS / 2);
			// The shadow stays on the platform line, not under the raised tree, with half its
			// height above that line.
			int yS=gameview.getHeight()-CalculaYShadow(player)-heightS/2;

			Rect srcS = new Rect(0, 0, widthS, heightS);
			Rect dstS = new Rect(xS, yS, xS + widthS, yS + heightS);
			
			// Trees from an earlier restart still move but neither they nor their shadows are
			// drawn.
			if(restarts==gameview.GetRestarts()){ 
				try {
					canvas.drawBitmap(bmpshadow, srcS, dstS, null);
				} catch (Exception e) {}
			}
		
		}
		
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(x, y, x + width, y + height);
		if(restarts==gameview.GetRestarts()){
			try {
				canvas.drawBitmap(bmp, src, dst, null);
			} catch (Exception e) {}
		}
	}
	
	public int GetTypeOfTree(){
		return type;
	}
	
    public int GetRestarts(){
    	return restarts;
    }
    
    


}

/*
 * A scrolling rock sprite slides with the view's global speed along a player's ground line. A
 * collision can kick it into a stepped arc, and a later hit by player 3 makes it drop to player
 * 3's height. onDraw calls Update once per frame, and Update picks the motion from the state flags
 * that CheckCollision sets: resting, kicked, or bear collision. A rock whose restart count no
 * longer matches the view's stops colliding and drawing but keeps drifting. PauseGame freezes the
 * normal movement.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

@SuppressLint("DrawAllocation")
public class LittleRocks {
	
	private Bitmap bmp;
	private Bitmap bmpshadow;
	private int x;
	private int y;
	/**
	 * X position captured at the kick or bear collision; the arc steps in CalculaYKicked are
	 * measured from here.
	 */
	private int xKicked;
	private int xSpeed;
	private int ySpeed;
	private GameView gameview;
	/**
	 * Counts frames since the bear collision, so the drop grows each frame: 3, 6, 9 px and so on.
	 */
	private int falling;
	private int mColumnWidth;
	private int mColumnHeight;
	private int mCurrentFrame;
	private boolean boImpact;
	private boolean boKicked;
	private boolean boBearCollision;
	private boolean boEndCollision;
	private int width;
	private int height;
	/**
	 * Restart count at creation, compared with gameview.GetRestarts() to tell whether this rock is
	 * stale.
	 */
	private int restarts;
	private boolean bRockPause = false;
	private double density_factor;
	

	public LittleRocks(GameView gameview, Bitmap rocksbmp, int x, int y, int restarts)
	{
		this.xSpeed = GameView.globalxSpeed;
		this.ySpeed = 0;
		this.falling = 0;
		this.mColumnWidth = 8;
		this.mColumnHeight = 1;
		this.mCurrentFrame = 0;
		this.boImpact = false;
		this.boKicked = false;
		this.boBearCollision = false;
		this.boEndCollision = false;
		this.gameview = gameview;
		this.bmp = rocksbmp;
		this.x = x;
		this.bmpshadow = BitmapFactory.decodeResource(gameview.getResources(), R.drawable.shadow);
		// The shadow is scaled to three quarters of the view scale, e.g. 2.0 gives 1.5.
		double scale = gameview.GetScale()*3.0/4.0;
		try
		{
			this.bmpshadow =  Bitmap.createScaledBitmap(this.bmpshadow, (int)(this.bmpshadow.getWidth()*scale), (int)(this.bmpshadow.getHeight()*scale), true);
		}
		catch(Exception e){}
		// Number of frames across the sprite sheet; width is the bitmap width divided by it, so it
		// must match the sheet's layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && gameview.boSmallRAM)
			this.mColumnWidth = 4;
		else
			this.mColumnWidth = 8;	 			
		try
		{
			this.width = bmp.getWidth() / mColumnWidth;
		}
		catch(Exception e){}		
		try
		{
			this.height = bmp.getHeight() / mColumnHeight;
		}
		catch(Exception e){}
		this.restarts = restarts;
		density_factor = gameview.context.getResources().getDisplayMetrics().densityDpi;
	}
	
	public boolean CheckCollision (Rect playerr, Rect rockr, int player)
	{		
		boolean collision = Rect.intersects(playerr, rockr);
		// Players 1 and 2 kick the rock unless its end collision has happened; player 3 only
		// counts after a kick and before the impact; any other overlap returns false.
		if(collision && (player == 1 || player ==2) && boEndCollision == false)
				SetKicked();
		else if (collision && boKicked && player==3 && boImpact==false)
				SetBearCollision();			
		else
			collision = false;
		
		// A stale rock never reports a collision, whatever the flags did above.
		if (restarts != gameview.GetRestarts())
			collision = false;
		
		return collision;
	}
	
	public Rect GetBounds()
	{
		// The box is trimmed by a quarter of the width on each side; width 64 gives a 32 px box
		// starting at x+16.
		return new Rect(this.x+(this.width/4),  this.y, this.x+this.width-(this.width/4), this.y+height);
	}
	
	public void Update(int player) {
		if (bRockPause == false) {
			if (boKicked == true && boBearCollision == false) {
				// The kicked rock moves opposite to the scroll at twice its speed. The integer
				// division by 15 happens before the multiply, so with xSpeed 30 the factor is -2
				// and altura 5 gives ySpeed -10; any |xSpeed| below 15 gives no vertical motion.
				this.xSpeed = -2 * GameView.globalxSpeed;
				this.ySpeed = -1 * xSpeed / 15 * CalculaYKicked(player);
				// Cycles the frame through 0 to mColumnWidth-1 only while kicked.
				if (this.mCurrentFrame < mColumnWidth-1 && bRockPause == false)
					this.mCurrentFrame++;
				else
					this.mCurrentFrame = 0;
			} else if (boBearCollision == true) {
				this.xSpeed = GameView.globalxSpeed;
				this.ySpeed = CalculaYBearCollision();
				// Setting this stops CheckCollision from kicking the rock again.
				this.boEndCollision = true;
			} else { // no kick
				this.xSpeed = GameView.globalxSpeed;
				// Resting rocks snap to the ground line every frame, sunk one eighth of their
				// height into it.
				if (player == 1)
					this.y = gameview.getHeight() - gameview.getGround1Height()
							- this.height + this.height / 8;
				if (player == 2)
					this.y = gameview.getHeight() - gameview.getPlayer2Height()
							- this.height + this.height / 8;
			}
			this.x += this.xSpeed;
			this.y += this.ySpeed;
		}
		// This sits outside the pause check, so stale rocks keep drifting and stay on the ground
		// line even while paused.
		if (restarts != gameview.GetRestarts()) {
			this.x += GameView.globalxSpeed;
			if (player == 1)
				this.y = gameview.getHeight() - gameview.getGround1Height()
						- this.height + this.height / 8;
			if (player == 2)
				this.y = gameview.getHeight() - gameview.getPlayer2Height()
						- this.height + this.height / 8;
		}  
	}
	
	public int returnX()
	{
		return this.x;
	}
	
	public int returnY()
	{
		return this.y;
	}
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	public void SetBearCollision() {
		this.boBearCollision = true;
		this.xKicked = returnX();
		this.boImpact = true;
	}
	
	public void SetKicked() {
		this.boKicked = true;
		this.xKicked = returnX();
	}
	
	public boolean GetKicked()
	{
		return this.boKicked;
	}

	public int CalculaYBearCollision()
	{
		// y is moved here directly and 0 is returned, so in Update ySpeed is 0 and only this drop
		// changes y.
		int altura = 0;
		int aux = gameview.getHeight()-gameview.getPlayer3Height()-this.height+this.height/8;
		falling++;
		if (this.y<aux)
			this.y=this.y+falling*3;
		else
			this.y=aux;
		return altura;
	}
	
	public int CalculaYKicked(int player)
	{
		int altura = 0;
		int w = gameview.getWidth();
		int h = gameview.getHeight();		
		// The arc spans from the kick point to the right edge of the view, split into 20 equal
		// steps; with w=800 and xKicked=200 each step is 30 px.
		int distancia = w-this.xKicked;
		int distancia10 = distancia/20;
		int sube,baja;
		if (player==1)
		{
			sube = 2;
			baja = 1;
		}
		else
		{
			sube = 1;
			baja = 2;			
		}
		// The step size comes from player 3's height when present, otherwise player 1's.
		int incremento;
		if (gameview.player3!=null)
			incremento = gameview.player3.getHeight()/20; 		
		else
			incremento = gameview.player1.getHeight()/20;
		// rise over the first half of the distance, fall over the second half
		if (returnX()>=this.xKicked+distancia10*0 && this.returnX()<this.xKicked+distancia10*1)
			altura = 1*incremento*sube;
		if (returnX()>=this.xKicked+distancia10*1 && this.returnX()<this.xKicked+distancia10*2)
			altura = (int)(0.9*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*2 && this.returnX()<this.xKicked+distancia10*3)
			altura = (int)(0.8*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*3 && this.returnX()<this.xKicked+distancia10*4)
			altura = (int)(0.7*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*4 && this.returnX()<this.xKicked+distancia10*5)
			altura = (int)(0.6*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*5 && this.returnX()<this.xKicked+distancia10*6)
			altura = (int)(0.5*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*6 && this.returnX()<this.xKicked+distancia10*7)
			altura = (int)(0.4*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*7 && this.returnX()<this.xKicked+distancia10*8)
			altura = (int)(0.3*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*8 && this.returnX()<this.xKicked+distancia10*9)
			altura = (int)(0.2*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*9 && this.returnX()<this.xKicked+distancia10*10)
			altura = (int)(0.1*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*10 && this.returnX()<this.xKicked+distancia10*11)
			altura = (int)(0*incremento)*sube;
		if (returnX()>=this.xKicked+distancia10*11 && this.returnX()<this.xKicked+distancia10*12)
			altura = (int)(0.1*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*12 && this.returnX()<this.xKicked+distancia10*13)
			altura = (int)(0.2*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*13 && this.returnX()<this.xKicked+distancia10*14)
			altura = (int)(0.3*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*14 && this.returnX()<this.xKicked+distancia10*15)
			altura = (int)(0.4*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*15 && this.returnX()<this.xKicked+distancia10*16)
			altura = (int)(0.5*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*16 && this.returnX()<this.xKicked+distancia10*17)
			altura = (int)(0.6*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*17 && this.returnX()<this.xKicked+distancia10*18)
			altura = (int)(0.7*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*18 && this.returnX()<this.xKicked+distancia10*19)
			altura = (int)(0.8*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*19 && this.returnX()<this.xKicked+distancia10*20)
			altura = (int)(0.9*incremento)*-1*baja;
		if (returnX()>=this.xKicked+distancia10*20 && this.returnX()<this.xKicked+distancia10*21)
			altura = (int)(1*incremento)*-1*baja;
		// Before Honeycomb the step is enlarged by 2 or 1.5. Otherwise it is divided by density
		// over 160 dpi and by the view scale: at 320 dpi and scale 1, 20 becomes 10.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && player==1)
			altura=altura*2;
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && player==2)
			altura=(int)(altura*1.5);
		else
			altura = (int)(altura/(density_factor/160)/gameview.GetScale());
		return altura;
	}
	
	public int CalculaYShadow(int player)
	{
		int altura=0;
		// Calls CalculaYKicked a second time for the same x; altura 4 gives factor (4-10)*-2 = 12.
		int factor = (CalculaYKicked( player )-10)*-1*2;
		// After the end collision the shadow sits at player 3's height; while kicked it moves up
		// for player 1 and down for player 2.
		if (boEndCollision==true)
			altura = gameview.getPlayer3Height();
		else if (player==1)
		{
			altura = gameview.getGround1Height();
			if (boKicked==true)
				altura = altura+factor;
		}
		else
		{
			altura = gameview.getPlayer2Height();
			if (boKicked==true)
				altura = altura-factor;
		}
		return altura;
	}

	public void PauseGame (boolean pause)
	{
		bRockPause = pause;
	}
	
	/**
	 * Each draw advances the rock by one Update before painting, so the frame rate sets the
	 * movement rate.
	 */
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas, int player) {
		Update(player);
		int shadowWidth = 0, shadowHeight=0;
		try
		{
			shadowWidth = this.bmpshadow.getWidth();
		}
		catch(Exception e){}
		try
		{
			shadowHeight = this.bmpshadow.getHeight();
		}
		catch(Exception e){}		
		// Centers the shadow horizontally under the rock's midpoint.
		int xS = (this.x+ this.x+ this.width)/2 -shadowWidth/2;
		int yS = gameview.getHeight()-CalculaYShadow(player)-shadowHeight/2; 

		Rect srcS = new Rect(0, 0, shadowWidth, shadowHeight);
		Rect dstS = new Rect(xS, yS, xS + shadowWidth, yS + shadowHeight);
		// Stale rocks are still updated above but are never painted.
		if (restarts == gameview.GetRestarts()) {
			try
			{
				canvas.drawBitmap(bmpshadow, srcS, dstS, null);
			}
			catch(Exception e){}
		}
		int srcX = mCurrentFrame*width;
		Rect src = new Rect(srcX, 0, srcX + width, height*2);
		// The destination is twice the frame height tall, matching the source rectangle's height.
		Rect dst = new Rect(x, y, x + width, y + height*2);
		if (restarts == gameview.GetRestarts()) {
			try
			{
				canvas.drawBitmap(bmp, src, dst, null);
			}
			catch(Exception e){}
		}
	}
	
	public int GetRestarts() {
		return restarts;
	}
}

/*
 * Runs a fixed-rate render loop on its own thread. While running is true, each pass locks the
 * view's surface canvas, clears it, calls view.onDraw and sleeps off whatever remains of
 * FRAME_PERIOD. When a frame overruns, it calls view.update without drawing, up to MAX_FRAME_SKIPS
 * times. setRunning(false) ends the loop after the current pass, and ending then turns true for
 * endofthread.
 */
package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;

public class GameLoopThread extends Thread {
	static private int MAX_FPS = Constants.FPS;
    static private int MAX_FRAME_SKIPS = 5;
    static private int FRAME_PERIOD = 1000 / MAX_FPS;
    boolean running = false;
	boolean ending = false;
	boolean skippedframes = false;
    private GameView view;
 
    public GameLoopThread(GameView view) {
        this.view = view;
    }
    public void setRunning(boolean run) {
        running = run;
    }
 
    @SuppressLint("WrongCall")
	@Override
    public void run() {
        Canvas canvas;
		//Terms:
		//Start of frame = beginTime;
		//Time spent drawing the frame = timeDiff
		//Time wanted between frames (initially = 1000/MAX_FPS ) = FRAME_PERIOD 
		//sleep = sleepTime;
         if (view.boSmallRAM)
         {
        	 // These fields are static, so the slower rate stays in force for any later instance
        	 // of this thread.
        	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        	 {
        	     MAX_FPS = Constants.FPS_slow;
        	     FRAME_PERIOD = 1000 / MAX_FPS;
        	     MAX_FRAME_SKIPS = 10;
        	 }
         }       
        long beginTime;
        long timeDiff;
        int sleepTime=1;
        int framesSkipped; // number of frames being skipped
 
        while (running) {
        	canvas = null;
        	try {
        		if (view.getHolder().getSurface().isValid()) {
			    	try {canvas = view.getHolder().lockCanvas();}
			    	catch(Exception e){continue;}
			    	
	             	// Locking on the holder keeps other code that synchronizes on it out while a
	             	// frame is drawn.
	             	synchronized (view.getHolder()) {

		        		try{canvas.drawColor(0, PorterDuff.Mode.CLEAR);}
		        		catch(Exception e) {}                
		
	                	beginTime = System.currentTimeMillis();
			            framesSkipped=0; // number of frames being skipped 
			            SetIfSkippedFrames(false);
		                view.onDraw(canvas);
		            	timeDiff = System.currentTimeMillis() - beginTime;
		                // calculate sleep time
		            	sleepTime = (int)(FRAME_PERIOD - timeDiff);
		            	if(sleepTime > 0) {try {Thread.sleep(sleepTime);} catch (InterruptedException e) {}}
		            	// Example with FRAME_PERIOD 33 and timeDiff 80: sleepTime -47 becomes -14
		            	// after one update and 19 after a second, so two updates run and the loop
		            	// stops.
		            	while(sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
		                	// catch up on game updates without drawing
		                    view.update();
		                    sleepTime += FRAME_PERIOD; // add frame period to check if in next frame
		                    framesSkipped++;
		                    SetIfSkippedFrames(true);
		                }
	             	}
        		}
        	} finally {
	             // This runs even if drawing throws. When lockCanvas failed, canvas stays null and
	             // nothing is posted.
	             if (canvas!=null) {view.holder.unlockCanvasAndPost(canvas);} 
        	}  
        }
        ending=true;
    }
    public boolean endofthread() {return ending;}
    public void SetIfSkippedFrames(boolean setValue){skippedframes=setValue;}
    public boolean GetIfSkippedFrames(){return skippedframes;}
}

/*
 * Keeps one lazily created set of game flags for finished, paused and started, and tells observers
 * when finish or pause changes; the started-game setters notify nobody.
 */
package com.belsatec.obamaputinandkim;

import java.util.Observable;

public class ClassSingleton extends Observable 
{
	
	private static ClassSingleton INSTANCE = null;
	private boolean fin = false;
	private boolean pause = false;
	private boolean game = false;


	private ClassSingleton()
	{

	}

	private static synchronized void createInstance() 
	{
	    if (INSTANCE == null) 
	    { 
	        INSTANCE = new ClassSingleton();
	    }
	}

	public static ClassSingleton getInstance() 
	{
		// createInstance rechecks under its lock, so racing first calls construct only one
		// instance.
		if (INSTANCE == null) 
			createInstance();
	    return INSTANCE;
	}
	
	public void notifyChange() 
	{
	   // Observable ignores notifyObservers unless setChanged came first; observers receive a null
	   // argument.
	   setChanged();
	   notifyObservers();
	}
	
	public boolean GetFinish()
	{
		return this.fin;
	}
	
	public void SetFinish(boolean f)
	{
		this.fin = f;
		notifyChange();
	}
	
	public boolean GetPaused()
	{
		return this.pause;
	}
	
	public void SetPaused(boolean p)
	{
		this.pause = p;
		notifyChange();
	}
	
	public boolean GetStartedGame()
	{
		return this.game;
	}
	
	public void SetStartedGameTrue()
	{
		this.game = true;
	}

	public void SetStartedGameFalse()
	{
		this.game = false;
	}

}

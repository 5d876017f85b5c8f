/*
 * Supplies fixed game settings and loads the scenery, obstacle and fire bitmaps, plus per-level
 * messages, object counts and scroll speed. Every bitmap loader picks a drawable id and then
 * decodes it. Before Honeycomb it uses default resource decoding; from Honeycomb on it reads a raw
 * stream with the options the constructor prepares, so the constructor's small-RAM flag shapes
 * every stream decode. Two static helpers inspect the device: one turns the screen diagonal into a
 * drawing scale, the other reads total memory to decide small-RAM mode. Level numbers 1 to 18
 * index the per-level tables, and 0 is the free level where a method handles it.
 */
package com.belsatec.obamaputinandkim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constants {
	
	/**
	 * Frame rates in frames per second: 25 gives a 40 ms frame period, the slower 20 gives 50 ms.
	 */
	public static final int FPS = 25;
	public static final int FPS_slow = 20;
	
	/**
	 * Returns a fixed font path; unlike GetPackage it is an instance method, so callers need a
	 * Constants object.
	 */
	public String GetFont()
	{
		return "fonts/Barthowheel-Regular.ttf";
	}
	
	/**
	 * Returns the package name as a literal, so a package rename must update this string too.
	 */
	public static String GetPackage()
	{
		return "com.belsatec.obamaputinandkim";
	}
	
	/**
	 * Player identifiers are plain strings; any code comparing against them has to use these exact
	 * values.
	 */
	public static final String PlayerRabbit = "Rabbit";
	public static final String PlayerTurtle = "Turtle";
	public static final String PlayerBear = "Bear";
	
	
	/**
	 * Level labels are Spanish words with accented letters, so a lookup or comparison must match
	 * the spelling and accents exactly.
	 */
	public static final String LevelEasy = "Fácil";
	public static final String LevelNormal = "Normal";
	public static final String LevelHard = "Difícil";
	public static final String LevelExtreme = "Extremo";
	
	
	// ****************************************************************************
	// * METODOS CONSTRUCTORES
	// ****************************************************************************
	
	BitmapFactory.Options opts = new BitmapFactory.Options();
	/**
	 * Holds the stream opened by the most recent stream decode; each such decode reassigns it, so
	 * earlier streams are no longer referenced here.
	 */
	InputStream is; 
	
	/**
	 * Decode options are shared by every stream decode below. Small-RAM mode asks for ALPHA_8,
	 * which the decoder does not apply to colour images: they keep their colours.
	 */
	public Constants(boolean boSmallRAM)
	{	
		// OPCIONES PARA RECURSOS BITMAPS		
		opts.inDither = false;
		// The system may drop purgeable pixels under memory pressure and decode them again from
		// the input, which input sharing lets it reference rather than copy.
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		// A 12 * 1024 = 12288 byte scratch buffer that every decode passing these options reuses.
		opts.inTempStorage = new byte[12 * 1024];
        if (boSmallRAM)
        {
        	opts.inPreferredConfig = Bitmap.Config.ALPHA_8;         
        }
        else
        {
         	opts.inPreferredConfig = Bitmap.Config.ARGB_8888;           	
        }
	}
	
	// ****************************************************************************
	// * SELECCIÓN DE FONDO
	// ****************************************************************************
	public String SetFondo(int nWorld)
	{
		// Every world number yields the same background name.
		return "Forest";
	}
	
	// ****************************************************************************
	// * COLOR DEL FONDO
	// ****************************************************************************
	public int SetColorFondo(String strColor)
	{
		// Returns one fixed packed colour int whatever colour name is passed.
		return -12096134;
	}

	// ****************************************************************************
	// * NOMBRE FINAL DE LAS IMÁGENES DEL PRIMER PLANO (PARALLAX LAYER)
	// ****************************************************************************
	public Bitmap  SetGround1(Context c, String strColor)
	{
		// Shared pattern of the scenery loaders: before Honeycomb, decodeResource runs with
		// default options and scales to the screen density; from Honeycomb on, the raw stream is
		// decoded with the shared opts, which set no densities, so the bitmap keeps the file's
		// pixel size and gets the constructor's preferred config.
		Bitmap bmp;		
		int intDrawable = R.drawable.hierba1;
		
	    // The version check decides whether the shared options apply at all, so small-RAM settings
	    // have no effect on older devices here.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        // The null padding argument skips nine-patch padding output; if the data cannot be
	        // decoded the method returns null.
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }
	    
		return bmp;		
	}
	
	// ****************************************************************************
	// * NOMBRE FINAL DE LAS IMÁGENES DEL SEGUNDO PLANO (PARALLAX LAYER)
	// ****************************************************************************
	public Bitmap  SetGround2(Context c, String strColor)
	{
		Bitmap bmp;		
		// Second ground layer through the same two-way decode as SetGround1, using hierba2.
		int intDrawable = R.drawable.hierba2;

	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}
	
	public Bitmap  SetGround3(Context c, String strColor)
	{
		Bitmap bmp;		
		// Third layer, hierba3, same decode path.
		int intDrawable = R.drawable.hierba3;

	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}
	
	public Bitmap  SetGround4(Context c, String strColor)
	{
		Bitmap bmp;		
		// Fourth layer, hierba4, same decode path.
		int intDrawable = R.drawable.hierba4;

	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}
	
	public Bitmap  SetGround5(Context c, String strColor)
	{
		Bitmap bmp;		
		// Fifth layer, hierba5, same decode path.
		int intDrawable = R.drawable.hierba5;

	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}
	
	
	// ****************************************************************************
	// * NOMBRE FINAL DE LAS IMÁGENES DEL FONDO (PARALLAX LAYER)
	// ****************************************************************************
	public Bitmap  SetFondo(Context c, String strColor)
	{
		Bitmap bmp;		
		
		int intDrawable = R.drawable.fondoverde;
		
	    is = c.getResources().openRawResource(intDrawable);
	    
	    // This loader has no version check: it always decodes the raw stream with the shared
	    // options, also on devices before Honeycomb, so there the background's size and config
	    // follow different rules from the other loaders.
	    bmp = BitmapFactory.decodeStream( is, null, opts);

		return bmp;		
	}
	
	public Bitmap SetBushes(Context context, String strColor, int nNumber)
	{
		Bitmap bmp;
		
		int intDrawable;
		
		// Only 1 selects bush; every other value, such as 0, 2 or -1, selects bush2.
		if (nNumber == 1)
		{
			intDrawable = R.drawable.bush;
		}
		else
		{
			intDrawable = R.drawable.bush2;
		}		
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(context.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = context.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }
	    
	    return bmp;
	}
	
	/**
	 * SetRonces and each loader after it repeat the SetGround1 decode and differ in the drawable
	 * id they decode.
	 */
	public Bitmap  SetRonces(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.ronces2;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;	
	}		
	
	
	public Bitmap  SetSpikes(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.spikes;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;	
	}	
	
	public Bitmap  SetHoles(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.agujero;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;	
	}	
	
	public Bitmap  SetTrees(Context c, String strColor)
	{
		Bitmap bmp;		
		// SetTrees decodes the barril drawable.
		int intDrawable = R.drawable.barril;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;	
	}		
	
	public Bitmap  SetRocks(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.rock;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;	
	}			
    
	
	public Bitmap  SetBees(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.bee;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}				
	
	public Bitmap  SetTroncoSpikes(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.troncospikes;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}					
	
	public Bitmap  SetPozos(Context c, String strColor)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.pozo;
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}						
	
	
	// ****************************************************************************
	// * ASIGNACIÓN DE LAS IMÁGENES DE FOGATAS
	// ****************************************************************************
	public Bitmap  SetFires(Context c, String strColor, boolean boSmallRAM)
	{
		Bitmap bmp;		
		int intDrawable = R.drawable.fuego;
		
		// The low-memory image is used only when small RAM is requested and the device is at
		// Honeycomb or later; for example, a small-RAM device below Honeycomb still gets fuego,
		// decoded with default settings.
		if (boSmallRAM == true)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		    {
				// Fire splits its bitmap into 2 frame columns instead of 4 when its GameView
				// reports low RAM on Honeycomb or later.
				intDrawable =  R.drawable.fuegolow;
		    }
		}
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;		
	}	
	
	public Bitmap  SetFiresTwo(Context c, String strColor, boolean boSmallRAM)
	{
		Bitmap bmp;
		
		// Same selection rule as SetFires: turistalow replaces turista only for small RAM on
		// Honeycomb or later.
		int intDrawable = R.drawable.turista;
		
		if (boSmallRAM == true)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		    {
				intDrawable =  R.drawable.turistalow;
		    }
		}
		
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	      bmp = BitmapFactory.decodeResource(c.getResources(), intDrawable);
	    }
	    else 
	    {
	        is = c.getResources().openRawResource(intDrawable);
	        bmp = BitmapFactory.decodeStream( is, null, opts);
	    }

		return bmp;			
	}						
	
	
	// ****************************************************************************
	// * Se elige el mensaje que saldrá en el menú de selección de mundo
	// * dependiendo del nivel.
	// ****************************************************************************    
	public String GetLevelMessage(Context context, int nWorld, int Level)
	{
		// Every branch below assigns a string, so the empty start value is never returned.
		String strMessage = "";
		
		// Level 0 is the free mode; 1 to 18 map to their own strings, and any other value, such as
		// 19 or -1, falls back to the level 1 message.
		if (Level == 0)
		{
			strMessage = context.getString(R.string.nv_level_free);
		}
		else
		{
			switch (Level) 
			{
				case 1:
					strMessage = context.getString(R.string.nv_level_1_1);
					break;
				case 2:
					strMessage = context.getString(R.string.nv_level_1_2);
					break;
				case 3:
					strMessage = context.getString(R.string.nv_level_1_3);
					break;
				case 4:
					strMessage = context.getString(R.string.nv_level_1_4);
					break;
				case 5:
					strMessage = context.getString(R.string.nv_level_1_5);
					break;
				case 6:
					strMessage = context.getString(R.string.nv_level_1_6);
					break;		
				case 7:
					strMessage = context.getString(R.string.nv_level_1_7);
					break;
				case 8:
					strMessage = context.getString(R.string.nv_level_1_8);
					break;	
				case 9:
					strMessage = context.getString(R.string.nv_level_1_9);
					break;					
				case 10:
					strMessage = context.getString(R.string.nv_level_1_10);
					break;					
				case 11:
					strMessage = context.getString(R.string.nv_level_1_11);
					break;
				case 12:
					strMessage = context.getString(R.string.nv_level_1_12);
					break;
				case 13:
					strMessage = context.getString(R.string.nv_level_1_13);
					break;
				case 14:
					strMessage = context.getString(R.string.nv_level_1_14);
					break;
				case 15:
					strMessage = context.getString(R.string.nv_level_1_15);
					break;
				case 16:
					strMessage = context.getString(R.string.nv_level_1_16);
					break;
				case 17:
					strMessage = context.getString(R.string.nv_level_1_17);
					break;
				case 18:
					strMessage = context.getString(R.string.nv_level_1_18);
					break;	
				default:
					strMessage = context.getString(R.string.nv_level_1_1);
					break;
			}			
		}
		
		return strMessage;
	}
	

    /**
     * Estimates the screen diagonal in inches and maps it to a drawing scale. The context must be
     * an Activity, because it is cast to reach the window manager; another Context type throws
     * ClassCastException.
     */
    public static double FindScale(Context context)
    { 
    	//Find the screen width and height in inches using the method below.
        DisplayMetrics dm = new DisplayMetrics();
    	 ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	 int width = dm.widthPixels; 
    	 int height = dm.heightPixels; 

        // densityDpi is the generalised density bucket, not the exact panel density, so the
        // diagonal is an estimate. Example: 1080 x 1920 at 480 dpi gives 2.25 by 4 inches, a
        // diagonal of about 4.59, which lands in the under-6 tier and scales by 1.
        int dens=dm.densityDpi; 
        double wi=(double)width/dens; 
        double hi=(double)height/dens; 
        double x = Math.pow(wi,2); 
        double y = Math.pow(hi,2); 
        double screenInches = Math.sqrt(x+y); 
        
        double dblScale = 1;
        // Tiers: under 6 inches gives scale 1, 6 to under 8 gives 1.5, 8 to under 11 gives 2, and
        // 11 or more gives 2.5. For example, 1200 x 1920 at 240 dpi is 5 by 8 inches, about 9.43,
        // so the scale is 2.
        if (screenInches < 4) //inches 
        {     dblScale = 1;    }
        else if (screenInches < 6) //inches 
        {     dblScale = 1;    }    
        else if (screenInches < 8) //inches 
        {     dblScale = 1.5;    }    
        else if (screenInches < 11) //inches 
        {     dblScale = 2;    }
        else //inches 
        {     dblScale = 2.5;    }

        
        // Before Honeycomb the scale is forced back to 1 whatever the screen size.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
        	dblScale = 1;
    	}       
        
        return dblScale;
    }	
    
    
    /**
     * Reads the first line of /proc/meminfo, which on Linux is the MemTotal line in kilobytes, and
     * reports small RAM when the total is under 800 MB.
     */
    public static boolean getTrueIfSmallRAM()
    {
    	boolean boSmallRAM = false;
        try
        {
        	double dblRAM;
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();        
            String strTotalMemory = "";
            // Every run of digits is matched and the loop keeps the last one, so for "MemTotal:
            // 786432 kB" the value is 786432.
            Pattern p = Pattern.compile("(\\d+)");

            Matcher m = p.matcher(load);
            String value = "";
            while(m.find()) 
            {
                value = m.group(1);
                strTotalMemory = value;
            }
            reader.close();
            
            
            // Kilobytes to megabytes: 786432 / 1024 = 768, which is under 800, so the device
            // counts as small RAM; 1048576 kB gives 1024 and does not.
            dblRAM = Double.parseDouble(strTotalMemory)/1024;
            
        	if (dblRAM < 800)
        	{
        		boSmallRAM = true;
        	}
            
        } 
        catch (IOException ex) 
        {
        	// A failed read reports normal RAM rather than small RAM.
        	boSmallRAM = false;
            ex.printStackTrace();
        }
        
        return boSmallRAM;
    	
    }	
    
	// ****************************************************************************
    // * Se elige la canción del menú
	// ****************************************************************************	
    public static String GetMenuSong()
    {
    	// Returns the same menu track path every time.
    	return "music/shellscarrots_menu.mp3";
    }    

	// ****************************************************************************
    // * Se elige la canción del mapa
	// ****************************************************************************	
    public static String GetWorldSong(int WorldNumber, String strSeason)
    {
    	// Returns the same track for every world number and season.
    	return "music/shellscarrots_main.mp3";
    }

    
    //GET NUMBER OF OBJECTS IN LEVEL
    public int GetObjectNumber(int Level)
    {
    	// 10 is the result for any level outside 1 to 18, including the free level 0.
    	int nObjects = 10;
    	// nWorld is fixed at 1, so the level switch always runs.
    	int nWorld = 1;
		if (nWorld >= 1)
		{
	    	// Counts rise with the level: 4 objects at level 1, 5 for levels 2 to 4, 6 for 5 to 8,
	    	// 7 for 9 and 10, 8 for 11 to 13, 9 for 14 and 15, and 10 for 16 to 18.
	    	switch (Level) 
	    	{
	    		case 1:
			    	nObjects = 4;
			    	break;		    		
	    		case 2:
			    	nObjects = 5;
			    	break;		    		
	    		case 3:
			    	nObjects = 5;
			    	break;			    		
	    		case 4:
			    	nObjects = 5;
			    	break;			    		
	    		case 5:
			    	nObjects = 6;
			    	break;			    		
	    		case 6:
			    	nObjects = 6;
			    	break;			    		
	    		case 7:
			    	nObjects = 6;
			    	break;			    		
	    		case 8:
			    	nObjects = 6;
			    	break;	
	    		case 9:
			    	nObjects = 7;
			    	break;			    		
	    		case 10:
			    	nObjects = 7;
			    	break;	
	    		case 11:
			    	nObjects = 8;
			    	break;		    		
	    		case 12:
			    	nObjects = 8;
			    	break;		    		
	    		case 13:
			    	nObjects = 8;
			    	break;
	    		case 14:
			    	nObjects = 9;
			    	break;			    		
	    		case 15:
			    	nObjects = 9;
			    	break;	
	    		case 16:
			    	nObjects = 10;
			    	break;			    		
	    		case 17:
			    	nObjects = 10;
			    	break;
	    		case 18:
			    	nObjects = 10;
			    	break;			    			    						    		
	    	}
		}
    	return nObjects;
    }    
    
    
	// ****************************************************************************
    // * Sets the speed of the main parallax layer.
	// ****************************************************************************      
    public double GetGlobalxSpeed(int intScreenSize, int WorldNumber, int Level)
    {
        // NIVEL 0 IS THE FREE LEVEL
    	int GroundReg = 2;
     	// GroundReg and GroundHeight combine into one index, (GroundReg - 1) * 18 + GroundHeight,
     	// which the formula below subtracts from 538; the level table makes it grow with every
     	// level, from 5 at level 1 to 163 at level 18.
     	int GroundHeight = 18;
    	
    	// Mundo 1
    	if (Level == 0)
    	{
		// Level 0 and any level outside 1 to 18 use GroundReg 2 and GroundHeight 18, index 36,
		// which gives the same speed as level 4.
		GroundReg = 2;
        GroundHeight = 18;
    	}
    	else
    	{
    		switch (Level) 
            {
        		case 1:
        			GroundReg = 1;
        			GroundHeight = 5;
        			break;		    		
        		case 2:
        			GroundReg = 1;
                	GroundHeight = 18;
        			break;		    		
        		case 3:
        			GroundReg = 2;
                	GroundHeight = 9;
        			break;			    		
        		case 4:
        			GroundReg = 2;
                	GroundHeight = 18;
        			break;			    		    	
        		case 5:
        			GroundReg = 3;
                	GroundHeight = 9;
        			break;			    		
        		case 6:
        			GroundReg = 3;
                	GroundHeight = 18;
        			break;			    		
        		case 7:
        			GroundReg = 4;
                	GroundHeight = 9;
        			break;			    		
        		case 8:
        			GroundReg = 4;
                	GroundHeight = 18;
        			break;			    		    			    		
        		case 9:
        			GroundReg = 5;
                	GroundHeight = 9;
        			break;			    		
        		case 10:
        			GroundReg = 6;
                	GroundHeight = 1;
        			break;			    		
        		case 11:
        			GroundReg = 6;
                	GroundHeight = 9;
        			break;			    		    		
        		case 12:
        			GroundReg = 7;
                	GroundHeight = 1;
        			break;			    		    		
        		case 13:
        			GroundReg = 7;
                	GroundHeight = 9;
        			break;			    		
        		case 14:
        			GroundReg = 8;
                	GroundHeight = 1;
        			break;			    		
        		case 15:
        			GroundReg = 8;
                	GroundHeight = 9;
        			break;			    		    				    		
        		case 16:
        			GroundReg = 9;
                	GroundHeight = 1;
        			break;			    		
        		case 17:
        			GroundReg = 9;
                	GroundHeight = 9;
        			break;			    		
        		case 18:
        			GroundReg = 10;
                	GroundHeight = 1;
        			break;				    		    			    		    			    		    			    		    		
        		default:
        			GroundReg = 2;
                	GroundHeight = 18;
        			break;		    		    		    		    			    		
            }	
    	}
    	
    	// Speed is screen size times 10.74 divided by (538 minus the index), negated so that
    	// adding it to an x coordinate moves things left. With a screen size of 480, level 1 gives
    	// 480 * 10.74 / 533, about -9.67; level 4 gives 480 * 10.74 / 502, about -10.27; and level
    	// 18 gives 480 * 10.74 / 375, about -13.75.
    	return -1 * (intScreenSize*(10.74/(538 - (((GroundReg - 1)*18)+GroundHeight))));
    }
	
}

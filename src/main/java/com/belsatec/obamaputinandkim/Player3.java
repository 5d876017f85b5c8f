package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

// Esta clase nos crea el jugador para los juegos infinitos en tres planos (Obama, Putin y Kim)
@SuppressLint("DrawAllocation")
public class Player3 {
	// x e y de la posicion del jugador en el juego
	static int x;
	static int y;
	// Si puede dar un segundo salto en el aire
	static boolean canjumpagain;
	// Gravedad, salto, velocidad vertical
	static int gravity = 5;
	static int vspeed = 1;
	static int jumppower = -30;
	// Columnas de un sprite del jugador
	// En este caso el sprite del jugador posee 8 columnas y 3 filas
	private int mColumnHeight;
	private int mAnimationCol;
	private int mColumnWidth;
	private int mCurrentFrame;
	private int mAnimationPos;	
	// Saltos y archivo del player cargado en memoria
	static int jumps;
	Bitmap bmp;
	// Ancho y alto del sprite
	private int width;
	private int height;
	// Alto y ancho del jugador
	static int playerheight;
	static int playerwidth;
	// Alto del suelo
	static int ground;
	// El objeto juego "vista"
	GameView gameview;
	// La gravedad del jugador. Es eterna (eternal_gravity = gravity)
	public int gravityPaused;
	static int eternal_gravity;
	// Booleanos para comprobar si redimensionamos el jugador o gravedad, entre otros
	public boolean bResizePlayerGravity; 
	public boolean bPlayerPause;
	// Estado del jugador: avanza, recibe una pedrada o salta
	public boolean avanza;
	public boolean pedrada;
	public boolean salta;
	// controla el estado de animacion del jugador
	// (0 parado, 1 avanzando, 2 pedrada, 3 saltando)
	private int mAnimationState;
	public boolean bHalfColumns = false;
	public boolean bReduceSpeed = false;
	Bitmap bmpshadow;
	
	public Player3(GameView gameview, Bitmap bmp, int x, int y) {
		Player3.x = x;
		Player3.y = y;
		this.gameview = gameview;
		this.bmp = bmp;
		// Salto del 7/8 del original
		jumppower = jumppower*7/8;
		// Sombra del chavalín
		bmpshadow = BitmapFactory.decodeResource(gameview.getResources(), R.drawable.shadow);
		// Escalo la sombra segun la resolucion del juego
		double dbScale = gameview.GetScale();
		if (dbScale != 1) {
			try { 
			bmpshadow = Bitmap.createScaledBitmap(bmpshadow, (int)(bmpshadow.getWidth()*dbScale), (int)(bmpshadow.getHeight()*dbScale), true); 
			} catch (Exception ex) {}
		}
		// Si el movil tiene poca RAM y es posterior a ANDROID 3.0
        if (gameview.boSmallRAM) {
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        		bHalfColumns = true;
        	}
        }
		Init();
		// Comprobacion de si cargo el bmp y reservo las variables width y height del jugador
	    try {this.width = bmp.getWidth() / mColumnWidth;} catch (Exception e) {}
	    try {this.height = bmp.getHeight() / mColumnHeight;} catch (Exception e) {}
	    try {playerheight = bmp.getHeight() / mColumnHeight;} catch (Exception e) {}
	}
	
	// Método para devolver a 0 todas las variables del juego
	public void Init(){
		 mColumnHeight = 3;
		 mAnimationCol = 0;
		if (bHalfColumns) {
			 mColumnWidth = 4;
		} else {
			 mColumnWidth = 8;
		 }
		 mCurrentFrame = 0;
		 mAnimationPos = 0;	
		 mAnimationState = 0;
		 bResizePlayerGravity = false;
		 bPlayerPause = false;
		 avanza = false;
		 pedrada = false;
		 salta = false;
		 jumps = 2;
		 canjumpagain = false;
	}
	
	// Switch para cambiar la animacion del jugador según su estado
	public void SwitchAnimations() {
		// Segun el anim_state se cambiara la animacion del jugador
	      switch (mAnimationState) {
	      case 0: { // Correr
	        mAnimationCol = mColumnWidth;
	        mAnimationPos = 0;
	        if (mCurrentFrame >= mAnimationCol-1) {
	     	   mCurrentFrame = 0;
	        } else {
	     	   // With half columns the run frame advances only every other update, so 4 frames
	     	   // take as long to cycle as 8 would.
	     	   if (!bReduceSpeed && bHalfColumns) {
	     		   bReduceSpeed = true;
	     	   } else {
	     	    	mCurrentFrame++;
	     	    	bReduceSpeed = false;
	     	   }
	        }
	        break; 
	       }
	      case 1: {
	    	  mAnimationCol = mColumnWidth;
	    	  mAnimationPos = 1;
	    	  if (mCurrentFrame >= mAnimationCol-1) {
	    		  mCurrentFrame = 0;
	    	  } else {
	    	    mCurrentFrame++;
	    	  }
	    	  break; 
	      }
	      case 2: { 
	    	  mAnimationCol = mColumnWidth;
	    	  mAnimationPos = 2;
	    	  if (mCurrentFrame >= mAnimationCol-1) {
	    		  mCurrentFrame = 0;
	    	  }
	    	  else {
	    	    mCurrentFrame++;
	    	  }
		      break; 
	      }
	      case 3: {
	    	  mAnimationPos = 1;
	    	  if (bHalfColumns) {
	    		  // This is a fixed jump frame in row 1, and its column depends on the sheet
	    		  // width.
	    		  mCurrentFrame = 1;
	    	  } else {
	    		  mCurrentFrame = 2;
	    	  }
	    	  break;
	      }
	      
	      default: { break; }
		}
	}
	
	// Comprobar el estado del jugador
	public void CheckAnimationState() {
		if (pedrada) {
			mAnimationState = 2;
		}
		else if (salta) {
			mAnimationState = 3;
		}
		else if (!avanza) {
		 	mAnimationState = 0;
		} else {
			mAnimationState = 1;
		}
	}
	
	// Actualiza el jugador con sus estados
	public void update() {
		// Ajustando la gravedad y del jugador (si se está movilito.. se adaptará al juego...)
		if (bResizePlayerGravity == false) {
			// Modificamos su salto a 7/8 del original
		    jumppower = height / 3 * 7*-1/8;
		    gravity = height / 19;
		    bResizePlayerGravity = true;
		    eternal_gravity = gravity;
	    }
	    // Comprobar si el jugador se ha comido el coco con el suelo
	    ground = gameview.getPlayer3Height();
		
		checkground();
		CheckAnimationState();
		SwitchAnimations();
		
		if (gameview.GetGlobalSpeed() == 0 && gameview.IsGamePaused() == false && vspeed == 0) { mCurrentFrame = 0; }
	}
	
	// Procedimiento para comprobar si el jugador toca el suelo o no
	public void checkground() {
		// si el jugador está por encima del suelo
		if (y < gameview.getHeight() - ground - playerheight && bPlayerPause==false) {
			salta = true;
			vspeed += gravity;
			// continua en el aire
			if (y > gameview.getHeight() - ground - playerheight - vspeed && bPlayerPause==false) {
				vspeed = gameview.getHeight() - ground - y - playerheight;
			}
		}
		// si el jugador está en el suelo
		else if (vspeed > 0 && bPlayerPause==false) {
			salta = false;
			vspeed = 0;
			y = gameview.getHeight() - ground - playerheight;
			// Landing always restores two jumps.
			jumps = 2;
		}
		// actualizamos y con la velocidad vspeed
		y += vspeed;
	}
	
	// Al hacer touch
	public void ontouch() {
		// distancia del jugador al suelo
		int altura = gameview.getHeight() - ground - playerheight;
		if (y >= altura || canjumpagain) { 
			if (jumps > 0) {
				// Normal jump mientras se tenga saltos
				gameview.PlaySoundEffect(gameview.sound_jump);
				vspeed = jumppower;
				jumps--;
			}
		}
		if (jumps == 0) { canjumpagain = false; }
		else { canjumpagain = true; }
	}
	
	// Bordes del GetBounds()
	public Rect GetBounds(int tipoanimacion) {
		int borde_izq = x;
		int borde_sup = y;
		int borde_der = x + width;
		int borde_inf = y + height;
		if (tipoanimacion < 1) { borde_inf -= height / 5; }
		borde_izq += width / 5; borde_sup += height / 5; 
		borde_der -= width / 5; 
		return new Rect(borde_izq, borde_sup, borde_der, borde_inf);
	}
	
	// ondraw dibuja la animacion
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {	
		if (bPlayerPause == false) { update(); };
		int ancho_shadow = 0;
		int alto_shadow = 0;
		try {ancho_shadow = gameview.shadowbmp.getWidth();}catch (Exception e) {};
		try {alto_shadow = gameview.shadowbmp.getHeight();}catch (Exception e) {};
		// The shadow is centred under the player and half sunk into the ground line, whatever the
		// jump height.
		int xS = (returnX() + returnX() + getWidth()) / 2 - ancho_shadow / 2;
		int yS = gameview.getHeight() - ground - alto_shadow / 2;
		// definimos la posicion del archivo en el dibujo
		Rect srcS = new Rect(0, 0, ancho_shadow, alto_shadow);
		// definimos el rectangulo del archivo pintado en la pantalla
		Rect dstS = new Rect(xS, yS, xS + ancho_shadow, yS + alto_shadow);		
		try { canvas.drawBitmap(bmpshadow, srcS, dstS, null); } catch (Exception e) {} 
		// definimos la posicion del archivo en el dibujo
		int srcX = (mCurrentFrame*width);
		int srcY = (mAnimationPos*height);
		Rect src = new Rect(srcX, srcY, width + srcX, height + srcY);
		// definimos el rectangulo del archivo perdida en la pantalla
		Rect dst = new Rect(x, y, x + width, y + height);	
		try { canvas.drawBitmap(bmp, src, dst, null); } catch (Exception e) {} 
	}

	public void Avanzar(int vel) {
		// Como vamos avanzando, nos movemos hacia el lado
		x += vel;
		avanza = true;
	}
	
	public void Retroceder(int vel) {
		// Como vamos retrocediendo, nos movemos hacia la izqda
	    x -= vel;
		avanza = false;
	}
	
	// Fuera de la pantalla (boolean out of screen)
	public boolean OutOfScreenLeft() {
		boolean bol = false;
		// This is true once the player's right edge passes left of the screen centre.
		if (x < gameview.getWidth()/2-getWidth()) { bol = true; }
		return bol;
	}
	
	// Fuera de la pantalla (boolean out of screen)
	public boolean OutOfScreenRight() {
		boolean bol = false;
		// This limit scales with sprite width, not screen width: width 80 gives x > 1200.
		if (x > getWidth() * 15) { bol = true; }
		return bol;
	}
	
	// nos indica que ha llegado por referencia al centro de la pantalla
	public boolean MaxLeft() {
		boolean bol = false;
		if (x < gameview.getWidth() / 2) { bol = true; }
		return bol;
	}
	
	// nos indica que ha llegado al borde derecho de la pantalla
	public boolean MaxRight() {
		boolean bol = false;
		// This is true once x is within 1.5 sprite widths of the right edge.
		if (x > gameview.getWidth() - getWidth()*3/2) { bol = true; }
		return bol;
	}
	
	// devuelve diferentes informaciones que informan del estado actual del jugador
	public int returnX() {
		return x;
	}
	public int returnY() {
		return y;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	// Si se ha pegado una pedrada en el coco
	public void SetPedrada(boolean piedra) {
		pedrada = piedra;
	}
    // obtiene si se han arreado
	public boolean GetPedrada() {
		return pedrada;
	}
	
	// Pausar juego
	public void PauseGame(boolean p) {
		bPlayerPause = p;
		if (bPlayerPause) { gravityPaused = eternal_gravity; gravity = 0; }
		else { gravity = eternal_gravity; gravityPaused=0; }
	}
	
	// Resetear player
	public void ResetPlayer(int xX, int yY) {
		Init();
		x = xX;
		y = yY;
		salta = false;
		// Clearing vspeed stops a jump already in progress from carrying over after the reset.
		vspeed = 0;
		Init();
	}
}

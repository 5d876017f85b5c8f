package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

// Esta clase nos crea el jugador para los juegos infinitos en dos planos (Tortuguito, Conejo y Oso)
@SuppressLint("DrawAllocation")
public class Player2 {
	// x e y de la posicion del jugador en el juego
	static int x, x_aux;
	static int y;
	// Si puede dar un segundo salto en el aire
	static boolean canjumpagain;
	// Gravedad, salto, velocidad vertical
	static int gravity = 5;
	static int vspeed = 1;
	static int jumppower = -30;
	// Columnas de un sprite del jugador
	// En este caso el sprite del jugador posee 8 columnas y 2 filas
	private int mColumnHeight = 2;
	private int mAnimationCol = 0;
	private int mColumnWidth = 8;
	private int mCurrentFrame = 0;
	private int mAnimationPos = 0;	
	// Saltos y archivo del player cargado en memoria
	static int jumps;
	static int MAX_JUMPS;
	int mult_jump;
	Bitmap bmp;
	// Ancho y alto del sprite
	private int width;
	private int height;
	// Alto y ancho del jugador
	static int playerheight;
	static int playerwidth;
	// Alto del suelo (Tortuguito y el Oso usan uno diferente)
	static int ground;
	// El objeto juego "vista"
	GameView gameview;
	// La gravedad del jugador. Es eterna (eternal_gravity = gravity)
	public int gravityPaused;
	static int eternal_gravity;
	String strPlayer;
	// Booleanos para comprobar si redimensionamos el jugador o gravedad, entre otros
	public boolean bResizePlayerGravity = false; 
	public boolean bPlayerPause = false;
	// si el jugador dio un salto
	public boolean bPlayerChuta = false;
	// controla el estado de animacion del jugador (ver mas abajo los distintos estados)
	private int mAnimationState = 0;	
	// boolean y int para controlar que si el jugador chuta/colisiona, nos muestre un frame de colision en su animacion,
	// y no otra animacion
	public boolean bPlayerIsDead = false;
	public int nPlayerIsDead = 0;
	public int frameFire = 0;
	// Esto es para que en pantallas mas pequeñas (de 800x480, por ejemplo), el bicho no salte mas alto que algunos obstaculos
	int div_jump = 8; // De 800x480 a 1500 sigue en 8
	// Poderes y estado de los mismos
	boolean planear = false;
	boolean planeando = false;
	boolean congelado = false;
	boolean excongelado = false;
	boolean quemado = false;
	boolean exquemado = false;
	boolean invisible = false;
	// Para el Flappy
	boolean flappy = false;
	// Si el jugador muere
	boolean flapdead = false;
	// Tutorial finalizado
	boolean tutoend = false;
	// Animaciones de quemadura y congelado
	Bitmap bmpFuego;
	Bitmap bmpHielo;
	
	public Player2(GameView gameview, Bitmap bmp, int x, int y, String str) {
		Player2.x = x;
	    x_aux = x;
		Player2.y = y;
		this.gameview = gameview;
		this.bmp = bmp;
		strPlayer = str;
		Init(); // No sé para qué está inicializado aqui
		// Saltos segun el tipo de jugador
		SetPlayerType();
		// Try si esta cargado y no se quema el juego
		try {this.width = bmp.getWidth() / mColumnWidth;} catch (Exception e) {}
		// If bmp is null the division is skipped and width/height stay 0. With 8 columns and 2
		// rows, one frame is a (bitmap width / 8) × (bitmap height / 2) cell.
		try {this.height = bmp.getHeight() / mColumnHeight;} catch (Exception e) {}
		// Alto del jugador
		try {playerheight = bmp.getHeight() / mColumnHeight;} catch (Exception e) {}
		// El primer salto no cuenta
		canjumpagain = false;
		// Asignacion de los bmp de hielo y fuego
		bmpFuego = gameview.bmpFuego;
		bmpHielo = gameview.bmpHielo;
	}
	
	// Método para devolver a 0 todas las variables del juego
	public void Init(){
		gravity = 5;
	    vspeed = 1;
	    jumppower = -30;
	    mColumnHeight = 2;
	    mAnimationCol = 0;
	    mColumnWidth = 8;
	    mCurrentFrame = 0;
	    mAnimationPos = 0;	
		mAnimationState = 0;
		bResizePlayerGravity = false;
		bPlayerPause = false;
		bPlayerIsDead = false;
		nPlayerIsDead = 0;
		bPlayerChuta = false;
		congelado = false;
		excongelado = false;
		quemado = false;
		exquemado = false;
		invisible = false;
		planeando = false;
		tutoend = false;
		flapdead = false;
	}

	// Tortuguito e Invictus tienen 2 saltos, mientras que el Oso solo uno
	// El Oso es una fiera y tambien aiguanta menos su salto (multjump 7)
	public void SetPlayerType() {
		if (strPlayer.compareTo(Constants.PlayerTurtle) == 0) {
			MAX_JUMPS = 2;
		    mult_jump = 8;
		}
		else if (strPlayer.compareTo(Constants.PlayerRabbit) == 0) {
			MAX_JUMPS = 2;
		    mult_jump = 8;
		}
		else if (strPlayer.compareTo(Constants.PlayerBear) == 0) {
			MAX_JUMPS = 1;
		    mult_jump = 7;
		}
		// An unrecognised player name leaves MAX_JUMPS and mult_jump as they were, and jumps still
		// refills from that old MAX_JUMPS.
		jumps = MAX_JUMPS;
	}
	
	// Switch para cambiar la animacion del jugador
	public void SwitchAnimations() {
		// Segun el estado en el que se encuentre y las muertes que se activen, la animacion y los frames serán distintos en cada caso
        switch (mAnimationState) {
    	case 0: { // Correr
	        mAnimationCol = 8;
	        mAnimationPos = 0;
	        if (mCurrentFrame >= mAnimationCol-1) {
	    	    mCurrentFrame = 0;
	        } else {
	        	mCurrentFrame++;
	        }
	        break; 
        }
        case 1: { 
        	mCurrentFrame = 1;
        	mAnimationCol = 0; 
        	mAnimationPos = 1;
        	break; 
        }
        case 2: { 
        	mCurrentFrame = 0;
        	mAnimationCol = 0; 
        	mAnimationPos = 1;
        	break; 
        }
        case 3: { 
        	mCurrentFrame = 2;
        	mAnimationCol = 0; 
        	mAnimationPos = 1;
        	break; 
        }
        case 4: { 
        	mCurrentFrame = 3;
        	mAnimationCol = 0; 
        	mAnimationPos = 1;
        	break; 
        }
        case 5: { 
        	mCurrentFrame = 4;
        	mAnimationCol = 0; 
        	mAnimationPos = 1;
        	break; 
        }
        
        case 8: { 
        	mCurrentFrame = 7;
        	mAnimationCol = 0; 
        	mAnimationPos = 1;
        	break;
        }
        
        default: { break; }
		}
	}
	
	// Comprobar el estado del jugador
	public void CheckAnimationState() {
	   // Si el jugador muere, rebota, bota o se congela
	   if (bPlayerIsDead || bPlayerChuta || congelado) {
		   switch(nPlayerIsDead) {
		   case 3: { mAnimationState = 3; break; } // Rebota
		   case 4: { mAnimationState = 4; break; } // Bota
		   case 5: { mAnimationState = 5; break; } // ¿?
		   case 8: { mAnimationState = 8; break; } // Congelado
		   }
	   }
	   else if (!bPlayerIsDead) {
		   if (vspeed < 0) { mAnimationState = 2; }          // Saltando
		   else if (vspeed > 0) { mAnimationState = 1; }     // Cayendo
		   else { mAnimationState = 0; }                     // Corriendo
	   }
	}

	// Actualiza el jugador con sus estados
	public void update() {
		// Redimensionar gravedad y altura del jugador si se ha modificado en la resolución
		if (!bResizePlayerGravity) {
			// Modificamos su salto según el mult_jump (para el Oso que se moleja menos que los otros)
			jumppower = height / 3 * -1*mult_jump/div_jump;
			gravity = height / 19;
		    bResizePlayerGravity = true;
		    eternal_gravity = gravity;
	    }
		// Movimiento del jugador en función de congelado o quemado
		if (GetQuemado() == false && excongelado == true && tutoend == false) {
			if (GetCongelado() == true) {
				x += gameview.GetGlobalSpeed()/4;
				canjumpagain = false;
			}
			else {
				if (x < x_aux) {
					x -= gameview.GetGlobalSpeed()/4;
				}
				else {
					if (x_aux-x < width/10) {
						x = x_aux;
						excongelado = false;
					}
				}
			}
		}
		// While burning the player drifts right by an eighth of the (negative) global speed. After
		// that, x is pulled back and snapped to x_aux, which clears exquemado.
		if (GetCongelado() == false && exquemado == true && tutoend == false) {
			if (GetQuemado() == true) {
				x -= gameview.GetGlobalSpeed()/8; 
			}
			else {
				if (x > x_aux) {
					x += gameview.GetGlobalSpeed()/4;
				}
				else {
					if (x-x_aux < width/10) {
						x = x_aux;
						exquemado = false;
					}
				}
			}
		}
		// Comprobar si el jugador se ha comido el coco con el suelo, y el estado de la velocidad del juego
		// (esto es por si congelamos el juego (velocidad 0) y no se ponga a recojer los brazos)
		if (gameview.GetNewGroundPlayer2() == false) { ground = gameview.getPlayer2Height(); }
		else { ground = gameview.getGroundPlayer2Tree(); }
	
		// ground must be refreshed before checkground uses it. The animation state is read only
		// after the physics step has set vspeed.
		checkground();
		CheckAnimationState();
		SwitchAnimations();
		
		// With the world stopped but the game not paused, a player standing on the floor shows the
		// first run frame and does not keep cycling.
		if (gameview.GetGlobalSpeed() == 0 && gameview.IsGamePaused() == false && vspeed == 0) {
			mCurrentFrame = 0;
		}
	}
	
	// Procedimiento para comprobar si el jugador toca el suelo o no, y actualizar su vspeed y jumps
	public void checkground() {
		// Si sale por encima del borde superior de la pantalla está muerto en animación
		if (y < (ground + playerheight)*-1) {
			// The player is past the top edge by more than ground + playerheight.
			flapdead = true;
		}
		else if (y < gameview.getHeight() - ground - playerheight) {
			// Cuando sube, su velocidad es negativa, y con esto la ponemos a 0
			if (vspeed < 0) { vspeed += eternal_gravity; }
			else if (vspeed >= 0 && planeando == false) { vspeed += eternal_gravity; }
			// Planeo
			else if (planeando == true) { vspeed = height / 65; if (vspeed == 0) { vspeed = 1; } }
			// This clamps the last step so the player lands exactly on the floor. Screen 480,
			// ground 50, playerheight 60 puts the floor at y 370; at y 365 with vspeed 10, vspeed
			// becomes 5.
			if (y > gameview.getHeight() - ground - playerheight - vspeed) {
				vspeed = gameview.getHeight() - ground - y - playerheight;
			}
		}
		else if (vspeed > 0) {
			// Landing restores all jumps and ends gliding. It also sets flapdead, so touching the
			// floor counts as a death in flappy mode.
			vspeed = 0;
			y = gameview.getHeight() - ground - playerheight;
			jumps = MAX_JUMPS;
			planeando = false;
			flapdead = true;
		}
		// Actualizamos y con la velocidad vspeed
		y += vspeed;
	}
	
	// Al hacer touch
	public void ontouch() {
		if (!flappy)
			onTouchNormal();
		else
			onTouchFlappy();
	}
	
	// Touch normal
	public void onTouchNormal() {
		// distancia del jugador al suelo
		int altura = gameview.getHeight() - ground - playerheight;
		// Modo planeador
	    if (planear == true && jumps == 0) {
	    	if (planeando) { planeando = false; }
	    	else { planeando = true; }
	    }
		else if (y >= altura || canjumpagain){ 
			if (jumps > 0) {
				// Normal jump mientras se tenga saltos
				gameview.PlaySoundEffect(gameview.sound_jump);
				vspeed = jumppower;
				jumps--;
			}
		}
		// This is recomputed after every touch, so an air jump is allowed only while jumps remain.
		if (jumps == 0) { canjumpagain = false; }
		else { canjumpagain = true; }
	}
	
	// Touch para el modo flappy: simplemente actualiza su velocidad hacia arriba
	public void onTouchFlappy() {
		// Integer division truncates toward zero. For jumppower -40: -80/3 = -26.
		vspeed = jumppower*2/3;
	}
	
	// Bordes del GetBounds()
	public Rect GetBounds(int tipoanimacion) {
		int borde_izq 	= x;
		int borde_sup 	= y;
		int borde_der 	= x + width;
		int borde_inf 	= y + height;
		// The hitbox is inset by a fifth of the sprite on the left, top and right, and state 0
		// also trims a fifth off the bottom. Width 100 at x 0 gives 20..80.
		if (tipoanimacion < 1) { borde_inf -= height / 5; }
		borde_izq += width / 5; borde_sup += height / 5; 
		borde_der -= width / 5; 
		// When invisible, the result is a zero-size rect at (screen height, screen height), so it
		// sits away from anything drawn on screen.
		if (invisible)
			return new Rect(gameview.getHeight(), gameview.getHeight(), gameview.getHeight(), gameview.getHeight());
		else 
			return new Rect(borde_izq, borde_sup, borde_der, borde_inf);
	}

	// ondraw dibuja la animacion
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {	
		if (bPlayerPause == false) { update(); }
		// definimos la posicion del archivo en el dibujo
		int srcX = (mCurrentFrame*width);
		int srcY = (mAnimationPos*height);
		Rect src = new Rect(srcX, srcY, width + srcX, height + srcY);
		// definimos el rectangulo del archivo perdida en la pantalla
		Rect dst = new Rect(x, y, x + width, y + height);	
		if (quemado) {
			try { 
				onDrawFuegoCulo(canvas);
				canvas.drawBitmap(bmp, src, dst, ChangeBitmapColors(0xFF880000, false));
			} catch (Exception e) {}
		}
		else if (invisible) {
			try { canvas.drawBitmap(bmp, src, dst, ChangeBitmapColors(0x66FFFFFF, true)); } catch (Exception e) {}
		}
		else if (congelado) {
			try { 
				canvas.drawBitmap(bmp, src, dst, null); 
				onDrawHielo(canvas);
			} catch (Exception e) {} 
		}
		else {
			try { canvas.drawBitmap(bmp, src, dst, null); } catch (Exception e) {} 
		}
	}
	
	// Animacion del fuego en el culo cuando est quemado
	public void onDrawFuegoCulo(Canvas canvas) {
		try { 
			// The fire sheet has 4 frames side by side. It is drawn centred horizontally on the
			// player, from its vertical middle down.
			int x_culo = (returnX() + returnX() + getWidth()) / 2 - gameview.bmpFuego.getWidth() / 4;
			int y_culo = (returnY() + returnY() + getHeight()) / 2;
			int srcX = (frameFire * gameview.bmpFuego.getWidth() / 4);
			// definimos la posicion del archivo en el dibujo
			Rect src = new Rect(srcX, 0, gameview.bmpFuego.getWidth()/4 + srcX, gameview.bmpFuego.getHeight());
			// definimos el rectangulo del archivo pintado en la pantalla
			Rect dst = new Rect(x_culo, y_culo, gameview.bmpFuego.getWidth()/4 + x_culo, gameview.bmpFuego.getHeight() + y_culo);		
			canvas.drawBitmap(bmpFuego, src, dst, null);
		} catch (Exception e) {}
		// frameFire cycles 0..3 and is held at 0 while paused.
		if (frameFire < 3 && bPlayerPause==false)
			frameFire++;
		else
			frameFire = 0;
	}
	
	// Animacion del hielo cuando est congelado
	public void onDrawHielo(Canvas canvas) {
		try { 
			int x_hielo = (returnX() + returnX() + getWidth()) / 2 - gameview.bmpHielo.getWidth() / 2;
			// The ice sits on the player's feet and extends a fifth of its own height below them.
			int y_hielo = returnY() + getHeight() - gameview.bmpHielo.getHeight() + gameview.bmpHielo.getHeight()/5;
			// definimos la posicion del archivo en el dibujo
			Rect src = new Rect(0, 0, gameview.bmpHielo.getWidth(), gameview.bmpHielo.getHeight());
			// definimos el rectangulo del archivo pintado en la pantalla
			Rect dst = new Rect(x_hielo, y_hielo, gameview.bmpHielo.getWidth() + x_hielo, gameview.bmpHielo.getHeight() + y_hielo);		
			canvas.drawBitmap(bmpHielo, src, dst, null);
		} catch (Exception e) {}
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

	public void setX(int value) {
		x = value;
	}
	public void setY(int value) {
		y = value;
	}
	
	// Pausar juego
	public void PauseGame(boolean pause) {
		bPlayerPause = pause;
		if (bPlayerPause) { gravityPaused = eternal_gravity; gravity = 0; }
		else { gravity = eternal_gravity; gravityPaused=0; }
	}
	
	// Cuando el jugador muere
	public void SetPlayerDead(int dead) {
		if (bPlayerIsDead == false) {
			gameview.PlaySoundEffect(gameview.sound_hit);
		}
		// The death codes are offset by 3 so they line up with animation states 3, 4, 5 and 8.
		// Only dead values 0, 1, 2 and 5 reach a drawn frame.
		nPlayerIsDead = dead + 3;
		bPlayerIsDead = true;
	}
	
	// Cuando el jugador rebota o colisiona
	public void SetPlayerChute(boolean nChute, int nDead) {
		// The hit sound plays only when a new chute starts or the code changes, so repeated calls
		// stay silent.
		if (bPlayerChuta == false && (nPlayerIsDead != nDead)) {
			gameview.PlaySoundEffect(gameview.sound_hit);
		}
		nPlayerIsDead = nDead;
		bPlayerChuta = nChute;
	}
	
	// Asignar el player como tortuguito, conejo u oso
	public void SetPlayerType(String str) {
		strPlayer = str;
	}
	// Devuelve el tipo de player
	public String GetPlayerType() {
		return strPlayer;
	}
	// Reinicia el jugador en la posicion dada
	public void ResetPlayer(int xX, int yY) {
		Init();
		x = xX;
		y = yY;
		if (GetFlappy())
			y = 0;
	}
	
	// Comprueba si ha cogido el objetivo de congelar
	public void SetCongelado(boolean c) {
		congelado = c;
		excongelado = true;
		// Code 3 makes CheckAnimationState pick state 3 while frozen.
		nPlayerIsDead = 3;
	}
	public boolean GetCongelado() { return congelado; }
	
	// Comprueba si ha cogido el objetivo de quemar
	public void SetQuemado(boolean q) { quemado = q; exquemado = true; }
	public boolean GetQuemado() { return quemado; }
	
	// Invisibilidad
	public void SetInvisible(boolean i) { invisible = i; }
	public boolean GetInvisible() { return invisible; }
	
	// Tornado
	public void SetTornado() { if (y == gameview.getHeight() - ground - playerheight && vspeed == 0) { ontouch(); } }
	
	// Cambiar colores del bmp para que tenga un filtro extra
	public Paint ChangeBitmapColors(int c, boolean alpha) {
		// LightingColorFilter multiplies each channel by c and adds 1. In alpha mode no filter is
		// set, only alpha 100 of 255.
		Paint p = new Paint(c);
		ColorFilter filter = new LightingColorFilter(c, 1);
		if (alpha == false){
			p.setColorFilter(filter);
		} else {
			p.setAlpha(100);
		}
	    return p;
	}
	
	// Flappy: get
	public boolean GetFlappy() { return flappy; }
	// Flappy: set
	public void SetFlappy(boolean bol) { flappy = bol; }
	
	// Flappy Bird
	public boolean GetFlapDead() { return flapdead; }
	
	// Tutorial terminado
	public void SetTutoEnd(boolean tutodone) { tutoend = tutodone; }
}

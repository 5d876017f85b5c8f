package com.belsatec.obamaputinandkim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//A ground obstacle (spikes, hole, trunk with spikes, brambles or well) that moves left with the game
public class Spikes {
	private GameView gameview;
	private Bitmap bmp;
	private int x, y;
	private int width;
	private int height;
	private int restarts;

	public Spikes(GameView gameview, Bitmap spikesbmp, int x, int y, int type, int restarts) {
		this.gameview = gameview;
		this.bmp = spikesbmp;
		this.x = x;
		this.y = y;
		this.restarts = restarts;
		try {
			this.width = this.bmp.getWidth();
		} catch (Exception e) {}
		try {
			this.height = this.bmp.getHeight();
		} catch (Exception e) {}
	}

	public boolean CheckCollision(Rect playerr, Rect spikesr) {
		// Only obstacles of the current restart can collide
		if (restarts == gameview.GetRestarts()) {
			return Rect.intersects(playerr, spikesr);
		}
		return false;
	}

	public Rect GetBounds() {
		return new Rect(this.x + width / 4, this.y, this.x + width - width / 4, this.y + height);
	}

	public void Update(int player) { //moves left with the game and stands on its player's ground
		this.x += GameView.globalxSpeed;
		int ground = gameview.getGround1Height();
		if (player == 2) {
			ground = gameview.getPlayer2Height();
		}
		// The bottom sinks one eighth of its height into the ground, as trees do
		this.y = gameview.getHeight() - ground - this.height + this.height / 8;
	}

	public int returnX() {
		return this.x;
	}

	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas, int player) {
		Update(player);
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(x, y, x + width, y + height);
		if (restarts == gameview.GetRestarts()) {
			try {
				canvas.drawBitmap(bmp, src, dst, null);
			} catch (Exception e) {}
		}
	}

	public int GetRestarts() {
		return restarts;
	}
}

package com.belsatec.obamaputinandkim;

import android.graphics.Bitmap;

//A ground obstacle (spikes, hole, trunk with spikes, brambles or well): it moves left with the
//game, stands on its player's ground, draws and collides as a tree on the ground does
public class Spikes extends Trees {

	/**
	 * type and restarts go unchanged to Trees, and this class adds no behaviour of its own.
	 */
	public Spikes(GameView gameview, Bitmap spikesbmp, int x, int y, int type, int restarts) {
		super(gameview, spikesbmp, x, y, type, restarts);
	}
}

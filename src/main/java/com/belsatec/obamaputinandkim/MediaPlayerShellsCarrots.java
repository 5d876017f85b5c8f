package com.belsatec.obamaputinandkim;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one music track from the app's assets, such as "music/shellscarrots_menu.mp3".
 */
public class MediaPlayerShellsCarrots {
	private final Context context;
	final MediaPlayer mediaPlayer = new MediaPlayer();

	public MediaPlayerShellsCarrots(Context context) {
		this.context = context;
	}

	/**
	 * Sets the asset as the data source, so call it once before any Iniciar method. The descriptor
	 * may be closed as soon as setDataSource returns.
	 */
	public void MediaPlayerInit(String strAsset) throws IOException {
		AssetFileDescriptor afd = context.getAssets().openFd(strAsset);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		afd.close();
	}

	/**
	 * Prepares the track and plays it in a loop from the start.
	 */
	public void IniciarPrepareMusic() throws IOException {
		IniciarPrepareMusic(0, true);
	}

	/**
	 * Prepares the track and plays it in a loop from a saved position, in milliseconds.
	 */
	public void IniciarPrepareMusicCurrentPos(int nPosition) throws IOException {
		IniciarPrepareMusic(nPosition, true);
	}

	/**
	 * Prepares the track and plays it once from the given position, in milliseconds.
	 */
	public void IniciarPrepareMusicNoLoop(int nPosition) throws IOException {
		IniciarPrepareMusic(nPosition, false);
	}

	/**
	 * prepare runs synchronously, so seekTo and start come after it. A position of 0 or less skips
	 * the seek and plays from the beginning.
	 */
	private void IniciarPrepareMusic(int nPosition, boolean boLoop) throws IOException {
		mediaPlayer.prepare();
		mediaPlayer.setLooping(boLoop);
		if (nPosition > 0) {
			mediaPlayer.seekTo(nPosition);
		}
		mediaPlayer.start();
	}

	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	public void SetVolume(float left, float right) {
		mediaPlayer.setVolume(left, right);
	}

	public void stop() {
		mediaPlayer.stop();
	}

	/**
	 * After release the final mediaPlayer can't be used again, so a new MediaPlayerShellsCarrots
	 * is needed to play more.
	 */
	public void release() {
		mediaPlayer.release();
	}
}

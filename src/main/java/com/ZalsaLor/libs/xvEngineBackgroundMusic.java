/*
 * Keeps at most one MediaPlayer and replaces it on each play. The old player is released, the new
 * bytes overwrite one fixed file in the folder, and a new player is prepared from that file. The
 * pause, resume, rewind and volume calls all act on that current player.
 */
package com.ZalsaLor.libs;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the engine's background music: each track arrives as a whole music file in a buffer, is
 * written into the given folder and played from there. Each call does nothing while there is no track.
 */
public class xvEngineBackgroundMusic {
	private String music_path;
	private MediaPlayer player;
	/**
	 * Kept so each new player starts at the last volume set, even a volume set while no track was
	 * playing.
	 */
	private float volume = 1.0f;
	
	public xvEngineBackgroundMusic(Context context, String folder) {
		music_path = folder + "background_music";
	}
	
	public void playBackgroundMusic(byte[] buffer, boolean isLoop) {
		end();
		try {
			FileOutputStream out = new FileOutputStream(music_path);
			out.write(buffer);
			out.close();
			MediaPlayer new_player = new MediaPlayer();
			new_player.setDataSource(music_path);
			new_player.setLooping(isLoop);
			new_player.setVolume(volume, volume);
			new_player.prepare();
			new_player.start();
			// Assigned only after start succeeds, so a failed write or prepare leaves no player
			// and the later calls do nothing.
			player = new_player;
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public void stopBackgroundMusic() {
		if(isBackgroundMusicPlaying())
			player.pause();
	}
	
	public void resumeBackgroundMusic() {
		if(player != null)
			player.start();
	}
	
	public void rewindBackgroundMusic() {
		if(player != null) {
			player.seekTo(0);
			player.start();
		}
	}
	
	public boolean isBackgroundMusicPlaying() {
		return player != null && player.isPlaying();
	}
	
	public void setBackgroundVolume(float volume) {
		this.volume = volume;
		if(player != null)
			player.setVolume(volume, volume);
	}
	
	public void end() {
		if(player != null) {
			player.release();
			player = null;
		}
	}
}

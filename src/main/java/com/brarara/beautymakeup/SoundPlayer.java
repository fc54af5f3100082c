/*
 * Plays the makeup sound through one MediaPlayer that setup creates once and reuses. setup must
 * run before play, and release frees the player. play does nothing in silent mode, and errors are
 * printed rather than thrown.
 */
package com.brarara.beautymakeup;

import android.content.Context;
import android.media.MediaPlayer;

import com.brarara.common.SoundUtils;
import com.brarara.jkpit.R;

public class SoundPlayer {

	MediaPlayer player;
	Context context;
	public void play() {
		try {
			if (!SoundUtils.isSilentMode(context)) {
				if (player != null) {
					player.stop();
				}
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void setup(Context context) {
		this.context = context;
		
		 if (player == null) {
		player = MediaPlayer.create(context, R.raw.makeup);
		 }
		player.setOnErrorListener(new SoundErrorListener(this));
		player.setOnCompletionListener(new SoundCompletionListener(this));
	}
	
	public void release() {
		try {
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

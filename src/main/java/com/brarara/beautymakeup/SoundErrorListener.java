/*
 * On any MediaPlayer error, releases the broken player, clears the SoundPlayer's reference and
 * builds a fresh one with the same context. Returning true marks the error handled, so no
 * completion callback follows.
 */
package com.brarara.beautymakeup;

import android.media.MediaPlayer;

class SoundErrorListener implements MediaPlayer.OnErrorListener {

	final SoundPlayer soundPlayer;

	SoundErrorListener(SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.release();
		soundPlayer.player = null;
		soundPlayer.setup(soundPlayer.context);
		return true;
	}
}

/*
 * Completion hook that stops the finished MediaPlayer; a stopped player must be prepared again
 * before it can start.
 */
package com.brarara.beautymakeup;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	final SoundPlayer soundPlayer;

	SoundCompletionListener(SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.stop();
	}
}

/*
 * Reports silent mode as any ringer mode other than normal, so vibrate counts as silent too.
 */
package com.brarara.common;

import android.content.Context;
import android.media.AudioManager;

public class SoundUtils {

	public static boolean isSilentMode(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}
}

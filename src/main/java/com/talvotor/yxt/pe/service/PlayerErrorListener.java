/*
 * On a playback error, stops and releases the player and clears the service's reference; returning
 * true marks the error handled.
 */
package com.talvotor.yxt.pe.service;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	private final AlarmService service;

	PlayerErrorListener(AlarmService aService) {
		service = aService;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.stop();
		mp.release();
		service.mediaPlayer = null;
		return true;
	}
}

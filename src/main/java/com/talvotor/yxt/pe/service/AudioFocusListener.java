/*
 * Forwards each focus change as message 2 with the change in arg1, so AlarmHandler handles it on
 * the service's handler.
 */
package com.talvotor.yxt.pe.service;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener{
	final AlarmService service;
	
	AudioFocusListener(AlarmService aService){
		service = aService;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		service.handler.obtainMessage(2, focusChange, 0).sendToTarget();
	}
}

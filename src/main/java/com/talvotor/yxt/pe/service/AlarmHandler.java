/*
 * Runs AlarmService's deferred work on the service's handler. Code 1 is the ten-minute timeout: it
 * broadcasts the alarm as killed and stops the service. Code 2 carries an audio-focus change from
 * AudioFocusListener in arg1, which may restart, pause or stop playback depending on the service's
 * playing and resume flags.
 */
package com.talvotor.yxt.pe.service;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.talvotor.yxt.pe.beans.Alarm;

class AlarmHandler extends Handler {
	final AlarmService service;
	
	AlarmHandler(AlarmService aService) {
		service = aService;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2:
			switch (msg.arg1) {
			case AudioManager.AUDIOFOCUS_GAIN:
				if (service.alarmPlaying && !service.shouldResume) {
					service.startAlarm(service.currentAlarm);
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (!service.alarmPlaying && service.mediaPlayer != null) {
					service.mediaPlayer.pause();
					service.shouldResume = false;
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				if (!service.alarmPlaying && service.mediaPlayer != null) {
					service.stopAlarm();
				}
				break;
			}
			break;
		case 1:
			service.sendAlarmKilledBroadcast((Alarm) msg.obj);			
			service.stopSelf();
			break;
		}
	}
	
}

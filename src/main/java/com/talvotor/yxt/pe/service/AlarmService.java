/*
 * Drives playback through shared package-visible state: currentAlarm, alarmPlaying, shouldResume
 * and mediaPlayer, which AlarmHandler and the focus, call-state and player-error listeners read or
 * write. onStartCommand passes each alarm to startAlarm. That method stops any previous sound,
 * plays the alert or a fallback, starts vibration and arms the timeout message; stopAlarm undoes
 * all of this. onCreate registers the call listener, and onDestroy unregisters it and abandons
 * audio focus.
 */
package com.talvotor.yxt.pe.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmRemindManager;
import com.talvotor.yxt.pe.beans.Alarm;

import java.io.IOException;

/**
 * Plays one alarm at a time. A newly started alarm reports the previous one, if another, as killed.
 * Playback ends after ten minutes, on a change of call state, or through audio focus changes.
 */
public class AlarmService extends Service {
	/**
	 * Waits 500 ms, vibrates 500 ms; with repeat index 0 the pattern loops until cancel.
	 */
	private static final long[] VIBRATE_PATTERN = { 500L, 500L };
	private Vibrator vibrator;
	MediaPlayer mediaPlayer;
	boolean alarmPlaying = false;
	private AudioManager audioManager = null;
	/**
	 * Starts true; only the transient focus-loss path in AlarmHandler sets it false.
	 */
	boolean shouldResume = true;

	Handler handler = new AlarmHandler(this);

	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener = new CallStateListener(this);
	private long startTimeMillis;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
	/**
	 * Call state when the current alarm started; CallStateListener reacts only to a non-idle state
	 * different from it.
	 */
	int initialCallState;
	Alarm currentAlarm;

	/**
	 * Hands the raw resource's descriptor, offset and length to the player, then closes the
	 * resource file.
	 */
	private final void setRawDataSource(Resources resources, MediaPlayer player, int resId)
			throws IOException {
		AssetFileDescriptor file = resources.openRawResourceFd(resId);
		if (file != null) {
			player.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			file.close();
		}
	}

	private void startPlayback(MediaPlayer player) throws IOException {
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// With the alarm stream at volume zero, the player is never prepared and stays silent;
		// startAlarm still vibrates and arms the timeout.
		if (am.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setLooping(true);
			player.prepare();
			player.start();
		}
	}

	/**
	 * Reports how long the alarm rang, rounded to whole minutes: 90 000 ms after startTimeMillis
	 * gives 1.5, which rounds to 2.
	 */
	void sendAlarmKilledBroadcast(Alarm alarm) {
		long now = System.currentTimeMillis();
		int alarmKillTimeout = (int) Math.round((now - startTimeMillis)
				/ 60000D);

		Intent intent = new Intent("alarm_killed");
		intent.putExtra("intent.extra.alarm", alarm);
		intent.putExtra("alarm_killed_timeout", alarmKillTimeout);

		sendBroadcast(intent);
	}

	private void removeTimeoutMessage() {
		// Message 1 is the timeout from scheduleTimeout; dropping it keeps a stopped alarm from
		// later being reported killed.
		handler.removeMessages(1);
	}

	final void startAlarm(Alarm alarm) {
		audioManager.requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		// Tears down the previous player, vibration and timeout before a new player is built,
		// since mediaPlayer holds only one.
		stopAlarm();
		// A null or empty alert plays no sound; only vibration and the timeout apply.
		if (alarm.alert != null && alarm.alert.length() > 0) {
			Uri alert = Uri.parse(alarm.alert);
			if (alert == null) {
				alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			}

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
			try {
				// During a call, play a quieter built-in sound instead of the alert
				if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
					mediaPlayer.setVolume(0.125F, 0.125F);
					setRawDataSource(getResources(), mediaPlayer, R.raw.in_call_alarm);
				} else {
					mediaPlayer.setDataSource(this, alert);
				}
				startPlayback(mediaPlayer);
			} catch (Exception e) {
				// Any failure here, including a bad alert URI, resets the same player and tries
				// the bundled fallback sound. A second failure is swallowed so that vibration and
				// the timeout still go ahead.
				try {
					mediaPlayer.reset();
					setRawDataSource(getResources(), mediaPlayer, R.raw.fallbackring);
					startPlayback(mediaPlayer);
				} catch (Exception ignored) {
				}

			}
		}

		if (alarm.vibrate)
			vibrator.vibrate(VIBRATE_PATTERN, 0);
		else {
			vibrator.cancel();
		}
		scheduleTimeout(alarm);
		// Set only after stopAlarm ran above, so that call tore down the previous alarm rather
		// than this one.
		alarmPlaying = true;
		// Start time for the minutes reported by sendAlarmKilledBroadcast.
		startTimeMillis = System.currentTimeMillis();
	}

	private void scheduleTimeout(Alarm alarm) {
		// 600 000 ms is ten minutes; AlarmHandler turns message 1 into a killed broadcast and
		// stopSelf.
		handler.sendMessageDelayed(handler.obtainMessage(1, alarm), 600000L);
	}

	public void stopAlarm() {
		if (alarmPlaying) {
			alarmPlaying = false;
			sendBroadcast(new Intent("com.cn.daming.deskclock.ALARM_DONE"));
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			vibrator.cancel();
		}
		// Runs even when nothing was playing, so a leftover timeout is always dropped.
		removeTimeoutMessage();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		AlarmRemindManager.acquire(this);
	}

	public void onDestroy() {
		stopAlarm();
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		AlarmRemindManager.release();
		audioManager.abandonAudioFocus(audioFocusListener);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		int result;
		// A restart of this sticky service delivers a null intent; with no alarm to play, the
		// service stops itself.
		if (intent == null) {
			stopSelf();
			result = START_NOT_STICKY;
		} else {
			Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
			if (alarm == null) {
				stopSelf();
				result = START_NOT_STICKY;
			} else {
				// Another alarm already playing is reported killed before it is replaced; the next time
				// of the same reminder just takes over, as its notification and screen do.
				if (currentAlarm != null && currentAlarm.id != alarm.id) {
					sendAlarmKilledBroadcast(currentAlarm);
				}

				startAlarm(alarm);
				currentAlarm = alarm;
				// Recorded after startAlarm, so that later call-state changes away from it stop
				// the service through CallStateListener.
				initialCallState = telephonyManager.getCallState();
				result = START_STICKY;
			}
		}

		return result;
	}
}

/*
 * Closes the alert screen on broadcasts. The dismiss action always does a full dismissal, while
 * alarm_killed closes only the window, and only when the carried alarm's id matches the one shown.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvotor.yxt.pe.beans.Alarm;

class AlarmDismissReceiver extends BroadcastReceiver {
	final AlarmAlertFullScreen screen;

	AlarmDismissReceiver(AlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.cn.daming.deskclock.ALARM_DISMISS")) {
			screen.dismissAlarm(false);
		} else {
			Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
			if ((alarm != null) && (screen.alarm.id == alarm.id))
				screen.dismissAlarm(true);
		}
	}
}

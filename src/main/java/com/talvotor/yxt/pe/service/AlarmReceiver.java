/*
 * Handles three broadcast actions for reminders; any other action is ignored. "cancel_snooze"
 * clears every notification and reschedules through AlarmHelper. "alarm_killed", sent by
 * AlarmService, reschedules and then removes either the named alarm's notification, or all
 * notifications plus the playing service. The alert action runs only when
 * UserSession.getRemindStatus is true. It rebuilds the Alarm from raw parcel bytes, schedules the
 * next alarm, starts AlarmService to ring it, opens the full-screen alert and posts an ongoing
 * notification keyed by the alarm id.
 */
package com.talvotor.yxt.pe.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.heart.TakeDrugsRemindActivity;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmAlertFullScreen;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmRemindManager;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmHelper;
import com.talvotor.yxt.pe.beans.Alarm;

public class AlarmReceiver extends BroadcastReceiver {
	private NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void onReceive(Context context, Intent intent) {

		/**
		 * If the snooze is cancelled, clear the notifications and reschedule the next alarm
		 */
		if ("cancel_snooze".equals(intent.getAction())) {
			NotificationManager mgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mgr.cancelAll();
			AlarmHelper.cancelAlarm(context);
			AlarmHelper.updateNextAlarm(context);
			return;
		} else if ("alarm_killed".equals(intent.getAction())) {
			AlarmHelper.cancelAlarm(context);
			AlarmHelper.updateNextAlarm(context);

			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// An alarm named here was replaced by a newer one, which keeps ringing; only its own
			// notification goes.
			Alarm killed = intent.getParcelableExtra("intent.extra.alarm");
			if (killed != null) {
				nm.cancel(killed.id);
				return;
			}
			nm.cancelAll();

			Intent stopIntent = new Intent("com.talvotor.yxt.pe.ALARM_ALERT");
			stopIntent.setPackage(context.getPackageName());
			// Uses the same action and package as the start request in the alert branch below, so
			// it stops that service.
			context.stopService(stopIntent);

			return;
		} else if (!"com.talvotor.yxt.pe.ALARM_ALERT".equals(intent.getAction())) {
			return;
		}
		if (UserSession.getRemindStatus(context)) {
			// Acquired here before the service starts; AlarmService also acquires in onCreate and
			// releases in onDestroy.
			AlarmRemindManager.acquire(context);
			Alarm alarm = null;
			// The alarm arrives as marshalled Parcel bytes. Unmarshalling leaves the read position
			// at the end of the data, so it is rewound to 0 before Alarm.CREATOR reads the fields.
			byte[] data = intent
					.getByteArrayExtra("intent.extra.alarm_raw");
			if (data != null) {
				Parcel in = Parcel.obtain();
				in.unmarshall(data, 0, data.length);
				in.setDataPosition(0);
				alarm = Alarm.CREATOR.createFromParcel(in);
				in.recycle();
			}

			// Schedules the following reminder before this one starts playing.
			AlarmHelper.updateNextAlarm(context);
			Intent playAlarm = new Intent("com.talvotor.yxt.pe.ALARM_ALERT");
			playAlarm.setPackage(context.getPackageName());
			playAlarm.putExtra("intent.extra.alarm", alarm);
			context.startService(playAlarm);

			Intent remindListIntent = new Intent();
			remindListIntent.setClass(context, TakeDrugsRemindActivity.class);
			// The alarm id is both this request code and the notification id below. Each alarm
			// therefore keeps its own PendingIntent and notification, which an "alarm_killed"
			// broadcast can cancel by that id.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					alarm.id, remindListIntent, 0);

			Notification notification = new Notification(R.drawable.icon, context.getString(R.string.app_name),
					alarm.time);
			notification.setLatestEventInfo(context,
					context.getString(R.string.alarm_notify_title),
					context.getString(R.string.alarm_notify_user) + alarm.username + "  " +
							context.getString(R.string.alarm_notify_drug) + alarm.drugname,
					contentIntent);
			// An ongoing notification cannot be swiped away by the user; the cancel paths above
			// remove it.
			notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
			notification.defaults |= Notification.DEFAULT_LIGHTS;

			Intent alarmFullScreen = new Intent(context,
					AlarmAlertFullScreen.class);
			alarmFullScreen.putExtra("intent.extra.alarm", alarm);
			// NEW_TASK is required to start an activity from a receiver context; NO_USER_ACTION
			// marks the launch as not started by the user.
			alarmFullScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(alarmFullScreen);

			getNotificationManager(context).notify(alarm.id, notification);
		}
	}
}

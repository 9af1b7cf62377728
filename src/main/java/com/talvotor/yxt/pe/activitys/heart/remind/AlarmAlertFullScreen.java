/*
 * Full-screen alert for a medication alarm that shows over the lock screen, listing the person,
 * drug and remark from the Alarm in the intent. Snooze moves the alarm ten minutes ahead and posts
 * a tappable notification; dismiss cancels this alarm's notification. Both stop the alert service
 * and close the screen. Hardware keys, a dismiss broadcast and screen-off events reach the same
 * methods through receivers registered in onCreate and released in onDestroy.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.service.AlarmReceiver;

import java.util.Calendar;

public class AlarmAlertFullScreen extends Activity {
	private static final String TAG = AlarmAlertFullScreen.class
			.getSimpleName();
	/**
	 * Set from the intent in onCreate and replaced in onNewIntent; onResume and the receivers read
	 * its id, so the launching intent must carry an alarm.
	 */
	protected Alarm alarm;
	/**
	 * Only canSnoozeAgain changes this and nothing resets it, so the recheck limit spans the whole
	 * life of this screen.
	 */
	private int snoozeCount;
	private final int maxSnoozeCount = 5;
	private final Handler handler = new AlarmAlertHandler(this);
	/**
	 * Chooses what a hardware key release does: 1 snoozes, 2 dismisses; onCreate sets 2.
	 */
	private int keyAction;

	private BroadcastReceiver alarmKilledReceiver = new AlarmDismissReceiver(
			this);

	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(
			this);

	private void showAlarmInfo() {
		if (this.alarm != null) {
			String alarmInfo = "服  药  人：" + this.alarm.username + "\n";
			alarmInfo = alarmInfo + "药物名称：" + this.alarm.drugname + "\n";
			alarmInfo = alarmInfo + "备         注：" + this.alarm.remark + "\n";
			((TextView) findViewById(R.id.alarm_message)).setText(alarmInfo);
		}
	}

	/**
	 * While the device is not in restricted keyguard mode, the check repeats every 500 ms through
	 * the handler. Once the keyguard is up or the rechecks run out, the activity relaunches itself
	 * with screen_off set and finishes.
	 */
	void handleKeyguard(KeyguardManager km) {
		// canSnoozeAgain() increments snoozeCount each time it is called, once per pass, so five
		// retries are posted before the restart over the lock screen.
		if ((!km.inKeyguardRestrictedInputMode()) && (canSnoozeAgain())) {
			Message msg = this.handler.obtainMessage(0, km);
			this.handler.sendMessageDelayed(msg, 500L);
		} else {
			Intent lockAlarm = new Intent(this, AlarmAlertFullScreen.class);
			lockAlarm.putExtra("intent.extra.alarm", this.alarm);
			// screen_off makes the new instance skip the keep-screen-on and turn-screen-on flags
			// in onCreate.
			lockAlarm.putExtra("screen_off", true);
			startActivity(lockAlarm);
			finish();
		}
	}

	/**
	 * killed is true for the alarm_killed broadcast, and then only the window closes; otherwise
	 * this alarm's notification is cancelled and the alert service stopped first.
	 */
	void dismissAlarm(boolean killed) {
		if (!killed) {
			getNotificationManager().cancel(this.alarm.id);
			stopService(new Intent("com.talvotor.yxt.pe.ALARM_ALERT").setPackage(getPackageName()));
		}
		finish();
	}

	private void initViews() {
		setContentView(R.layout.alarm_main);

		Button snoozeButton = (Button) findViewById(R.id.snooze_button);
		snoozeButton.requestFocus();
		snoozeButton.setOnClickListener(new SnoozeClickListener(this));
		findViewById(R.id.dismiss_button).setOnClickListener(
				new DismissClickListener(this));

		showAlarmInfo();
	}

	final void snoozeAlarm() {
		// onResume disables the snooze button when the alarm can no longer be found, so snoozing
		// turns into a dismissal.
		if (!findViewById(R.id.snooze_button).isEnabled()) {
			dismissAlarm(false);
		} else {
			int snoozeMinutes = 10;
			// 10 × 60000 = 600000 ms, so the alarm's new time is ten minutes from now.
			long time = System.currentTimeMillis() + snoozeMinutes * 60000;

			AlarmHelper.updateAlarmTime(this, this.alarm.id, time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			Intent cancelSnooze = new Intent(this, AlarmReceiver.class);
			cancelSnooze.setAction("cancel_snooze");
			cancelSnooze.putExtra("alarm_id", this.alarm.id);
			// Tapping the notification sends cancel_snooze with this alarm's id to AlarmReceiver.
			// The alarm id is also the request code and the notification id, so it replaces this
			// alarm's earlier notification.
			PendingIntent broadcast = PendingIntent.getBroadcast(this,
					this.alarm.id, cancelSnooze, 0);
			NotificationManager nm = getNotificationManager();
			Notification notification = new Notification(R.drawable.icon,
					"用药提醒", 0L);
			notification
					.setLatestEventInfo(this, "用药提醒", "将在"
							+ AlarmHelper.formatTime(this, calendar)
							+ "再次提醒， 点击取消", broadcast);
			notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
			nm.notify(this.alarm.id, notification);
			stopService(new Intent("com.talvotor.yxt.pe.ALARM_ALERT").setPackage(getPackageName()));
			finish();
		}
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private boolean canSnoozeAgain() {
		// Post-increment: counts 0 through 4 return true, and from the sixth call on it returns
		// false.
		return this.snoozeCount++ < maxSnoozeCount;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		boolean up = event.getAction() == KeyEvent.ACTION_UP;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			// Both key down and key up are consumed, but only the release acts, so one press
			// triggers one action.
			if (up) {
				switch (this.keyAction) {
				case 1:
					snoozeAlarm();
					break;
				case 2:
					dismissAlarm(false);
				}

			}

			handled = true;
			break;
		default:
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	public void onBackPressed() {
		finish();
	}

	protected void onCreate(Bundle bundle) {
		Log.d(TAG, "oncreate....");
		super.onCreate(bundle);
		Intent intent = getIntent();
		this.alarm = intent.getParcelableExtra("intent.extra.alarm");

		// Hardware keys dismiss rather than snooze.
		this.keyAction = 2;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// A relaunch from handleKeyguard passes screen_off, so only a first launch wakes the
		// screen and keeps it on.
		if (!intent.getBooleanExtra("screen_off", false)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		initViews();

		IntentFilter filter = new IntentFilter("alarm_killed");
		filter.addAction("com.cn.daming.deskclock.ALARM_DISMISS");
		registerReceiver(this.alarmKilledReceiver, filter);
		registerReceiver(this.screenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy....");
		super.onDestroy();
		unregisterReceiver(this.alarmKilledReceiver);
		unregisterReceiver(this.screenOffReceiver);
		stopService(new Intent("com.talvotor.yxt.pe.ALARM_ALERT").setPackage(getPackageName()));
	}

	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent....");
		super.onNewIntent(intent);
		this.alarm = intent.getParcelableExtra("intent.extra.alarm");
		showAlarmInfo();
	}

	protected void onResume() {
		Log.d(TAG, "onResume....");

		super.onResume();
		Alarm current = AlarmHelper.queryAlarm(getContentResolver(),
				this.alarm.id);
		if (current == null)
			((Button) findViewById(R.id.snooze_button)).setEnabled(false);
	}

	protected void onStop() {
		Log.d(TAG, "onStop....");
		super.onStop();
	}
}

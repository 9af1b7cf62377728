/*
 * Stores reminder rows through a content provider and keeps a single pending system alarm aimed at
 * the soonest upcoming reminder time. Every write method ends by calling updateNextAlarm. That
 * call scans the enabled rows through findNextAlarm, which expands each row's comma-separated time
 * list with computeTrigger. It then either schedules the earliest future trigger or cancels the
 * pending alarm. Scheduling and cancelling both broadcast the alarm-changed state and write the
 * formatted next time into system settings. The shared state is the provider rows plus one
 * PendingIntent, matched by its action and request code 0.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.Alarm;

import java.util.Calendar;

public class AlarmHelper {

	/**
	 * Uses a 12-hour pattern with an AM/PM marker unless the device is set to 24-hour time. A null
	 * calendar yields an empty string.
	 */
	static String formatTime(final Context context, Calendar calendar) {
		String timeFmt = "h:mm aa";
		if (is24HourFormat(context))
			timeFmt = "kk:mm";
		return calendar == null ? "" : (String) DateFormat.format(timeFmt,
				calendar);
	}

	/**
	 * With dayRange > 0 the result is the next cycle day at hour:minutes, counted from startDay, the
	 * start day in millis. Otherwise it is that time on the start day itself, even if already
	 * past.
	 */
	static Calendar computeTrigger(int hour, int minutes, int dayRange,
			long startDay) {
		// In the repeating branch the result is shifted forward from now rather than built from
		// startDay, so it never falls before today.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// Used only by the non-repeating return: startDay's date combined with the requested time.
		Calendar startDayTime = Calendar.getInstance();
		startDayTime.setTimeInMillis(startDay);
		startDayTime.set(Calendar.HOUR_OF_DAY, hour);
		startDayTime.set(Calendar.MINUTE, minutes);
		startDayTime.set(Calendar.SECOND, 0);
		startDayTime.set(Calendar.MILLISECOND, 0);

		if (dayRange > 0) {
			final int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			final int nowMinute = calendar.get(Calendar.MINUTE);

			// days until the next day of the repeat cycle counted from the start day
			final int days = (int) ((calendar.getTimeInMillis() - startDay) / (24L * 60L * 60L * 1000L));
			// Days left to the next cycle day. Example: dayRange 3, 4 whole days since start gives
			// (3 - (7 % 3)) % 3 = 2. Adding dayRange before the modulo keeps a negative days value
			// (start day in the future) from yielding a negative remainder.
			int daysAhead = (dayRange - ((days + dayRange) % dayRange)) % dayRange;
			// Zero means today is a cycle day. If the requested time is at or before the current
			// minute, the whole cycle is skipped. Example: dayRange 1, reminder at 8:00, now 9:15,
			// so daysAhead becomes 1 and the result is 8:00 tomorrow.
			if (daysAhead == 0) {
				if (hour < nowHour || hour == nowHour && minutes <= nowMinute) {
					daysAhead = dayRange;
				}
			}

			if (daysAhead != 0)
				calendar.add(Calendar.DAY_OF_YEAR, daysAhead);

			// The time fields are set after the day shift. Seconds and millis are zeroed so
			// repeated calls give identical triggers.
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minutes);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			return calendar;
		}

		return startDayTime;
	}

	static boolean is24HourFormat(final Context context) {
		return DateFormat.is24HourFormat(context);
	}

	/**
	 * Returns every row with no selection or sort order. The caller must close the cursor.
	 */
	public static Cursor queryAlarms(ContentResolver contentResolver) {
		Cursor cursor = contentResolver.query(Alarm.Columns.CONTENT_URI,
				Alarm.Columns.ALARM_QUERY_COLUMNS, null, null, null);
		return cursor;
	}

	/**
	 * Filters on the enabled column, which toValues and enableAlarm store as 1 or 0.
	 */
	private static Cursor queryEnabledAlarms(ContentResolver contentResolver) {
		Cursor cursor = contentResolver.query(Alarm.Columns.CONTENT_URI,
				Alarm.Columns.ALARM_QUERY_COLUMNS, "enabled=1", null, null);
		return cursor;
	}

	/**
	 * Returns the enabled alarm owning the earliest trigger strictly after now, with its time
	 * field set to that trigger. Returns null when no enabled row has a future trigger. On equal
	 * triggers the row that comes first in the cursor wins, because the comparison is strict.
	 */
	public static Alarm findNextAlarm(Context context) {

		Alarm nextalarm = null;
		final long currentTimeMillis = System.currentTimeMillis();
		long earliest = Long.MAX_VALUE;
		final Cursor cursor = queryEnabledAlarms(context.getContentResolver());
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final Alarm alarm = new Alarm(cursor);
					// Rows with no times are skipped. The continue jumps to the moveToNext
					// condition, so the loop still advances.
					if (alarm.timeStr == null || alarm.timeStr.length() == 0) {
						continue;
					}
					// timeStr holds comma-separated times, each hour and minute joined by a separator
					String[] times = alarm.timeStr.split(",");
					if (times != null) {
						for (String s : times) {
							// Each entry is split on a localized string resource, which is treated
							// as a regular expression. The first piece is the hour and the second
							// the minute. An entry without that separator, or with non-numeric
							// parts, throws.
							String[] args = s.split(context
									.getString(R.string.str_arg_time_m));
							int hour = Integer.valueOf(args[0]);
							int minute = Integer.valueOf(args[1]);
							long trigger = computeTrigger(hour, minute,
									alarm.daysOfTime, alarm.startDay)
									.getTimeInMillis();
							// A trigger equal to now is not taken. A non-repeating alarm whose
							// start-day time has passed is therefore never chosen.
							if (trigger > currentTimeMillis && trigger < earliest) {
								earliest = trigger;
								nextalarm = alarm;
								alarm.time = trigger;
							}
						}
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		return nextalarm;
	}

	/**
	 * Looks up one row by id. Returns null when the row is absent or the query yields no cursor,
	 * and closes the cursor in both cases.
	 */
	public static Alarm queryAlarm(ContentResolver contentResolver, int id) {
		Cursor cursor = contentResolver.query(ContentUris.withAppendedId(
				Alarm.Columns.CONTENT_URI, id),
				Alarm.Columns.ALARM_QUERY_COLUMNS, null, null, null);
		Alarm alarm = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				alarm = new Alarm(cursor);
			}
			cursor.close();
		}
		return alarm;
	}

	/**
	 * Column names must match the provider's. Booleans are stored as 1 or 0, and alert must be
	 * non-null for toString. No _id is put, so insert lets the provider assign one and update
	 * leaves the id unchanged.
	 */
	private static ContentValues toValues(Alarm alarm) {
		ContentValues values = new ContentValues(10);
		values.put("enabled", alarm.enabled ? 1 : 0);
		values.put("time", alarm.timeStr);
		values.put("username", alarm.username);
		values.put("drugname", alarm.drugname);
		values.put("remark", alarm.remark);
		values.put("daysoftime", alarm.daysOfTime);
		values.put("startday", alarm.startDay);
		values.put("alert", alarm.alert.toString());
		values.put("vibrate", alarm.vibrate ? 1 : 0);
		values.put("changedtime", alarm.ChangedTime);

		return values;
	}

	/**
	 * Same columns as toValues plus _id, so saveAlarm can insert a row under the caller's id.
	 */
	private static ContentValues toValuesWithId(Alarm alarm) {
		ContentValues values = new ContentValues(11);
		values.put("_id", alarm.id);
		values.put("enabled", alarm.enabled ? 1 : 0);
		values.put("time", alarm.timeStr);
		values.put("username", alarm.username);
		values.put("drugname", alarm.drugname);
		values.put("remark", alarm.remark);
		values.put("daysoftime", alarm.daysOfTime);
		values.put("startday", alarm.startDay);
		values.put("alert", alarm.alert.toString());
		values.put("vibrate", alarm.vibrate ? 1 : 0);
		values.put("changedtime", alarm.ChangedTime);

		return values;
	}

	public static void addAlarm(Context context, Alarm alarm) {
		ContentValues values = toValues(alarm);
		ContentResolver resolver = context.getContentResolver();
		Uri uri = resolver.insert(Alarm.Columns.CONTENT_URI, values);
		// The new row id is parsed from the returned URI and written back onto the caller's
		// object.
		alarm.id = (int) ContentUris.parseId(uri);
		updateNextAlarm(context);
	}

	public static void updateAlarm(Context context, Alarm alarm) {
		ContentValues values = toValues(alarm);
		ContentResolver resolver = context.getContentResolver();
		resolver.update(
				ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, alarm.id),
				values, null, null);
		updateNextAlarm(context);
	}

	public static void deleteAlarm(Context context, int alarmId) {
		// Minus one marks an alarm that was never stored, so nothing is deleted or rescheduled.
		if (alarmId == -1)
			return;
		ContentResolver contentResolver = context.getContentResolver();
		contentResolver.delete(
				ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, alarmId),
				"", null);
		updateNextAlarm(context);
	}

	/**
	 * Acts as an upsert that honours a delete flag. An existing row is deleted when IsDelete is
	 * set and updated otherwise. A missing row, or a null cursor, leads to an insert unless
	 * IsDelete is set. The next alarm is rescheduled in every case.
	 */
	public static void saveAlarm(Context context, Alarm alarm) {
		ContentValues values = toValuesWithId(alarm);
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContentUris.withAppendedId(
				Alarm.Columns.CONTENT_URI, alarm.id),
				Alarm.Columns.ALARM_QUERY_COLUMNS, null, null, null);
		boolean insert = false;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				if (alarm.IsDelete)
					resolver.delete(ContentUris.withAppendedId(
							Alarm.Columns.CONTENT_URI, alarm.id), "", null);
				else
					resolver.update(ContentUris.withAppendedId(
							Alarm.Columns.CONTENT_URI, alarm.id), values, null,
							null);
			} else {
				insert = true;
			}
			cursor.close();
		} else
			insert = true;
		if (insert) {
			if (!alarm.IsDelete) {
				Uri uri = resolver.insert(Alarm.Columns.CONTENT_URI, values);
				alarm.id = (int) ContentUris.parseId(uri);
			}
		}
		updateNextAlarm(context);
	}

	/**
	 * Schedules the next enabled alarm, or cancels the pending one when none
	 * is left.
	 */
	public static void updateNextAlarm(Context context) {
		Alarm alarm = findNextAlarm(context);
		if (alarm != null) {
			scheduleAlarm(context, alarm, alarm.time);
		} else {
			cancelAlarm(context);
		}
	}

	public static void enableAlarm(final Context context, Alarm alarm,
			boolean enabled) {
		if (alarm == null)
			return;
		ContentResolver resolver = context.getContentResolver();
		// Only the enabled column is written, so the other stored fields stay as they are.
		ContentValues values = new ContentValues(2);
		values.put("enabled", enabled ? 1 : 0);
		resolver.update(
				ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, alarm.id),
				values, null, null);
		updateNextAlarm(context);
	}

	/**
	 * The Alarm is flattened into a byte array through its Parcelable layout, so the receiver must
	 * unmarshal it with the same layout. FLAG_CANCEL_CURRENT with request code 0 replaces any
	 * earlier pending alert, leaving only the latest scheduled. RTC_WAKEUP uses wall-clock time
	 * and wakes the device.
	 */
	private static void scheduleAlarm(Context context, Alarm alarm,
			long atTimeInMillis) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.talvotor.yxt.pe.ALARM_ALERT");
		Parcel out = Parcel.obtain();
		alarm.writeToParcel(out, 0);
		out.setDataPosition(0);
		intent.putExtra("intent.extra.alarm_raw", out.marshall());

		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, atTimeInMillis, sender);

		sendAlarmChanged(context, true);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(atTimeInMillis);
		setNextAlarmText(context,
				formatDayTime(context, c));
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// The action and request code must match scheduleAlarm's for cancel to find the pending
		// alert. Extras take no part in that match.
		Intent intent = new Intent("com.talvotor.yxt.pe.ALARM_ALERT");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		am.cancel(pendingIntent);
		sendAlarmChanged(context, false);
		setNextAlarmText(context, "");
	}

	static void setNextAlarmText(Context context, String timeString) {
		 Settings.System.putString(context.getContentResolver(), 
	                "next_alarm_formatted", timeString);
	}

	/**
	 * Same rule as formatTime, with the abbreviated day of week in front.
	 */
	private static String formatDayTime(final Context context, Calendar calendar) {
		String timeFmt = "E h:mm aa";
		if (is24HourFormat(context))
			timeFmt = "E k:mm";
		return calendar == null ? "" : (String) DateFormat.format(timeFmt,
				calendar);
	}

	/**
	 * Broadcasts whether an alarm is currently set.
	 */
	private static void sendAlarmChanged(Context context, boolean alarmSet) {
		Intent intent = new Intent("android.intent.action.ALARM_CHANGED");
		intent.putExtra("alarmSet", alarmSet);
        context.sendBroadcast(intent);
        
	}

	/**
	 * Schedules a stored alarm at the given time instead of its computed trigger, without writing
	 * that time to the provider. The next updateNextAlarm replaces it. An unknown id does nothing.
	 */
	static void updateAlarmTime(Context context, int alarmId, long time) {
		Alarm alarm = queryAlarm(context.getContentResolver(), alarmId);
		if (alarm != null) {
			alarm.time = time;
			scheduleAlarm(context, alarm, alarm.time);
		}
	}

}

package com.talvotor.yxt.pe.beans;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.Settings;

/**
 * Medication reminder. The Cursor constructor reads columns by position, in the order of
 * ALARM_QUERY_COLUMNS (the columns of the alarms table). timeStr is the "time" column.
 */
public class Alarm implements Parcelable {
	public long ChangedTime;
	public boolean IsDelete;
	public String alert;
	public int daysOfTime;
	public String drugname;
	public boolean enabled;
	public int id;
	public String remark;
	public long startDay;
	public long time;
	public String timeStr;
	public String username;
	public boolean vibrate;

	public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
		public Alarm createFromParcel(Parcel p) {
			return new Alarm(p);
		}

		public Alarm[] newArray(int size) {
			return new Alarm[size];
		}
	};

	/**
	 * -1 marks the alarm as not stored yet; the ringtone is the default alarm sound.
	 */
	public Alarm() {
		id = -1;
		// Kept as a string for the alert column and the parcel; RingtoneClickListener parses it
		// back into a URI.
		alert = Settings.System.DEFAULT_ALARM_ALERT_URI.toString();
	}

	/**
	 * The cursor must sit on a row laid out as ALARM_QUERY_COLUMNS. enabled and vibrate are ints:
	 * 1 is true.
	 */
	public Alarm(Cursor cursor) {
		// Indexes 0 to 10 follow ALARM_QUERY_COLUMNS, so adding or moving a column means changing
		// these too. IsDelete and time are not columns, so they stay false and 0.
		id = cursor.getInt(0);
		username = cursor.getString(1);
		drugname = cursor.getString(2);
		remark = cursor.getString(3);
		timeStr = cursor.getString(4);
		daysOfTime = cursor.getInt(5);
		startDay = cursor.getLong(6);
		enabled = cursor.getInt(7) == 1;
		alert = cursor.getString(8);
		vibrate = cursor.getInt(9) == 1;
		ChangedTime = cursor.getLong(10);
	}

	/**
	 * Reads in exactly the order writeToParcel writes, so the two must change together. Unlike the
	 * cursor, the parcel also carries IsDelete and time.
	 */
	Alarm(Parcel p) {
		id = p.readInt();
		username = p.readString();
		drugname = p.readString();
		remark = p.readString();
		timeStr = p.readString();
		daysOfTime = p.readInt();
		startDay = p.readLong();
		enabled = p.readInt() == 1;
		alert = p.readString();
		vibrate = p.readInt() == 1;
		ChangedTime = p.readLong();
		IsDelete = p.readInt() == 1;
		time = p.readLong();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(id);
		p.writeString(username);
		p.writeString(drugname);
		p.writeString(remark);
		p.writeString(timeStr);
		p.writeInt(daysOfTime);
		p.writeLong(startDay);
		// Booleans are written as ints, 1 for true, matching the cursor columns.
		p.writeInt(enabled ? 1 : 0);
		p.writeString(alert);
		p.writeInt(vibrate ? 1 : 0);
		p.writeLong(ChangedTime);
		p.writeInt(IsDelete ? 1 : 0);
		p.writeLong(time);
	}

	public static class Columns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://com.talvotor.yxt.pe/alarm");
		/**
		 * The order is the index that Alarm(Cursor) uses; "time" fills timeStr, not the long time
		 * field.
		 */
		public static final String[] ALARM_QUERY_COLUMNS = {"_id", "username", "drugname", "remark", "time",
				"daysoftime", "startday", "enabled", "alert", "vibrate", "changedtime"};
	}
}

/*
 * Creates and versions the SQLite file holding the alarms table used by the alarm provider; any
 * version change rebuilds that table.
 */
package com.talvotor.yxt.pe.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AlarmDbHelper extends SQLiteOpenHelper
{
	public AlarmDbHelper(Context context)
	{
		super(context, "alarms.db", null, 6);
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY,username TEXT, drugname TEXT, remark TEXT, time TEXT, daysoftime INTEGER, startday INTEGER, enabled INTEGER, alert TEXT, vibrate INTEGER, changedtime INTEGER);");

    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Dropping first lets onCreate run without a table-exists error, so every stored alarm is
		// lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS alarms");
		onCreate(db);
	}
}

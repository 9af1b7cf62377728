/*
 * Exposes the alarms table to content resolvers through two URI shapes: the bare alarm path for
 * the whole table and alarm/# for one row by _id. Each operation resolves the URI with the shared
 * matcher and then uses the database from the helper built in onCreate, so onCreate must run
 * before any call. Writes call notifyChange, and query cursors register for those notifications,
 * so observers of a URI can reload after inserts, deletes and updates.
 */
package com.talvotor.yxt.pe.DB;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.talvotor.yxt.pe.beans.Alarm;

public class AlarmProvider extends ContentProvider {

	/**
	 * Maps URIs to codes, 1 for the table and 2 for a single row; a URI that matches neither makes
	 * every method below throw.
	 */
	private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static
	{
		uriMatcher.addURI("com.talvotor.yxt.pe", "alarm", 1);
		uriMatcher.addURI("com.talvotor.yxt.pe", "alarm/#", 2);
	}

	private SQLiteOpenHelper dbHelper = null;

	@Override
	public boolean onCreate() {
		dbHelper = new AlarmDbHelper(getContext());

		return true;
	}

	@Override
	public Cursor query(Uri url, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (uriMatcher.match(url)) {
		case 1:
			qb.setTables("alarms");
			break;

		case 2:
			qb.setTables("alarms");
			qb.appendWhere("_id=");
			qb.appendWhere(url.getPathSegments().get(1));
			break;

		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}

		// When the caller gives no order, the newest changes come first.
		if (sortOrder == null || sortOrder.length() == 0) sortOrder = "changedtime desc";

		Cursor c = qb.query(dbHelper.getReadableDatabase(), projection,
				selection, selectionArgs, null, null, sortOrder);
		if (c != null) {
			// Ties the cursor to the request URI, so a notifyChange on that URI lets the cursor's
			// observers reload.
			c.setNotificationUri(getContext().getContentResolver(), url);
		}

		return c;
	}

	@Override
	public String getType(Uri url) {
		switch (uriMatcher.match(url)) {
		case 1:
			return "vnd.android.cursor.dir/alarms";

		case 2:
			return "vnd.android.cursor.item/alarms";

		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		if (uriMatcher.match(url) != 1)
		{
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}

		ContentValues values = new ContentValues(initialValues);
		// insert returns -1 on failure, and that is turned into the exception below.
		long rowID = dbHelper.getWritableDatabase().insert("alarms", null, values);
		if (rowID < 0)
		{
			throw new SQLException("Failed to insert row into " + url);
		}
		// The new row's URI is built from the shared content URI, not from the request URI.
		Uri newUri = ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, rowID);
		getContext().getContentResolver().notifyChange(newUri, null);

		return newUri;
	}

	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(url)) {
		case 1:
			count = db.delete("alarms", where, whereArgs);
			break;

		case 2:
			String rowID = url.getPathSegments().get(1);
			// For a single row, the caller's where clause is ANDed with the id: id 3 with where
			// enabled=1 gives _id=3 AND (enabled=1).
			count = db.delete("alarms", TextUtils.isEmpty(where)
					?
					"_id=" + rowID
					:
                    "_id=" + rowID + " AND (" + where + ")", whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}

		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	@Override
	public int update(Uri url, ContentValues values, String where,
			String[] whereArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (uriMatcher.match(url))
		{
		case 2:
			String segment = url.getPathSegments().get(1);
			long rowId = Long.parseLong(segment);
			// Only single-row URIs can be updated, and the row is picked by its id alone.
			count = db.update("alarms", values, "_id=" + rowId, null);
			getContext().getContentResolver().notifyChange(url, null);
			break;

		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}

		return count;
	}
}

/*
 * Row model for items stored under the collect content URI, with column names, positions and the
 * URI kept in Columns and the item kind coded by TypeId. The cursor constructor reads columns by
 * fixed position, so the cursor must be queried with COLLECT_QUERY_COLUMNS in that exact order.
 * The index constants mirror those positions and must change together with the array.
 */
package com.talvotor.yxt.pe.beans;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class Collect {
	public Boolean addCollect;
	public int id;
	public int typeId;
	public String medId;
	public String medName;
	public String Manufacturer;
	public Boolean IsImport;

	/**
	 * Marks an unsaved record with -1 IDs. addCollect and IsImport stay null because they are
	 * Boolean wrappers, not primitives.
	 */
	public Collect() {
		id = -1;
		typeId = -1;
		medId = null;
		medName = null;
		Manufacturer = null;
	}

	public Collect(Cursor cursor) {
		id = cursor.getInt(0);
		medId = cursor.getString(1);
		medName = cursor.getString(2);
		Manufacturer = cursor.getString(3);
		typeId = cursor.getInt(4);
		// Only a stored 1 counts as imported; 0, 2 or any other value gives false.
		IsImport = cursor.getInt(5) == 1;
	}

	public static class Columns implements BaseColumns {
		public static final int COLLECT_ID_INDEX = 0;
		public static final int COLLECT_ISIMPORT_INDEX = 5;
		public static final int COLLECT_MANUFACTURER_INDEX = 3;
		public static final int COLLECT_MEDID_INDEX = 1;
		public static final int COLLECT_MEDNAME_INDEX = 2;
		public static final int COLLECT_TYPEID_INDEX = 4;
		public static final String ISIMPORT = "isimport";
		public static final String MANUFACTURER = "manufacturer";
		public static final String MEDID = "medid";
		public static final String MEDNAME = "medname";
		public static final String TYPEID = "typeid";
		public static final Uri CONTENT_URI = Uri.parse("content://com.talvotor.yxt.pe/collect");
		public static final String[] COLLECT_QUERY_COLUMNS = {"_id", "medid", "medname", "manufacturer", "typeid",
				"isimport"};
	}

	public enum TypeId {
		MEDICINE(1),
		EQUIPMENT(2),
		HEALTHFOOD(3),
		COSMETIC(4),
		FOOD(5);

		private int value = 0;

		TypeId(int value) {
			this.value = value;
		}

		/**
		 * Overloads Enum.valueOf(String) with a lookup by numeric code. For example, 3 gives
		 * HEALTHFOOD, while 0 or 6 give null, so callers must check the result.
		 */
		public static TypeId valueOf(int i) {
			TypeId id;
			switch (i) {
				case 1:
					id = MEDICINE;
					break;
				case 2:
					id = EQUIPMENT;
					break;
				case 3:
					id = HEALTHFOOD;
					break;
				case 4:
					id = COSMETIC;
					break;
				case 5:
					id = FOOD;
					break;
				default:
					id = null;
					break;
			}
			return id;
		}

		public int value() {
			return value;
		}
	}
}

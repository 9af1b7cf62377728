package com.talvotor.yxt.pe.beans;

import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * Medicine box entry. Dates are epoch milliseconds. The Cursor constructor reads columns by
 * position, in the order of MEDICINEBOX_QUERY_COLUMNS (the columns of tb_medicinebox).
 */
public class MedicineBox {
	public long ChangedTime;
	public long ExpirationDate;
	public boolean IsDeleted;
	public boolean IsImport;
	public String Manufacturer;
	public long ProductDate;
	public long PurchaseDate;
	public float Quantity;
	public String Remark;
	public String Specification;
	public int TypeId;
	public boolean enabled;
	public int id;
	public String medId;
	public String medName;
	public String medUser;

	/**
	 * An empty entry for filling by hand. Fields keep the Java defaults: 0, false and null.
	 */
	public MedicineBox() {
	}

	/**
	 * The cursor must sit on a row laid out as MEDICINEBOX_QUERY_COLUMNS. isimport and enabled
	 * are ints: 1 is true.
	 */
	public MedicineBox(Cursor cursor) {
		// Indexes 0 to 14 follow MEDICINEBOX_QUERY_COLUMNS. Reordering that array or inserting a
		// column shifts every read below.
		id = cursor.getInt(0);
		medId = cursor.getString(1);
		medName = cursor.getString(2);
		Manufacturer = cursor.getString(3);
		ProductDate = cursor.getLong(4);
		ExpirationDate = cursor.getLong(5);
		Specification = cursor.getString(6);
		// Any value other than 1, including 0, reads as false.
		IsImport = cursor.getInt(7) == 1;
		Remark = cursor.getString(8);
		TypeId = cursor.getInt(9);
		PurchaseDate = cursor.getLong(10);
		Quantity = cursor.getFloat(11);
		ChangedTime = cursor.getLong(12);
		medUser = cursor.getString(13);
		enabled = cursor.getInt(14) == 1;
	}

	public static class Columns implements BaseColumns {
		/**
		 * This order is a contract with the Cursor constructor. "_id" is the BaseColumns._ID
		 * column.
		 */
		public static final String[] MEDICINEBOX_QUERY_COLUMNS = {"_id", "medid", "medname", "manufacturer",
				"productdate", "expirationdate", "specification", "isimport", "remark", "typeid", "purchasedate",
				"quantity", "changedtime", "meduser", "enabled"};
	}
}

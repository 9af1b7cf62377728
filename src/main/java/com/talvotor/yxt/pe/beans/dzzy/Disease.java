/*
 * Data holder for one disease row, filled from a cursor whose first six columns follow the order
 * of columns, and Serializable.
 */
package com.talvotor.yxt.pe.beans.dzzy;

import android.database.Cursor;

import java.io.Serializable;

public class Disease implements Serializable {
	private static final long serialVersionUID = -219264337182146275L;

	public int id;
	public String name;
	public String definition;
	public String entryCn;
	public String components;
	public String therapyBrief;
	public int typeid;

	public Disease() {
		super();
	}

	public Disease(Cursor c) {
		init(c);
	}

	/**
	 * Reads by position, so the cursor must be queried with columns in that order; typeid is never
	 * set here and keeps its prior value.
	 */
	public void init(Cursor c) {
		id = c.getInt(0);
		name = c.getString(1);
		definition = c.getString(2);
		entryCn = c.getString(3);
		components = c.getString(4);
		therapyBrief = c.getString(5);
	}

	/**
	 * Position 3, the entry column, feeds entryCn.
	 */
	public static String[] columns = new String[] { "id", "name", "definition", "entry", "components", "therapyBrief" };
}

/*
 * Data holder for a disease category read from a cursor projected with columns; childCount and
 * diseases are left at their defaults by the cursor constructor.
 */
package com.talvotor.yxt.pe.beans.dzzy;

import android.database.Cursor;

import java.io.Serializable;
import java.util.List;

public class DiseaseType implements Serializable {
	private static final long serialVersionUID = -3704241902323450343L;

	public int id;
	public int childCount;
	public String name;
	public String description;
	public List diseases;

	public DiseaseType() {
		super();
	}

	/**
	 * Positions 0 to 2 must match the order of columns.
	 */
	public DiseaseType(Cursor c) {
		id = c.getInt(0);
		name = c.getString(1);
		description = c.getString(2);
	}

	public static String[] columns = new String[] { "id", "name", "description" };
}

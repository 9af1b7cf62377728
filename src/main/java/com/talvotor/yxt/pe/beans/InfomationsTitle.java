package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

/**
 * News channel: its numeric ID and the tab name.
 */
public class InfomationsTitle implements Serializable {
	private static final long serialVersionUID = 3139223551120524830L;
	/**
	 * Numeric, unlike the String IDs of the product records.
	 */
	public int ID;
	public String Name;
}

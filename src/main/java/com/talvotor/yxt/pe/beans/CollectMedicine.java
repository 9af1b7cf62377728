/*
 * Medicine record extended with a UserID string.
 */
package com.talvotor.yxt.pe.beans;

public class CollectMedicine extends Medicine {
	private static final long serialVersionUID = -2900754290975414326L;
	public String UserID;
}

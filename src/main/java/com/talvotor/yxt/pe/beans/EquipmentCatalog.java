/*
 * Serializable device catalog entry with code, ID, name and an import flag.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

public class EquipmentCatalog implements Serializable {
	private static final long serialVersionUID = 2614166304545992422L;
	public String Code;
	public String Id;
	public String Name;
	public boolean isImport;
}

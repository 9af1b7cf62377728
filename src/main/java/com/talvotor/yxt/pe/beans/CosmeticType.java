/*
 * Serializable cosmetic category with code, name, description, ID and an import flag.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

public class CosmeticType implements Serializable {
	private static final long serialVersionUID = -3194486142448872271L;
	public String Code;
	public String Description;
	public String ID;
	public boolean IsImport;
	public String Name;
}

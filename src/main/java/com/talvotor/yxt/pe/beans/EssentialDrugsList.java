/*
 * Serializable drug directory entry. SusDrug nests further entries of the same type, so the
 * entries can form a tree of any depth.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

public class EssentialDrugsList implements Serializable {
	private static final long serialVersionUID = 7924594752052224913L;
	public boolean EnableFormulation;
	public String EnglishName;
	public String Formulation;
	public int ID;
	public String Name;
	public String ParentDrugDirName;
	public int ParentID;
	public String Remark;
	public EssentialDrugsList[] SusDrug;
}

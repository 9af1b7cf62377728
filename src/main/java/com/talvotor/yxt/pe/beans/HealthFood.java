/*
 * Serializable holder for one health food record, with public fields only and no behaviour.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Health food record.
 */
public class HealthFood implements Serializable {
	/**
	 * Fixed, so compatible field changes still read older serialized copies.
	 */
	private static final long serialVersionUID = -5790046666737542193L;
	/**
	 * Approval and licence dates are Date objects and stay null when the record does not set them.
	 */
	public Date ApprovalDate;
	public Date ApprovalExpireDate;
	public String ApprovalNumber;
	public String BarCode;
	public String Composition;
	public String Dosage;
	public String EnglishName;
	public String FoodLicence;
	public Date FoodLicenceDate;
	public Date FoodLicenceExpireDate;
	public String GenericName;
	public String HealthEfficacy;
	public String ID;
	public String ImplementStandard;
	/**
	 * Defaults to false when unset.
	 */
	public boolean IsImport;
	public String Manufacturer;
	public String Notes;
	public String Pinyin;
	public String PropertyName;
	public String RawMaterial;
	public String ShelfLife;
	public String Specification;
	public String Storage;
	public String SuitableGroup;
	public String TradeName;
}

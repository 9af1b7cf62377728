/*
 * Serializable holder for one food additive record, with public fields and no logic.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

/**
 * Food additive record.
 */
public class FoodAdditive implements Serializable {
	/**
	 * Fixed, so compatible field changes still read older serialized copies.
	 */
	private static final long serialVersionUID = -3483799457823330083L;
	public String BarCode;
	public String Composition;
	public String Dosage;
	public String FoodAdditiveTypeName;
	public String GenericName;
	public String ID;
	/**
	 * The only field that is not a string; it defaults to false.
	 */
	public boolean IsImport;
	public String Manufacturer;
	public String ManufacturerAddress;
	public String ManufacturerFax;
	public String ManufacturerPhone;
	public String ManufacturerPostCode;
	public String NetWeight;
	public String ProductLicence;
	public String ProductStandardCode;
	public String ShelfLife;
	public String Specification;
	public String Storage;
}

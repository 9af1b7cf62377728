/*
 * Serializable record of a dining facility product: names, barcode, type ID and name,
 * specification and manufacturer contacts. Deleted is a boolean and defaults to false.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

public class DiningFacilitie implements Serializable {
	private static final long serialVersionUID = 7398222469507643164L;
	public String BarCode;
	public boolean Deleted;
	public String DiningFacilitieTypeID;
	public String DiningFacilitieTypeName;
	public String GenericName;
	public String ID;
	public String Manufacturer;
	public String ManufacturerAddress;
	public String ManufacturerPhone;
	public String ManufacturerPost;
	public String ManufacturerWebUrl;
	public String Remark;
	public String Specification;
}

package com.talvotor.yxt.pe.beans;

/**
 * Report of a product that was not found. TypeID is the index into UserReportType.TYPES.
 */
public class UserReport {
	public String ApprovalNumber;
	public String BarCode;
	public String Manufacturer;
	public String Name;
	public String Remark;
	/**
	 * The search type code minus one, so 0 is the first label.
	 */
	public int TypeID;
}

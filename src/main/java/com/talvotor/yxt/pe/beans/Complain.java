/*
 * Plain holder of a complaint's title, content, contact and location fields, all public strings.
 */
package com.talvotor.yxt.pe.beans;

public class Complain {
	public String Address;
	public String CityInfo;
	public String ComplainedBy;
	public String ComplainedFirm;
	public String Content;
	public String District;
	public String Telphone;
	public String Title;
}

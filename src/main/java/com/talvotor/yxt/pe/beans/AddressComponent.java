/*
 * Serializable address holder that keeps a whole address string beside its province, city,
 * district, street and number parts.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

public class AddressComponent implements Serializable {
	private static final long serialVersionUID = 8021642985891864174L;
	public String addressString;
	public String city;
	public String district;
	public String province;
	public String street;
	public String streetNumber;
}

/*
 * Serializable firm record covering identity and contact details, representatives and their
 * phones, areas, staff counts, coordinates and a key pair. Unset numeric fields default to zero.
 * MedicineQty and InstrumentQty are strings, while the staff counts are ints.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;
import java.sql.Date;

public class Firm implements Serializable {
	private static final long serialVersionUID = 5517339050528431781L;
	public String ActiveCode;
	public String Address;
	public String AreaID;
	/**
	 * ChangedTime is typed java.sql.Date, a subclass of java.util.Date, so a plain java.util.Date
	 * cannot be assigned to it without conversion.
	 */
	public Date ChangedTime;
	public String Email;
	public String EnglishName;
	public double FactoryArea;
	public double FactoryBuildingArea;
	public String Fax;
	public int FirmCapitalTypeID;
	public String FirmID;
	public String FirmStandardNumber;
	public int FirmStatus;
	public int FirmTypeID;
	public String HeadOfQuality;
	public String InstrumentQty;
	public String InventoryID;
	public String InventoryName;
	public double Latitude;
	public String LegalRepresentative;
	public String LegalRepresentativePhones;
	public double Longitude;
	public String Manager;
	public String ManagerPhones;
	public String ManagingScope;
	public String MedicineQty;
	public String Name;
	public int OrganizationID;
	public String PhoneNumber;
	public String PostCode;
	public String PrivateKey;
	public String PublicKey;
	public String QualityHeadPhones;
	public int QualityManCount;
	public String ShortName;
	public int StaffManCount;
}

package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

/**
 * Traceability ("monitor") code lookup result. DataOfManufacture and ExpiredDate are date
 * strings as the site sends them; Manufactuer and DataOfManufacture keep the site's spelling.
 */
public class ScanResultInfo implements Serializable {
	/**
	 * A fixed serial version. Keep it so stored copies still deserialize.
	 */
	private static final long serialVersionUID = -8052723827151971465L;
	public String ApprovalNumber;
	public String ApprovalNumberExpired;
	public String Batchnumber;
	public String CommonName;
	public String DataOfManufacture;
	public String DrugType;
	public String ExpiredDate;
	public String FlowStatus;
	public String FormulationUnit;
	public String Formulations;
	public String Manufactuer;
	public String PackingStandard;
	public String PackingUnit;
	public String Standard;
	public String articleNumber;
	public String code;
	public String firstQuery;
	public String message;
	/**
	 * A fresh instance has false flags and zero counts until they are filled in.
	 */
	public boolean prodExpired;
	public boolean qualityReport;
	public int queryCount;
	public int result;
}

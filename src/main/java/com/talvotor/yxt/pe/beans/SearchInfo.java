package com.talvotor.yxt.pe.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Search result row. Type is the search coding: 1 medicine, 2 equipment, 3 cosmetic, 4 health
 * food, 5 food. prudectDate keeps the server's spelling.
 */
public class SearchInfo implements Serializable {
	private static final long serialVersionUID = -2093018673229737101L;
	public Date ExpireDate;
	public String ID;
	public boolean IsImport;
	public String Manufacturer;
	public String Name;
	/**
	 * Values run 1 to 5. The label is UserReportType.TYPES[Type - 1].
	 */
	public int Type;
	public Date prudectDate;
}

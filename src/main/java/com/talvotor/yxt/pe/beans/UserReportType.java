package com.talvotor.yxt.pe.beans;

/**
 * Report type labels, in the order of the search type codes 1..5 (index = code - 1).
 */
public class UserReportType {
	/**
	 * Order matters: position i labels search type i + 1.
	 */
	public static final String[] TYPES = {"药品", "医疗器械", "化妆品", "保健食品", "食品"};
}

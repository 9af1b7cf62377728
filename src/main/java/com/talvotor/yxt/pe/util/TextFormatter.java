/*
 * Turns numbers, category codes, dates and booleans into display text. Most of its methods fall
 * back to an empty string or "0" instead of throwing.
 */
package com.talvotor.yxt.pe.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextFormatter {

	public TextFormatter() {
	}

	public static String formatFloat(float f) {
		String ss = null;
		try {

			ss = String.valueOf(f);

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		// String.valueOf gives "2.0" for 2.0f, which is trimmed to "2", while 1.25f stays "1.25".
		ss = trimTrailingZeros(ss);
		
		return ss;
	}
	
	public static String getDrugCategory(int value) {
		String s = "";
		// Codes 1 to 3 map to fixed labels; 0 and any other value give an empty string.
		switch (value) {
		case 1:
			s = "\u7532\u7C7B\u975E\u5904\u65B9\u836F";
			break;
		case 2:
			s = "\u4E59\u7C7B\u975E\u5904\u65B9\u836F";
			break;
		case 3:
			s = "\u5904\u65B9\u836F";
			break;
		case 0:
		default:
			break;
		}
		return s;
	}

	public static String getDrugCategory(String value) {
		String s = "";
		try {
			// Null or non-numeric text fails here, is logged through AppLog and yields an empty
			// string.
			int i = Integer.valueOf(value).intValue();
			s = getDrugCategory(i);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error(AppLog.TAG, "String conversion to integer fail!\n"
					+ e.getMessage());
		}

		return s;
	}

	/**
	 * get formated date string use 'yyyy年MM月dd日' format
	 * @param value the date
	 * @return date string
	 */
	public static String formatDate(Date value) {

		String s = "";

		try {

			if (value != null) {
				// Uses the platform default locale implicitly, with the same pattern as
				// DateHelper's default.
				s = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String yesNo(boolean bValue) {
		// Returns one of two fixed labels, for true and for false.
		return bValue ? "\u662F" : "\u5426";
	}

	/**
	 * A null or empty value becomes "0"; values with no dot, or in scientific notation, are left
	 * unchanged.
	 */
	public static String trimTrailingZeros(String value) {


		try {
			if(value != null && value.length() > 0) {
				// Zeros are stripped only after a dot, so "100" keeps its zeros. "2.500" becomes
				// "2.5", and "3.0" becomes "3" once the lone dot is removed.
				if(value.indexOf(".") > 0 && value.indexOf("E") < 0) {
					value = value.replaceAll("0+?$", "").replaceAll("[.]$", "");
				}
			} else {
				value = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			value = "0";
		}
		
		return value;
	}
}

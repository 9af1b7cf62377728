/*
 * Formats and parses dates with SimpleDateFormat in the default locale, using one shared default
 * pattern when none is given. A null input or a parse error becomes an empty string or null.
 */
package com.talvotor.yxt.pe.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
	public DateHelper() {
		
	}
	
	public static String formatDate(Date value) {
		// The default pattern keeps only year, month and day. Formatting and then parsing with the
		// defaults therefore returns midnight of the same day.
		return formatDate(value, "yyyy\u5E74MM\u6708dd\u65E5");
	}
	
	public static String formatDate(Date value, String format) {
		String s = "";
		try {
			if(value != null) {
				s = (new SimpleDateFormat(format, Locale.getDefault())).format(value);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static Date parseDate(String value) {
		return parseDate(value, "yyyy\u5E74MM\u6708dd\u65E5");
	}
	
	public static Date parseDate(String value, String format) {
		// Null or empty text returns null without parsing. A ParseException also returns null
		// after its trace is printed.
		if (value != null && value.length() > 0) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
				return simpleDateFormat.parse(value);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}

/*
 * Forwards debug and error messages to Android's Log only while the private enabled flag is true,
 * and otherwise discards them.
 */
package com.talvotor.yxt.pe.util;

import android.util.Log;

public class AppLog {
	
	public static String TAG = "YXT_PE";
	private static boolean enabled = false;
	
	public AppLog() {
	}

	public static void debug(String tag, String msg) {
		if(enabled) {			
			Log.d(tag, msg);
		}
	}
	
	public static void error(String tag, String msg) {
		if(enabled) {
			Log.e(tag, msg);
		}
	}
	
}

/*
 * Reads string values from the application's manifest meta-data and keeps a bound flag in the
 * default SharedPreferences. setBound writes the flag under the key bind_flag, and isBound reads
 * the same key back.
 */
package com.talvotor.yxt.pe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppSettings {
	
	public static String defaultValue = "";
	
	public static String readMetaData(final Context context, final String key) {
		
		String value = null;
		
		if(context != null && key != null) {
			try {
				final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				
				final Bundle bundle = appInfo != null ? appInfo.metaData : null;
				
				// Null comes back for a null context or key, an unknown package, missing
				// meta-data, an absent key, or a value that Bundle.getString cannot return as a
				// string.
				value = bundle != null ? bundle.getString(key) : null;
			} catch (PackageManager.NameNotFoundException e) {
				
			}
		}

		return value;
	}
	
	public static void setBound(Context context, boolean bound) {
		
		 // The flag is stored as text. commit writes it synchronously, so isBound sees the new
		 // value as soon as setBound returns.
		 String bind_flag = bound?"ok":"not";
		 
		 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		 
		 SharedPreferences.Editor editor = preferences.edit();  
		 editor.putString("bind_flag", bind_flag);  
		 editor.commit(); 
	}
	
	public static boolean isBound(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		String bind_flag = preferences.getString("bind_flag", "");
		
		// Only a stored "ok", in any letter case, counts as bound. A flag that was never set reads
		// as "" and gives false.
		if("ok".equalsIgnoreCase(bind_flag)) {
			return true;
		}
		
		return false;
	}

}

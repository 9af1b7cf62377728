/*
 * Static helpers that give a storage directory path and the app's version name.
 */
package com.talvotor.yxt.pe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AppUtils {

	public static String getStorageDir(Context context) {
		String path = null;
		// With external storage mounted, the path is the external root plus YXT with no trailing
		// separator. Otherwise it is the app cache dir plus YXT with a trailing separator. Neither
		// branch creates the directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + File.separator + "YXT";
		} else {
			path = context.getCacheDir() + File.separator + "YXT" + File.separator;
		}
		return path;
	}

	public static String getVersionName(Context context) {
		String version = "";
		PackageManager pkManager = context.getPackageManager();
		PackageInfo packageInfo;
		// Looks up this package's own info. If the lookup fails, the error is logged and the empty
		// string is returned.
		try {
			packageInfo = pkManager.getPackageInfo(context.getApplicationInfo().packageName, 0);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			Log.e("Appconfiguration", e.getMessage());
		}
		return version;
	}

}

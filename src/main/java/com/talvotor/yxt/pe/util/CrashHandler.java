/*
 * Records uncaught exceptions. After init installs the singleton as the default handler, each
 * crash gathers package and Build fields into the shared static map. It then writes them with the
 * stack trace to a log file on external storage, hands that file to a background upload thread,
 * and kills the process. init must run before any crash is handled, because handleException passes
 * the stored context to collectDeviceInfo. The previous default handler is used only when the
 * throwable is null.
 */
package com.talvotor.yxt.pe.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	
	/**
	 * Static and shared across crashes. Entries are keyed by name, so a later collection
	 * overwrites earlier values for the same field instead of adding duplicates.
	 */
	private static Map infoMap = new HashMap();
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
	
	private CrashHandler() {
		
	}
	
	public static CrashHandler getInstance() {
		return instance;
	}
	
	public static String saveCrashInfo(Throwable t) {
		StringBuffer sb = new StringBuffer();
		// Each entry becomes a key=value line ahead of the stack trace. HashMap gives these lines
		// no fixed order.
		for(Iterator it = CrashHandler.infoMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String v = (String) entry.getValue();
			sb.append(new StringBuilder(String.valueOf(key)).append("=").append(v).append("\n").toString());
		}
		
		Writer w = new StringWriter();
		PrintWriter p = new PrintWriter(w);
		t.printStackTrace(p);
		// printStackTrace on t already includes its "Caused by" sections, so each cause is printed
		// a second time as its own trace.
		for(Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
			cause.printStackTrace(p);
		}
		
		p.close();
		sb.append(w.toString());
		String result = null;
		
		try {
		Long timestamp = Long.valueOf(System.currentTimeMillis());
		String time = dateFormat.format(new Date());
		String fileName = (new StringBuilder("crash-")).append(time).append("-").append(timestamp).append(".log").toString();
		// The name is returned even when external storage is not mounted and nothing is written;
		// only an exception resets it to null. Its shape is crash-<yyyy-MM-dd-HH-mm-ss>-<epoch
		// millis>.log.
		result = fileName;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append(File.separator).append("YXT").toString();
			File dir = new File(path);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			
			File file = new File((new StringBuilder(String.valueOf(path))).append(File.separator).append(fileName).toString());
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(sb.toString().getBytes());
			} finally {
				fos.close();
			}
			// The upload starts only after the stream is closed, so the uploader reads the
			// complete file.
			uploadCrashLog(file);
			
		}
		} catch(Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
			result = null;
		}
		return result;
	}
	
	
	public static void uploadCrashLog(File file) {
		if(file!=null&&file.exists()) {
			Thread t = new Thread(new CrashLogUploader(file));
			t.start();
		}
	}
	
	private boolean handleException(Throwable throwable) {
		if(throwable == null) {
			return false;
		} else {
			collectDeviceInfo(context);
			saveCrashInfo(throwable);
			throwable.printStackTrace();
			return true;
		}
	}
	
	public void init(Context context) {
		this.context = context;
		// Keeps the handler that was installed before this one as the fallback for
		// uncaughtException.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if(pi != null) {
				String versionName = pi.versionName!=null?pi.versionName:"null";
				String versionCode =  (new StringBuilder(String.valueOf(pi.versionCode))).toString();
				infoMap.put("versionName", versionName);
				infoMap.put("versionCode", versionCode);
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info", e);
		}
		
		// Reads Build's declared fields by reflection with a null target. A field whose value is
		// null or cannot be read throws inside the loop, is logged and skipped, and the remaining
		// fields are still collected.
		Field fields[] = Build.class.getDeclaredFields();
		int len = fields.length;
		
		for(int i = 0; i < len; ++i) {
			Field field = fields[i];
			
			try {
				field.setAccessible(true);
				infoMap.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", (new StringBuilder(String.valueOf(field.getName()))).append(" : ").append(field.get(null)).toString());
				
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
			
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable. That case goes to the previous
		// handler when one exists, and otherwise falls through to the kill path.
		if(!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second wait before killProcess gives the upload thread started by
				// saveCrashInfo that long to run, since ending the process stops every thread.
				Thread.sleep(3000L);
				
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
	

}

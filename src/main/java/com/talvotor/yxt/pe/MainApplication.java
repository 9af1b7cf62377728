/*
 * Application subclass that, at start, publishes itself as a static instance, prepares UserSession
 * storage, creates the map manager and installs the crash handler.
 */
package com.talvotor.yxt.pe;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.talvotor.yxt.pe.util.CrashHandler;

public class MainApplication extends Application
{
	static final String TAG = MainApplication.class.getSimpleName();

	public BMapManager mapManager = null;
	public static Application instance;
	boolean	enabled = true;

	public static final Application getInstance() {
		return instance;
	}
	public BMapManager initMapManager(Context context) {
		
		// Reuses an existing manager, but init runs on every call. A failed init is only logged,
		// and the manager is still returned.
		if(this.mapManager == null)
			this.mapManager = new BMapManager(context);
		if (!this.mapManager.init(new MapGeneralListener()))
			Log.i(TAG, "BMapManager  初始化错误!");
		
		return this.mapManager;
	}
	
	public void onCreate() {
		super.onCreate();
		// Set first so code run by the following steps can already reach getInstance.
		instance = this;
		UserSession.init(this);
		this.initMapManager(this);
		
		CrashHandler.getInstance().init(getApplicationContext());
	}
}

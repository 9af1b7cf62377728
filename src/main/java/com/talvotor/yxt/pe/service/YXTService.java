package com.talvotor.yxt.pe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Logs its lifecycle and does nothing else. Each callback defers to the Service defaults, and
 * onBind returns null, so clients cannot bind.
 */
public class YXTService extends Service {
	/** Indicates class name for LogCat filter */
	private static final String TAG = YXTService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind...");
		return null;
	}

	/**
	 * Gets called every time a client starts the service by using
	 * <code>startService</code> call. If the service is restarted by the
	 * system, then the intent will be <code>null</code>
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand...");
		// The intent is not read. The start mode is whatever Service returns by default.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Gets called when service is created for the first time.
	 */
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate...");
		super.onCreate();
	}

	/**
	 * Gets called when services stopped
	 */
	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy...");
		super.onDestroy();
	}

	/**
	 * gets called when a client binds again after unbind
	 * 
	 * @param intent
	 */
	@Override
	public void onRebind(Intent intent) {
		Log.d(TAG, "onRebind...");
		super.onRebind(intent);
	}

	/**
	 * gets called when unbind
	 * 
	 * @param intent
	 * @return true if rebind is allowed
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "onUnbind...");
		return super.onUnbind(intent);
	}
}

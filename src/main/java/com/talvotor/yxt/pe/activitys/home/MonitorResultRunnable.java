/*
 * Runs on the main thread once MonitorLoadRunnable has stored its result, and reads scanResult
 * through the loader's activity.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.widget.Toast;

import com.talvotor.yxt.pe.R;

// 显示结果线程
class MonitorResultRunnable implements Runnable {

	final MonitorLoadRunnable loader;
	 
	MonitorResultRunnable(MonitorLoadRunnable loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		
		// A null result, or one whose CommonName is null or empty, counts as not found and gets a
		// short network error toast; anything else goes to showResult.
		if (loader.activity.scanResult == null || loader.activity.scanResult.CommonName == null
				|| loader.activity.scanResult.CommonName.length() <= 0) { // 未找到
			Toast.makeText(loader.activity, loader.activity.getString(R.string.network_data_error),
					Toast.LENGTH_SHORT).show();
		} else {
			loader.activity.showResult();
		}
	}
}

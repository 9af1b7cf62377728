/*
 * Worker-thread half of a monitor-code lookup. It shows a waiting message, asks DrugScanService
 * for the result for the activity's barCode, and stores it in scanResult. It then hides loading
 * and posts MonitorResultRunnable to the main thread.
 */
package com.talvotor.yxt.pe.activitys.home;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.repository.DrugScanService;

// 加载处理线程
class MonitorLoadRunnable implements Runnable {
	
	final MonitorCodeActivity activity;
	
	MonitorLoadRunnable(MonitorCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		activity.showMessage(activity.getString(R.string.waiting));
		activity.scanResult = 
				DrugScanService.getInstance(activity.getApplicationContext()).getScanResultInfo(activity.barCode);
		activity.hideLoading();
		
		// 更新UI显示
		activity.runOnUiThread(new MonitorResultRunnable(this));
	}
}

/*
 * Retry button: empties the stored scanResult, then restarts the lookup with startScan.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

	// 重试按钮事件
	class MonitorRetryClickListener implements View.OnClickListener {
		 
		final MonitorCodeActivity activity;
		
		MonitorRetryClickListener(MonitorCodeActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			
			activity.scanResult = null;		// 将查询结果置空

			activity.startScan();
		}
	}

/*
 * Opens the barcode scanner with request code 0; onActivityResult passes a successful scan to
 * onScanResult.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;

import com.google.zxing.CaptureActivity;

// 扫码按钮事件
class SearchScanClickListener implements View.OnClickListener {
   
	final SearchActivity activity;
	
	SearchScanClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		
       intent.setClass(activity, CaptureActivity.class);
       activity.startActivityForResult(intent, 0);
	}
}

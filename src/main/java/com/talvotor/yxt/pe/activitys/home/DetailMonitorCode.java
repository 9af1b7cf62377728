/*
 * Shows the name, manufacturer and flow status of a scan result passed in the intent. The back
 * button finishes the screen.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.Bundle;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.ScanResultInfo;

public class DetailMonitorCode extends BaseActivity {

	
	protected ScanResultInfo scanResult = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_detail_code);
		// With no ScanResultInfo extra, the labels keep their layout text.
		scanResult = (ScanResultInfo) getIntent().getSerializableExtra("ScanResultInfo");
		
		findViewById(R.id.detailmonitor_backbt).setOnClickListener(new FinishOnClickListener(this));
		if (scanResult != null) {
			((TextView)findViewById(R.id.detailmonitor_name)).setText(scanResult.CommonName);
			((TextView)findViewById(R.id.detailmonitor_company)).setText(scanResult.Manufactuer);
			((TextView)findViewById(R.id.detailmonitor_code)).setText(scanResult.FlowStatus);
		}
	}
}

/*
 * Looks up a product by a 16- or 20-character code. The code comes from the intent's barnum extra,
 * the scanner activity or typed input. onCreate fills the input and queries when the extra is
 * present, otherwise it opens the scanner. A scan result with a valid length also fills the input
 * and queries. startQuery copies the trimmed input into barCode and runs MonitorLoadRunnable on a
 * new thread. showResult switches from the search layout to the result layout and fills the detail
 * fields from scanResult.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.ScanResultInfo;

public class MonitorCodeActivity extends BaseActivity {
	private TextView warningView;
	private LinearLayout inputLayout;
	private LinearLayout scanLayout;
	private Button scanButton;
	private LinearLayout searchLayout;
	private LinearLayout resultLayout;

	private TextView commonNameView;
	private TextView manufacturerView;
	private TextView packingStandardView;
	private TextView formulationsView;
	private TextView standardView;
	private TextView manufactureDateView;
	private TextView batchNumberView;
	private TextView expiredDateView;
	private TextView approvalView;

	/**
	 * Written on the UI thread just before the worker thread starts, so the runnable sees the
	 * current value.
	 */
	protected String barCode;
	protected ScanResultInfo scanResult = null;

	protected String barNumber = null;

	/**
	 * Does nothing while scanResult is null. The warning text joins an expiry notice with a
	 * first-query notice. The warning view is hidden when neither applies.
	 */
	final void showResult() {
		if (scanResult != null) {
			resultLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			commonNameView.setText(scanResult.CommonName);
			manufacturerView.setText(scanResult.Manufactuer);
			approvalView.setText(scanResult.ApprovalNumber);
			packingStandardView.setText(scanResult.PackingStandard);
			formulationsView.setText(scanResult.Formulations);
			standardView.setText(scanResult.Standard);
			manufactureDateView.setText(scanResult.DataOfManufacture);
			batchNumberView.setText(scanResult.Batchnumber);
			expiredDateView.setText(scanResult.ExpiredDate);

			String warning = "";
			if (scanResult.prodExpired) {
				warning += getString(R.string.search_product_expired);
			}

			// The first-query notice is two string resources followed by the stored firstQuery
			// value.
			if (scanResult.firstQuery != null && scanResult.firstQuery.length() > 0) {
				warning += getString(R.string.search_firstname);
				warning += getString(R.string.search_lastname) + scanResult.firstQuery;
			}

			if (warning.length() > 0) {
				warningView.setText(warning);
				warningView.setVisibility(View.VISIBLE);
			}
			else {
				warningView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Launches the scanner with request code 0 and a title extra. Exceptions and Errors raised
	 * while launching are only printed, leaving the search screen as it is.
	 */
	final void startScan() {
		Intent intent = new Intent();
		intent.putExtra("ScanTitle", getString(R.string.main_search));
		intent.setClass(this, CaptureActivity.class);
		try {
			this.startActivityForResult(intent, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error ae) {
			ae.printStackTrace();
		}
	}

	/**
	 * Reads the input on the calling thread, because view access belongs on the UI thread. The
	 * lookup then runs on a separate thread.
	 */
	final void startQuery() {
		barCode = ((EditText) findViewById(R.id.detailmonitor_code_input)).getText().toString().trim();
		new Thread(new MonitorLoadRunnable(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any return from the scanner resets the screen to the search layout, even when scanning
		// is cancelled.
		if (requestCode == 0) {
			searchLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			if (resultCode == RESULT_OK) {
				String code = intent.getStringExtra("SCAN_RESULT");

				// Codes of any other length are dropped without querying. The input field is left
				// unchanged.
				if (code != null && (code.length() == 16 || code.length() == 20)) {
					((EditText) findViewById(R.id.detailmonitor_code_input)).setText(code);
					startQuery();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_monitor_code);
		barNumber = getIntent().getStringExtra("barnum");

		commonNameView = (TextView) findViewById(R.id.detailmonitor_common_name);
		manufacturerView = (TextView) findViewById(R.id.detailmonitor_manufacturer);
		packingStandardView = (TextView) findViewById(R.id.detailmonitor_spc);
		formulationsView = (TextView) findViewById(R.id.detailmonitor_doseform);
		standardView = (TextView) findViewById(R.id.detailmonitor_standard);
		manufactureDateView = (TextView) findViewById(R.id.detailmonitor_date);
		batchNumberView = (TextView) findViewById(R.id.detailmonitor_batchno);
		expiredDateView = (TextView) findViewById(R.id.detailmonitor_board);
		approvalView = (TextView) findViewById(R.id.detailmonitor_approvalnumber);
		warningView = (TextView) findViewById(R.id.detailmonitor_warning);

		inputLayout = (LinearLayout) findViewById(R.id.detail_code_input_layout);
		scanLayout = (LinearLayout) findViewById(R.id.detail_code_scan_layout);
		scanButton = (Button) findViewById(R.id.detailmonitor_start);

		searchLayout = (LinearLayout) findViewById(R.id.detailmonitor_search);
		resultLayout = (LinearLayout) findViewById(R.id.detailmonitor_result);
		findViewById(R.id.detailmonitor_back).setOnClickListener(new MonitorCloseListener(this));
		inputLayout.setOnClickListener(new OpenMapListener(this));
		scanLayout.setOnClickListener(new OpenDetailListener(this));

		findViewById(R.id.detailmonitor_remove).setOnClickListener(new MonitorQueryClickListener(this));
		scanButton.setOnClickListener(new OpenSearchListener(this));

		((EditText) findViewById(R.id.detailmonitor_code_input)).setOnEditorActionListener(new MonitorCodeEditorActionListener(this));

		findViewById(R.id.detailmonitor_return).setOnClickListener(new MonitorRetryClickListener(this));

		// An empty barnum extra counts as absent and opens the scanner instead.
		if (barNumber != null && barNumber.length() > 0) {
			((EditText) findViewById(R.id.detailmonitor_code_input)).setText(barNumber);
			startQuery();
		}
		else {
			startScan();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

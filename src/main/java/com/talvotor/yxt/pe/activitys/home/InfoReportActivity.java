/*
 * Collects a user report through a type spinner and five text fields. The close view and the
 * submit button each get their own listener. buildReport turns the fields into a UserReport, or
 * returns null after a toast when the name is empty.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.UserReport;
import com.talvotor.yxt.pe.beans.UserReportType;

public class InfoReportActivity extends BaseActivity {

	private Spinner typeSpinner = null;
	private EditText nameEdit = null;
	private EditText approvalEdit = null;
	private EditText manufacturerEdit = null;
	private EditText barCodeEdit = null;
	private EditText remarkEdit = null;
	private Button submitButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.grid_info_report);
		
		typeSpinner = (Spinner) findViewById(R.id.report_type);
		nameEdit = (EditText) findViewById(R.id.report_name);
		approvalEdit = (EditText) findViewById(R.id.report_approval);
		manufacturerEdit = (EditText) findViewById(R.id.report_manufacturer);
		barCodeEdit = (EditText) findViewById(R.id.report_bar_code);
		remarkEdit = (EditText) findViewById(R.id.report_remark);
		submitButton = (Button) findViewById(R.id.report_submit);
		
		findViewById(R.id.report_close_view).setOnClickListener(new ReportCloseListener(this));
		typeSpinner.setAdapter(new StringSpinnerAdapter(this, this,
				R.layout.list_string_item_1, UserReportType.TYPES));
		
		submitButton.setOnClickListener(new ReportSubmitListener(this));
	}

	/**
	 * All text fields are trimmed. TypeID is the spinner's selected position, so the order of
	 * UserReportType.TYPES defines the stored type ids. An empty name gives a toast and a null
	 * return, so callers must check for null before submitting.
	 */
	final UserReport buildReport() {
		UserReport report = new UserReport();
		report.TypeID = typeSpinner.getSelectedItemPosition();
		report.Name = nameEdit.getText().toString().trim();
		report.ApprovalNumber = approvalEdit.getText().toString().trim();
		report.Manufacturer = manufacturerEdit.getText().toString().trim();
		report.BarCode = barCodeEdit.getText().toString().trim();
		report.Remark = remarkEdit.getText().toString().trim();
		if (report.Name == null || report.Name.length() < 1) {
			Toast.makeText(this, getString(R.string.user_drug_name_hint), Toast.LENGTH_SHORT).show();
			report = null;
		}

		return report;
	}
}

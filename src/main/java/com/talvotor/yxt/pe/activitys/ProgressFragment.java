/*
 * Base fragment that owns a spinner-style ProgressDialog. The dialog is created with the activity
 * in onCreate and dismissed in onDestroy, so its window does not outlive the fragment.
 */
package com.talvotor.yxt.pe.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ProgressFragment extends Fragment {
	private ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());  
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
        super.onCreate(savedInstanceState);
	}
	
	@Override
    public void onDestroy() {
		if (progressDialog != null)
			progressDialog.dismiss();
        super.onDestroy();
    }
}

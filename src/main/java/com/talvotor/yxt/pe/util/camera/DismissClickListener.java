/*
 * Cancel action of the file name dialog: it closes the dialog and then the activity without
 * calling savePicture, so the captured photo stays in the temporary file.
 */
package com.talvotor.yxt.pe.util.camera;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SystemPictureActivity activity;
	private final Dialog fileNameDialog;
	DismissClickListener(SystemPictureActivity activity,Dialog fileNameDialog){
		this.activity = activity;
		this.fileNameDialog = fileNameDialog;
	}
	@Override
	public void onClick(View v) {
		fileNameDialog.dismiss();
		activity.finish();
	}

}

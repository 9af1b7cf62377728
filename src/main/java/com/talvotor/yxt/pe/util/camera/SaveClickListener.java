/*
 * Save action of the file name dialog: it appends ".jpg" to the trimmed input, so "  report "
 * becomes "report.jpg". It stores that name before calling savePicture, which does nothing while
 * the name is null.
 */
package com.talvotor.yxt.pe.util.camera;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SaveClickListener implements View.OnClickListener {
	final SystemPictureActivity activity;
	private final EditText fileNameEdit;
	private final Dialog fileNameDialog;
	
	SaveClickListener(SystemPictureActivity activity,EditText fileNameEdit,Dialog fileNameDialog){
		this.activity = activity;
		this.fileNameEdit = fileNameEdit;
        this.fileNameDialog = fileNameDialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.pendingFileName = fileNameEdit.getText().toString().trim() + ".jpg";
		activity.savePicture();
        fileNameDialog.dismiss();	
	}

}

/*
 * Closes the picture activity when the missing-storage-card alert's button is pressed, whichever
 * button it was.
 */
package com.talvotor.yxt.pe.util.camera;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	final SystemPictureActivity activity;
	FinishActivityListener(SystemPictureActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();	
	}

}

/*
 * Runs exitApp when the update dialog is cancelled, such as by the back key, because touches
 * outside the dialog do not cancel it.
 */
package com.talvotor.yxt.pe.update;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;
	
	DialogCancelListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onCancel(DialogInterface dialog){
		manager.exitApp();
	}
}

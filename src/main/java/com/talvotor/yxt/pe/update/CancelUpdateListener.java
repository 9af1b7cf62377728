/*
 * Handles the update dialog's negative button: it cancels the dialog, then calls exitApp, which
 * broadcasts only when the server marked the update forced.
 */
package com.talvotor.yxt.pe.update;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		manager.exitApp();
	}
}

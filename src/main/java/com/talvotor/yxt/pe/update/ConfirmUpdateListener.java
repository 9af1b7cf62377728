/*
 * Handles the update dialog's positive button by showing a spinner progress dialog and starting a
 * background download of the new package to update.apk under storageDir.
 */
package com.talvotor.yxt.pe.update;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import java.io.File;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	ConfirmUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored on the manager so UpdateHandler can write progress into it, and InstallRunnable
		// or a failure message can close it.
		manager.progressDialog = new ProgressDialog(manager.context);
		manager.progressDialog.setTitle("正在下载");
		manager.progressDialog.setMessage("请稍候...");
		manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		manager.progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		manager.progressDialog.show();

		// Returns at once; results arrive through the static HttpUtils listener.
		HttpUtils.downloadFile(this.manager.downloadUrl, UpdateManager.storageDir + File.separator + "update.apk");
	}
}

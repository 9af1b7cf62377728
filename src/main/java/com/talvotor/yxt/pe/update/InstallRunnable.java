/*
 * Posted to the update handler once a downloaded file passes the signature check. It clears
 * notification id 0 and the progress dialog, then opens the system package installer for the file.
 */
package com.talvotor.yxt.pe.update;

import java.io.File;

class InstallRunnable implements Runnable {
	private final File apkFile;
	final UpdateManager manager;

	InstallRunnable(UpdateManager manager, File apkFile) {
		this.manager = manager;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {
		if (this.manager.notificationManager != null)
			this.manager.notificationManager.cancel(0);
		if (this.manager.progressDialog != null)
			this.manager.progressDialog.cancel();
		this.manager.installApk(apkFile.getAbsolutePath());
	}
}

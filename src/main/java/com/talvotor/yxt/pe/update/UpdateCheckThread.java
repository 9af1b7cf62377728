/*
 * Runs the version check off the calling thread and reports through the manager's handler. It
 * sends message 2 when an update is offered with both a URL and a version, otherwise 0, or 1 when
 * the check throws.
 */
package com.talvotor.yxt.pe.update;

import android.util.Log;

/**
 * When auto is set, "up to date" and failure toasts are suppressed.
 */
class UpdateCheckThread extends Thread {
	final UpdateManager manager;
	private final boolean auto;

	UpdateCheckThread(UpdateManager manager, boolean auto) {
		this.manager = manager;
		this.auto = auto;
	}

	@Override
	public void run() {
		try {
			boolean hasUpdate = this.manager.checkVersion(auto);

			// Requiring downloadUrl and newVersion keeps the dialog and the download from running
			// with server fields that are missing.
			if (hasUpdate && manager.downloadUrl != null && manager.newVersion != null) {
				this.manager.handler.sendEmptyMessage(2);
			} else if (!auto) {
				this.manager.handler.sendEmptyMessage(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (!auto) {
				this.manager.handler.sendEmptyMessage(1);
			}
			Log.w("UpdateMain", "获取最新版本失败！");
		}
	}
}

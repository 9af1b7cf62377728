package com.talvotor.yxt.pe.update;

import android.util.Log;

/**
 * The auto flag is stored as force: when set, "up to date" and failure toasts are suppressed.
 */
class UpdateCheckThread extends Thread {
	final UpdateManager manager;
	private final boolean force;

	UpdateCheckThread(UpdateManager manager, boolean force) {
		this.manager = manager;
		this.force = force;
	}

	@Override
	public void run() {
		try {
			boolean is = this.manager.checkVersion(force);

			// An update is offered only when the server also sent both a URL and a version.
			if (is && manager.downloadUrl != null && manager.newVersion != null) {
				this.manager.handler.sendEmptyMessage(2);
			} else if (!force) {
				this.manager.handler.sendEmptyMessage(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (!force) {
				this.manager.handler.sendEmptyMessage(1);
			}
			Log.w("UpdateMain", "获取最新版本失败！");
		}
	}
}

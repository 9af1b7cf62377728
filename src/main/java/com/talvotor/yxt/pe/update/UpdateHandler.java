/*
 * Turns the message codes sent by the check thread and the download callbacks into toasts, the
 * update dialog, notification progress and dialog text. It is created in the UpdateManager
 * constructor, so it handles messages on that thread's looper, which must exist.
 */
package com.talvotor.yxt.pe.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 0: up to date, 1: check failed, 2: update found, 3: download progress, 4: download failed
class UpdateHandler extends Handler {
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(this.manager.context, "当前已经为最新版本！", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this.manager.context, "获取最新版本失败！！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			this.manager.showUpdateDialog();
			break;
		case 3:
			// arg1 carries the whole-number percent set by onProgress.
			this.manager.showProgressNotification(msg.arg1);
			if (this.manager.progressDialog != null && this.manager.progressDialog.isShowing()) {
				this.manager.progressDialog.setMessage("已下载 " + msg.arg1 + "%");
			}
			break;
		case 4:
			// The dialog is null if the download was not started from ConfirmUpdateListener.
			if (this.manager.progressDialog != null) {
				this.manager.progressDialog.dismiss();
			}
			Toast.makeText(this.manager.context, "下载失败！", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

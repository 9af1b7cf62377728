/*
 * Runs media viewer UI updates on the thread that built it, the main thread, since the viewer
 * creates it in onCreate. Message 0 shows loading, 1 passes obj to onDataLoaded and then hides
 * loading, and 2 passes the image count in arg1 to adjustForPage.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.Handler;
import android.os.Message;

// 消息处理
class MediaHandler extends Handler {

	final MediaViewerActivity host;

	MediaHandler(MediaViewerActivity activity) {
		host = activity;
	}

	@Override
	public void handleMessage(Message message) {

		// 当前线程未中断
		if (!Thread.currentThread().isInterrupted()) {

			switch (message.what) {

			case 0:		// 加载
				host.showLoading();
				break;

			case 1:		// 加载成功
				
				host.onDataLoaded(message.obj);
				host.hideLoading();
				break;

			case 2:		// 显示图片区域

				host.adjustForPage(message.arg1);

				break;

			default:
				break;
			}

			super.handleMessage(message);
		}
	}
}

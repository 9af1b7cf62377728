/*
 * Sends each delayed message back into handleKeyguard with the KeyguardManager carried in obj,
 * which forms the 500 ms recheck loop.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;

class AlarmAlertHandler extends Handler {
	final AlarmAlertFullScreen screen;

	AlarmAlertHandler(AlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	public void handleMessage(Message msg) {
		screen.handleKeyguard((KeyguardManager) msg.obj);
	}
}

/*
 * When the screen turns off, gets the KeyguardManager and starts handleKeyguard, which relaunches
 * the alert over the lock screen once the keyguard is up or the rechecks run out.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
	final AlarmAlertFullScreen screen;

	ScreenOffReceiver(AlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		screen.handleKeyguard(km);
	}

}

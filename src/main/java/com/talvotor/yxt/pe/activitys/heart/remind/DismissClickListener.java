/*
 * Dismiss button handler: cancels this alarm's notification, stops the alert service and closes
 * the screen.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AlarmAlertFullScreen screen;

	DismissClickListener(AlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.dismissAlarm(false);
	}
}

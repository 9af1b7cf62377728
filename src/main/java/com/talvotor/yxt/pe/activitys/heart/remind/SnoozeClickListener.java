/*
 * Snooze button handler; snoozeAlarm moves the alarm ten minutes ahead and closes the screen.
 */
package com.talvotor.yxt.pe.activitys.heart.remind;

import android.view.View;

class SnoozeClickListener implements View.OnClickListener {
	final AlarmAlertFullScreen screen;

	SnoozeClickListener(AlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.snoozeAlarm();
	}
}

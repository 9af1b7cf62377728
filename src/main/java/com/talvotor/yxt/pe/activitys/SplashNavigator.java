/*
 * Leaves the splash screen for MainActivity with a fade transition, then finishes the splash so
 * Back does not return to it.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;

import com.talvotor.yxt.pe.R;

class SplashNavigator implements Runnable {
	final SplashActivity splashActivity;

	SplashNavigator(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void run() {
		// Skipped when the splash is already finishing, so leaving early does not start the main
		// screen.
		if (!this.splashActivity.isFinishing()) {
			Intent intent = new Intent(this.splashActivity, MainActivity.class);
			this.splashActivity.startActivity(intent);
			this.splashActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			this.splashActivity.finish();
		}
	}
}

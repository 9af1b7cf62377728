/*
 * Finishes the host media viewer; onCreate attaches it to the navigation bar's back button.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

class MediaCloseClickListener implements View.OnClickListener {

	final MediaViewerActivity activity;

	MediaCloseClickListener(MediaViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

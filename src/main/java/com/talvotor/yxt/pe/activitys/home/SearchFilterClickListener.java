/*
 * Opens the product type popup when the dropdown arrow is tapped, using the activity as the
 * context.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

	class SearchFilterClickListener implements View.OnClickListener {

		final SearchActivity activity;

		SearchFilterClickListener(SearchActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.showTypePopup(activity);
		}
	}

/*
 * Opens InfoReportActivity from the report button in the footer that appears when a search finds
 * nothing.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;

// 跳转到举报页面
class SearchReportClickListener implements View.OnClickListener {
	   
	final SearchActivity activity;
	
	SearchReportClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, InfoReportActivity.class);
        activity.startActivity(intent);
	}
	}

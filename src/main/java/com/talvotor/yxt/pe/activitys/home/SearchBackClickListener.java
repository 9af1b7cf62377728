/*
 * Finishes the search screen; onCreate attaches it to the input's clear button.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

// 关闭页面按钮事件
class SearchBackClickListener implements View.OnClickListener {
	   
	final SearchActivity activity;
	
	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

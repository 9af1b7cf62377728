/*
 * Search button: empties the result list, then runs doSearch, which starts again from page 1.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

// 查询按钮事件
class SearchButtonClickListener implements View.OnClickListener {
	   
	final SearchActivity activity;
	
	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.resultAdapter.clearItems(); // 清除旧数据
		activity.doSearch();
	}
}

/*
 * Loads the next page only when scrolling stops at the last row.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.widget.AbsListView;

// 滚动事件
class SearchScrollListener implements AbsListView.OnScrollListener {

	final SearchActivity activity;
	
	SearchScrollListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {

		if (scrollState == SCROLL_STATE_IDLE) {

			int position = listView.getLastVisiblePosition();
			if (position == (listView.getCount() - 1)) {

				// A count that is a multiple of pageSize suggests more pages: at 20 per page, 40
				// rows loads more, while 35 rows means the last page was reached.
				if (listView.getCount() % activity.pageSize == 0) {
					activity.loadNextPage();
				}
			}
		}
	}
}

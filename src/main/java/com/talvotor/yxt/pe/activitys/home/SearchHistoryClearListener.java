/*
 * Clear button in the history panel: erases the stored history and hides the panel right away.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

	class SearchHistoryClearListener implements View.OnClickListener {

		final SearchHistoryClickListener parent;

		SearchHistoryClearListener(SearchHistoryClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public void onClick(View v) {
			parent.activity.clearHistory();
			parent.activity.historyPanel.setVisibility(View.GONE);
		}
	}

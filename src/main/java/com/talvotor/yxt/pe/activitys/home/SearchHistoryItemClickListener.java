/*
 * Picking a history entry copies it into the search input and hides the panel; no search runs
 * until the user submits.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;
import android.widget.AdapterView;

	class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

		final SearchHistoryClickListener parent;
		
		private final String[] items;

		SearchHistoryItemClickListener(SearchHistoryClickListener parent, String[] items) {
			this.parent = parent;
			this.items = items;
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {

			// position indexes the same array that the list's adapter shows, so it maps straight
			// to the tapped keyword.
			String item = items[position];
			parent.activity.searchInput.setText(item);
			parent.activity.historyPanel.setVisibility(View.GONE);
		}
	}

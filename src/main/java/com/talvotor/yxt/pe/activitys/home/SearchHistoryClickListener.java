/*
 * Tapping the search input shows the history panel, filled with the stored keywords newest first.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

	class SearchHistoryClickListener implements View.OnClickListener {

		final SearchActivity activity;

		SearchHistoryClickListener(SearchActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {

			String[] history = activity.getHistory();
			// With no stored history the panel stays hidden.
			if (history == null || history.length <= 0) {
				return;
			}
			
			ListView list = (ListView) activity.historyPanel.findViewById(R.id.listview);
			TextView emptyButton = (TextView) activity.historyPanel.findViewById(R.id.empty_button);
			
			list.setAdapter(new SearchTypeAdapter(activity, activity, 
					R.layout.simple_list_item_1, 
					history));
			activity.historyPanel.setVisibility(View.VISIBLE);
			// Both listeners are set again on each tap, so they work on the history array just
			// shown.
			list.setOnItemClickListener(new SearchHistoryItemClickListener(this, history));
			emptyButton.setOnClickListener(new SearchHistoryClearListener(this));
		}
	}

/*
 * Applies a type picked in the popup, updates the input hint, and closes the popup.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.talvotor.yxt.pe.R;

	// 点击类型按钮事件
	class SearchTypeItemClickListener implements AdapterView.OnItemClickListener {
		 
		final SearchActivity activity;
		
		private final String[] items;
		private final PopupWindow popup;

		SearchTypeItemClickListener(SearchActivity activity, String[] items, PopupWindow popup) {
			this.activity = activity;
			this.items = items;
			this.popup = popup;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// 设置查询类型
			activity.searchType = position;
			// The list position becomes the type code, so entry 1 of search_type_array selects
			// type 1.
			String hint = items[position] + activity.getString(R.string.search_content_hint);
			// The hint is the picked item's name followed by the search_content_hint text.
			activity.searchInput.setHint(hint);
			
			// 关闭弹窗
			popup.dismiss();
		}
	}

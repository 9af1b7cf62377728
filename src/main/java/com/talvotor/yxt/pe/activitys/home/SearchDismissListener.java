/*
 * Whenever the type popup closes, this restores the down arrow that showTypePopup had swapped for
 * the up arrow.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.widget.PopupWindow;

import com.talvotor.yxt.pe.R;

	class SearchDismissListener implements PopupWindow.OnDismissListener {

		final SearchActivity activity;

		SearchDismissListener(SearchActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onDismiss() {
			activity.dropdownArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.fixed_input_dropdown_arrow_down));
		}
		
	}

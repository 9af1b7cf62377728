/*
 * Starts a fresh search from the keyboard, on either the IME search action or a hardware Enter
 * key.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 查询回车事件
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	   
	final SearchActivity activity;
	
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 查询
			// A hardware Enter key comes down and up; only the down searches.
			if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.resultAdapter.clearItems();
				activity.doSearch();
			}
			// Both Enter events are reported as handled, so the key release is not passed on to
			// other handling.
			handled = true;
		}
		return handled;
	}
}

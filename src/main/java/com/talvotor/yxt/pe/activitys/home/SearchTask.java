/*
 * Runs one product query off the main thread, using the activity's current page, page size and
 * type with the given keyword. The background step stores the list in activity.results.
 * onPostExecute then appends it to resultAdapter on the main thread.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.AsyncTask;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.repository.SearchReportService;

// 执行查询
class SearchTask extends AsyncTask<String, Integer, Boolean> {
   
	final SearchActivity activity;
	
	SearchTask(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return this.searchInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		this.onSearchDone(result);
	}
	
	// 后台执行查询
	protected Boolean searchInBackground(String... params) {
		
		activity.showMessage(activity.getString(R.string.waiting));
		SearchReportService service = SearchReportService.getInstance();
		
		activity.results = service.searchProducts(activity.page, activity.pageSize, 
				params[0], activity.searchType);
		
		// Null or empty results count as failure.
		if (activity.results == null || activity.results.size() <= 0) {
			return false;
		}
		return true;
	}
	
	// 查询完成后处理
	protected void onSearchDone(Boolean success) {
		
		activity.hideLoading();
		if (success && activity.resultAdapter != null) {
			activity.resultAdapter.addItems(activity.results);
		} else {
			
			// A failed page after earlier pages keeps the list as it is; only an empty list
			// switches to the report footer.
			if (activity.resultAdapter.getCount() == 0) {
				activity.resultList.setEmptyView(activity.emptyFooter);
			}
		}
	}
}

/*
 * Opens SearchActivity when a component row on the detail page is tapped, passing that row's text
 * as the "Filter" extra; the activity is reached through the DetailLoadTask that built the list.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

class ComponentClickListener implements AdapterView.OnItemClickListener {
	final DetailLoadTask task;
	private final String[] items;

	ComponentClickListener(DetailLoadTask task, String[] items) {
		this.task = task;
		this.items = items;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.setClass(task.activity, SearchActivity.class);
		intent.putExtra("Filter", items[position]);
		task.activity.startActivity(intent);
	}
}

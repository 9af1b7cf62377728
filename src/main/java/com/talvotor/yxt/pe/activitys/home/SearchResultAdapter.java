/*
 * Builds one list row per SearchInfo held by BaseListAdapter, showing the name, the manufacturer
 * and the type name from SearchActivity.typeName.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.adapter.BaseListAdapter;
import com.talvotor.yxt.pe.beans.SearchInfo;

// 列表数据填充
class SearchResultAdapter extends BaseListAdapter {
	 
	final SearchActivity activity;
	
	SearchResultAdapter(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View itemView = null;
		
		// A new row is inflated on every call, and convertView is not reused.
		itemView = LayoutInflater.from(activity).inflate(R.layout.list_search_item, null);
		
		((TextView) itemView.findViewById(R.id.name_text))
			.setText(((SearchInfo)getItem(position)).Name);
		((TextView) itemView.findViewById(R.id.production_text))
			.setText(((SearchInfo)getItem(position)).Manufacturer);
		((TextView) itemView.findViewById(R.id.type_text))
			.setText(activity.typeName(((SearchInfo)getItem(position)).Type));
		
		return itemView;
	}
}

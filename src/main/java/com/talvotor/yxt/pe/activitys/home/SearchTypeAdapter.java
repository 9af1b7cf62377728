/*
 * String array adapter used both for the type popup and for the history list. It reuses
 * convertView when one is given, and the inflated layout must contain a TextView with id
 * android.R.id.text1.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

	class SearchTypeAdapter extends ArrayAdapter<String> {
		
		final SearchActivity activity;
		
		private Context context;
		private int layoutRes = R.layout.popup_dropdown_item;
		private String[] items = new String[0];
		
		public SearchTypeAdapter(SearchActivity activity, Context context, int layoutRes, String[] items) {
			
			super(context, layoutRes, items);
			this.activity = activity;
			this.items = items;
			this.context = context;
			this.layoutRes = layoutRes;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
			}
			
			TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
			textView.setText(items[position]);
			// Padding is in pixels: 5 left and right, 30 top and bottom.
			textView.setPadding(5, 30, 5, 30);
			return convertView;
		}
	}

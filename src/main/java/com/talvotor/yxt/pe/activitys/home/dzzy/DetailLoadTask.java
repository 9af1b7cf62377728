/*
 * Fills the three detail pages of DzzyDetailActivity from the disease it got from its intent, with
 * the loading indicator shown from onPreExecute until showDisease ends. The background step only
 * returns activity.disease, so the execute argument is not read.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.dzzy.Disease;

public class DetailLoadTask extends AsyncTask<Integer, Void, Disease> {

	final DzzyDetailActivity activity;
	public DetailLoadTask(DzzyDetailActivity activity) { this.activity = activity; }
	
	protected Disease loadDisease(Integer... params) {
		return activity.disease;
	}
	
	protected void showDisease(Disease disease) {
		
		if(disease != null) {
			((TextView)activity.firstPage.findViewById(android.R.id.text1)).setText(Html.fromHtml(disease.definition));
			((TextView)activity.secondPage.findViewById(android.R.id.text1)).setText(Html.fromHtml(disease.therapyBrief));
			
			ListView componentList = (ListView)activity.thirdPage.findViewById(android.R.id.list);
			if(disease.components != null && disease.components.length() > 0) {
				// Components arrive as one comma-separated string; "a,b" becomes two rows, and
				// tapping a row opens a search for it.
				String[] values = disease.components.split(",");
				componentList.setAdapter(new ArrayAdapter<String>(activity, R.layout.dzzy_component, values));
				componentList.setOnItemClickListener(new ComponentClickListener(this, values));
			}
		}
		
		// Runs even when disease is null, so the loading indicator is hidden in every case.
		activity.hideLoading();
		super.onPostExecute(disease);
	}
	
	@Override
	protected Disease doInBackground(Integer... params) {
		return loadDisease(params);
	}
	
	@Override
	protected void onPostExecute(Disease disease) {
		showDisease(disease);
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}

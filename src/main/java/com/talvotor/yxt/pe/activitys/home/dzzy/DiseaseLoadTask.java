/*
 * Loads disease data off the main thread into DzzyMainActivity and refreshes the tree afterwards.
 * An argument of -1 replaces diseaseTypes with all types. Any other argument is a group index, and
 * that group's next page of diseases is appended. showDiseases creates and attaches the adapter on
 * the first non-null result, notifies it, and hides the loading indicator in every case.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.os.AsyncTask;

import com.talvotor.yxt.pe.beans.dzzy.Disease;
import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;
import com.talvotor.yxt.pe.repository.DiseaseService;

import java.util.ArrayList;
import java.util.List;

public class DiseaseLoadTask extends AsyncTask<Integer, Void, List> {

	final DzzyMainActivity activity;
	
	public DiseaseLoadTask(DzzyMainActivity activity) { this.activity = activity; }
	
	protected List loadDiseases(Integer... params) {
		if(params[0] == -1) {
			activity.diseaseTypes = DiseaseService.getInstance().getDiseaseTypes();
		} else if(activity.diseaseTypes != null) {
			DiseaseType diseaseType = (DiseaseType)activity.diseaseTypes.get(params[0]);
			// A group not yet loaded starts with an empty list, so paging begins at page 1.
			if(diseaseType.diseases == null)
				diseaseType.diseases = new ArrayList<Disease>();
			int childrenSize = ((DiseaseType)activity.diseaseTypes.get(params[0])).diseases.size();
			if(diseaseType.childCount > childrenSize) {
				// Page numbers start at 1: with 10 diseases loaded and pageSize 10, the request is
				// for page 2.
				List list = DiseaseService.getInstance().getSymptomaticByType(
						childrenSize / activity.pageSize + 1,
						activity.pageSize,
						diseaseType.id);
				if(list != null)
					diseaseType.diseases.addAll(list);
			}
		}
		return activity.diseaseTypes;
	}
	
	protected void showDiseases(List list) {
		if(list != null) {
	        if(activity.adapter == null) {
	        	if(activity.treeView != null) {
			        // Prepare adapter
			        activity.adapter = new DiseaseListAdapter(activity);
			        // Set adapter with disease types
			        activity.treeView.setAdapter(activity.adapter);
	    		}
	        }
	        
	        activity.adapter.notifyDataSetChanged();
		}
		
		activity.hideLoading();
		super.onPostExecute(list);
	}
	
	@Override
	protected List doInBackground(Integer... params) {
		return loadDiseases(params);
	}
	
	@Override
	protected void onPostExecute(List list) {
		showDiseases(list);
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}

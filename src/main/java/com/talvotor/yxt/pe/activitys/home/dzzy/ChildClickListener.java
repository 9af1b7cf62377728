/*
 * Handles taps on rows of the main disease tree. The extra row after a group's loaded diseases
 * starts a DiseaseLoadTask for that group's next page. Any other row opens DzzyDetailActivity with
 * that disease as the "Child" extra.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;

import java.io.Serializable;

/**
 * 子节点点击事件监听类。
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final DzzyMainActivity activity;
	ChildClickListener(DzzyMainActivity activity) { this.activity = activity; }
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// A row index equal to the loaded count is the load-more row; with 10 diseases loaded, row
		// 10 fetches more.
		if(((DiseaseType)activity.diseaseTypes.get(groupPosition)).diseases.size() == childPosition) {
			new DiseaseLoadTask(activity).execute(groupPosition);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, DzzyDetailActivity.class);
			intent.putExtra("Child", (Serializable)((DiseaseType)activity.diseaseTypes.get(groupPosition)).diseases.get(childPosition));
			activity.startActivity(intent);
		}
		return false;
	}
}

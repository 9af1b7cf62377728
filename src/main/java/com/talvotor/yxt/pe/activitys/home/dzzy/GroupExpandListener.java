/*
 * On expanding a group, starts loading its first page if its diseases were never loaded, then
 * collapses every other group while the expanded one stays open.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.widget.ExpandableListView;

import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;

/**
 * 父节点展开事件监听类。
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final DzzyMainActivity activity;
	GroupExpandListener(DzzyMainActivity activity) { this.activity = activity; }
	@Override
	public void onGroupExpand(int groupPosition) {
		// A null list marks a group never loaded; an empty list left after loading does not start
		// another load.
		if(((DiseaseType)activity.diseaseTypes.get(groupPosition)).diseases == null)
			new DiseaseLoadTask(activity).execute(groupPosition);
        for(int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (i != groupPosition && activity.treeView.isGroupExpanded(groupPosition)) {
            	activity.treeView.collapseGroup(i);
            }
        }
	}
}

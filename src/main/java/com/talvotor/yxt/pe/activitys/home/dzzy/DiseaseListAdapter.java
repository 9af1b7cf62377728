/*
 * Presents DzzyMainActivity.diseaseTypes as an expandable list: each DiseaseType is a group and
 * its loaded diseases are its children, plus one trailing load-more row while the type reports
 * more children than are loaded. It also serves the pinned header of the tree view through
 * TreeViewAdapter, filling it with the group's name and description. The adapter reads the
 * activity's lists directly, so DiseaseLoadTask changes those lists and then calls
 * notifyDataSetChanged.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.dzzy.Disease;
import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;
import com.talvotor.yxt.pe.views.TreeViewAdapter;

import java.util.HashMap;

/**
 * <p>疾病分类适配器类。</p>
 */
class DiseaseListAdapter extends BaseExpandableListAdapter implements TreeViewAdapter {

	// 上下文对象
	final DzzyMainActivity activity;
	
	// 各分组对应的状态值
	private HashMap<Integer, Integer> groupStatuses = new HashMap<Integer, Integer>();
	
	// 是否加载更多
	private boolean hasLoadMore = true;
	
	// 当前类赖以构造的上下文对象
	DiseaseListAdapter(DzzyMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getGroupStatus(final int groupPosition) {
		// A group with no stored status reports 0.
		return this.groupStatuses.containsKey(groupPosition) ? this.groupStatuses.get(groupPosition) : 0;
	}
	
	// 0: 分组未展开, 1: 普通子项, 2: 最后一个子项
	@Override
	public int getHeaderState(final int groupPosition, final int childPosition) {
		// The last row gives 2, position -1 on a collapsed group gives 0, and anything else gives
		// 1; a group with no children has count minus one equal to -1, so position -1 returns 2
		// there.
		return (childPosition == getChildrenCount(groupPosition) - 1) ? 2 : ((childPosition == -1 && !this.activity.treeView.isGroupExpanded(groupPosition)) ? 0 : 1);
	}
	
	@Override
	public void configureHeader(final View view, final int groupPosition, final int childPosition, final int alpha) {
		((TextView)view.findViewById(R.id.lblGroupTitle)).setText(((DiseaseType)activity.diseaseTypes.get(groupPosition)).name);
		((TextView)view.findViewById(R.id.lblDescription)).setText(((DiseaseType)activity.diseaseTypes.get(groupPosition)).description);
	}
	
	@Override
	public void setGroupStatus(final int groupPosition, final int status) {
		this.groupStatuses.put(groupPosition, status);
	} 

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Bounds and null checks make out-of-range positions and unloaded groups return null
		// instead of throwing.
		if(groupPosition >= 0 && childPosition >= 0 && this.activity.diseaseTypes != null && this.activity.diseaseTypes.size() > groupPosition && ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases != null) {
			int childrenSize = ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases.size();
			// The load-more row has no Disease behind it, so its position returns null.
			return (this.hasLoadMore && childrenSize == childPosition) ? null : ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases.get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final int childrenSize = ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases.size();
		
		View childView = null;
		
		// The row just past the loaded diseases is the load-more row; with childCount 25 and 10
		// loaded, its label shows 15 remaining.
		if(this.hasLoadMore && childrenSize == childPosition) {
			childView = this.activity.inflater.inflate(R.layout.dzzy_main_load_more, null);
			((TextView)childView.findViewById(R.id.lblText)).setText("加载更多（" + (((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).childCount - childrenSize) + "）");
		} else {
			childView = this.activity.inflater.inflate(R.layout.dzzy_main_child, null);
			((TextView)childView.findViewById(R.id.lblChildTitle)).setText(((Disease)((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases.get(childPosition)).name);
		}
		
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(this.activity.diseaseTypes != null && groupPosition >= 0 && this.activity.diseaseTypes.size() > groupPosition && ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases != null) {
			int size = ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).diseases.size();
			// Adds one row only while more children exist than are loaded: childCount 25 with 10
			// loaded gives 11 rows, and childCount 10 with 10 loaded gives 10.
			return this.hasLoadMore && ((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).childCount > size ? size + 1 : size;
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.activity.diseaseTypes != null ? this.activity.diseaseTypes.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		// There are zero groups until the first DiseaseLoadTask has set diseaseTypes.
		return this.activity.diseaseTypes != null ? this.activity.diseaseTypes.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupView = null;
		groupView = this.activity.inflater.inflate(R.layout.dzzy_main_group, null);
		((TextView)groupView.findViewById(R.id.lblGroupTitle)).setText(((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).name);
		((TextView)groupView.findViewById(R.id.lblDescription)).setText(((DiseaseType)this.activity.diseaseTypes.get(groupPosition)).description);
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

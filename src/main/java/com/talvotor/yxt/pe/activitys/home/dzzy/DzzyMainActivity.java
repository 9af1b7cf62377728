package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.views.IphoneTreeView;

import java.util.List;

/**
 * <p>单症知医 | 主 Activity</p>
 */
public class DzzyMainActivity extends BaseActivity {

	IphoneTreeView treeView = null;
	List diseaseTypes = null;
	LayoutInflater inflater = null;

	/**
	 * Children are fetched this many at a time; DiseaseLoadTask derives the page number from it.
	 */
	int pageSize = 10;
	
	DiseaseListAdapter adapter = null;
	
	/**
	 * The argument -1 makes DiseaseLoadTask load the group list rather than one group's children.
	 */
	private void loadDiseaseTypes() {
		new DiseaseLoadTask(this).execute(-1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.dzzy_main);

        // Register click listener of close button
        findViewById(R.id.imgCloseMain).setOnClickListener(new MainCloseListener(this));

		inflater = LayoutInflater.from(this);

        // Prepare IphoneTreeView
        treeView = (IphoneTreeView)findViewById(R.id.limoTree);
        // The header comes from the group row layout, so configureHeader fills the same two labels
        // as getGroupView.
        treeView.setHeaderView(inflater.inflate(R.layout.dzzy_main_group, treeView, false));

        // Load disease types
        loadDiseaseTypes();
        
        // Hide the default group indicator
        treeView.setGroupIndicator(null);

        // Register listener of group expand
        treeView.setOnGroupExpandListener(new GroupExpandListener(this));
        
        // Register listener of child click
        treeView.setOnChildClickListener(new ChildClickListener(this));
		
	}
	
}

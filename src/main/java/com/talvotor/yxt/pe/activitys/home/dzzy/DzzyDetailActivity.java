/*
 * Shows one disease, received as the Serializable "Child" extra, across three swipeable pages
 * chosen by three radio tabs. onCreate builds the pages and the pager first, then runs
 * DetailLoadTask, which writes into firstPage, secondPage and thirdPage, so those views must exist
 * before the task finishes. Tab clicks move the pager here, and DetailPageChangeListener checks
 * the matching tab when the page changes by swiping.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.dzzy.Disease;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>单症知医 | 详情 Activity。</p>
 */
public class DzzyDetailActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	RadioButton firstTab;
	RadioButton secondTab;
	RadioButton thirdTab;
	
	/**
	 * Set from the intent in onCreate and returned by DetailLoadTask's background step.
	 */
	Disease disease = null;
	View firstPage = null;
	View secondPage = null;
	View thirdPage = null;
	
	private void initViews() {
		pager = (ViewPager)findViewById(R.id.contentPager);
		firstTab = (RadioButton)findViewById(R.id.firstTab);
		secondTab = (RadioButton)findViewById(R.id.secondTab);
		thirdTab = (RadioButton)findViewById(R.id.thirdTab);
		
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		
		List<View> views = new ArrayList<View>();
		
		firstPage = LayoutInflater.from(this).inflate(R.layout.dzzy_detail_first, null);
		// The second page uses the same layout as the first; DetailLoadTask fills text1 in both.
		secondPage = LayoutInflater.from(this).inflate(R.layout.dzzy_detail_first, null);
		thirdPage = LayoutInflater.from(this).inflate(R.layout.dzzy_detail_third, null);
		
		views.add(firstPage);
		views.add(secondPage);
		views.add(thirdPage);
		
		pager.setAdapter(new DetailPagerAdapter(this, views));
	}
	
	private void initPageListener() {
		pager.setOnPageChangeListener(new DetailPageChangeListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		disease = (Disease)getIntent().getSerializableExtra("Child");
		
		setContentView(R.layout.dzzy_detail);
		
		findViewById(R.id.imgCloseDetail).setOnClickListener(new DetailCloseListener(this));
		((TextView)findViewById(R.id.lblTitle)).setText(disease.name);

		// Get pager and tabs
		initViews();
		// Register the pager listener
		initPageListener();
		
		// The argument 0 is not read; loadDisease returns the disease already set above.
		new DetailLoadTask(this).execute(0);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.firstTab) {
			pager.setCurrentItem(0);
		} else if(v.getId() == R.id.secondTab) {
			pager.setCurrentItem(1);
		} else if(v.getId() == R.id.thirdTab) {
			pager.setCurrentItem(2);
		}
	}

}

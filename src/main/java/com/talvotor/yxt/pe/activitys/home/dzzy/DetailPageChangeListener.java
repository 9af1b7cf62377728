/*
 * Keeps the detail tabs in step with swiping by checking the radio button for the selected page;
 * positions other than 0, 1 and 2 change nothing.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final DzzyDetailActivity activity;
	DetailPageChangeListener(DzzyDetailActivity activity) { this.activity = activity; }
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Tab clicks move the pager in DzzyDetailActivity.onClick, and this maps page changes back
		// to the tabs.
		switch(position) {
			case 0:
				activity.firstTab.setChecked(true);
				break;
			case 1:
				activity.secondTab.setChecked(true);
				break;
			case 2:
				activity.thirdTab.setChecked(true);
				break;
		}
	}
}

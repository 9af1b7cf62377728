/*
 * Serves a fixed list of page views, inflated ahead of time, to the detail ViewPager, adding a
 * view to the container when a page is created and removing it when the page is destroyed.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DetailPagerAdapter extends PagerAdapter {

	final DzzyDetailActivity activity;
	
	private List<View> pages = null;
	public DetailPagerAdapter(DzzyDetailActivity activity, List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}
	
	@Override
	public Object instantiateItem(ViewGroup content, int position) {
		content.addView(pages.get(position), 0);
		// The view itself is the page key, so isViewFromObject can match by identity.
		return pages.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup content, int position, Object view) {
		content.removeView(pages.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}
	
}

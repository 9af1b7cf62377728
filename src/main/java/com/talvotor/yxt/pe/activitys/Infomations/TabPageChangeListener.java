/*
 * Keeps the tab strip in step with the pager. When a swipe selects a page, it selects the tab with
 * the same index, which highlights that tab and scrolls it into view. Scroll progress and scroll
 * state changes are ignored.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.support.v4.view.ViewPager;

class TabPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final InfomationMainActivity activity;

    TabPageChangeListener(InfomationMainActivity infomationMainActivity) {
        this.activity = infomationMainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

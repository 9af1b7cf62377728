package com.talvotor.yxt.pe.activitys.Infomations;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip in step when the user swipes pages.
 */
class PageChangeListener
        implements ViewPager.OnPageChangeListener {
    final InfomationMainActivity activity;

    PageChangeListener(InfomationMainActivity infomationMainActivity) {
        this.activity = infomationMainActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        activity.selectTab(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}

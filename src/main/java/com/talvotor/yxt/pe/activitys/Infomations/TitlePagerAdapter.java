/*
 * Pager adapter that serves the activity's prebuilt category fragments. The count is 0 until
 * buildFragments fills the list, and getItem returns the fragment at that index as it is. The
 * order of pages therefore matches the order of titles and tabs.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.support.v4.app.Fragment;

public class TitlePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final InfomationMainActivity activity;

    public TitlePagerAdapter(InfomationMainActivity infomationMainActivity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = infomationMainActivity;
    }

    @Override
    public int getCount() {
        return activity.fragments == null ? 0
                : activity.fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return (Fragment) activity.fragments
                .get(index);
    }
}

/*
 * Feeds the main ViewPager from MainActivity's tab list: each tab's RadioButton carries its page
 * Fragment as its view tag, so page N is tab N's tag.
 */
package com.talvotor.yxt.pe.activitys;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        RadioButton radioButton = (RadioButton) activity.tabs.get(position);
        
        // A null entry yields a null page; a non-null button must hold a Fragment tag, or the cast
        // fails.
        if (radioButton != null) {
            return (Fragment) radioButton.getTag();
        }
        
        return null;
    }

    @Override
    public int getCount() {
        return activity.tabs.size();
    }

}

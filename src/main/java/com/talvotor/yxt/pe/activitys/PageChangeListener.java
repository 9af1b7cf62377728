/*
 * Keeps the tab bar in step with the pager: when a page is selected, the RadioButton at the same
 * index in MainActivity's tabs is checked. The scroll callbacks are left empty.
 */
package com.talvotor.yxt.pe.activitys;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    
    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int position) {
        RadioButton radioButton = (RadioButton) activity.tabs.get(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        
    }
    
}

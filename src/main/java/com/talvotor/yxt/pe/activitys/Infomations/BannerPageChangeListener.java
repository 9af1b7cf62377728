/*
 * Keeps the banner's caption in step with the shown page and re-times auto-scroll. On each page
 * selection it copies the adapter's title for that page into the caption view. It then clears any
 * pending step and schedules a new one 5 seconds later, so a manual swipe and an automatic step
 * both get a full 5 seconds before the next move.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class BannerPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final InfomationListFragment fragment;
    private final DocumentPagerAdapter adapter;
    private final TextView titleView;

    BannerPageChangeListener(InfomationListFragment infomationListFragment,
                            DocumentPagerAdapter adapter, TextView title) {
        this.fragment = infomationListFragment;
        this.adapter = adapter;
        this.titleView = title;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getPageTitle must not return null for a selected position, since toString is called on
        // it.
        String title = adapter.getPageTitle(position).toString();
        titleView.setText(title);
        // restart the auto-scroll countdown after each page change
        if (fragment.autoScrollHandler != null) {
            fragment.autoScrollHandler.removeMessages(1002);
            fragment.autoScrollHandler.sendEmptyMessageDelayed(1002, 5000);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

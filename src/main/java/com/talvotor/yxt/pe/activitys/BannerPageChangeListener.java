/*
 * Keeps the banner caption in step with the selected page and restarts the auto-scroll countdown
 * on every selection, whether the page changed by a swipe or through AutoScrollHandler.
 */
package com.talvotor.yxt.pe.activitys;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    BannerPageChangeListener(HomeFragment home, BannerPagerAdapter adapter, TextView titleView)
    {
        this.home = home;
        this.bannerAdapter = adapter;
        this.titleView = titleView;
    }

    final HomeFragment home;
    private final BannerPagerAdapter bannerAdapter;
    private final TextView titleView;

    @Override
    public void onPageSelected(int position)
    {
        String title = bannerAdapter.getPageTitle(position).toString();
        titleView.setText(title);
        // Pending messages are cleared before the post, so only one 5 s tick stays queued and a
        // manual swipe delays the next automatic move instead of adding a second one. This re-post
        // is also what keeps the auto-scroll loop going.
        if (home.autoScrollHandler != null)
        {
            home.autoScrollHandler.removeMessages(HomeFragment.MESSAGE_AUTO_SCROLL);
            home.autoScrollHandler.sendEmptyMessageDelayed(HomeFragment.MESSAGE_AUTO_SCROLL, 5000L);
        }
    }

    @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

    }
}

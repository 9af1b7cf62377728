/*
 * Moves the banner pager one page forward each time it receives message 1002, and wraps from the
 * last page back to the first. It sends no new message itself. BannerPageChangeListener restarts
 * the 5-second delay whenever the page changes, and that keeps the cycle going.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

class AutoScrollHandler extends Handler {
    final InfomationListFragment fragment;
    private final DocumentPagerAdapter adapter;
    private final ViewPager pager;

    AutoScrollHandler(InfomationListFragment fragment,
                      DocumentPagerAdapter adapter, ViewPager pager) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // advances the banner to the next page, wrapping to the first
            case 1002:
                Activity activity = this.fragment.getActivity();
                if (activity == null || (activity.isFinishing()
                        && !fragment.isInLayout() && fragment.isHidden()
                        && fragment.isDetached() && fragment.isRemoving())) {
                    break;
                }
                int count = adapter.getCount();
                // With fewer than two pages there is nowhere to move, so the step is dropped and
                // no further step is scheduled from here.
                if (count < 2) {
                    break;
                }
                int pageIdx = pager.getCurrentItem();
                pageIdx++;
                // Example: with 3 pages and page 2 showing, the index becomes 3, equals the count,
                // and wraps to 0.
                pageIdx = pageIdx == count ? 0 : pageIdx;
                pager.setCurrentItem(pageIdx);
                break;
        }
    }
}

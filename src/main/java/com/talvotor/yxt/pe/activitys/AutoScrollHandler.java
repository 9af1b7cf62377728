/*
 * Moves the home banner pager forward one page each time a MESSAGE_AUTO_SCROLL message arrives,
 * and wraps from the last page back to the first. The handler never posts its own next message.
 * The next tick is queued by BannerPageChangeListener when setCurrentItem selects the new page, so
 * the loop keeps running only while the pager has at least two pages.
 */
package com.talvotor.yxt.pe.activitys;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

class AutoScrollHandler extends Handler {
	private final BannerPagerAdapter bannerAdapter;
	private final ViewPager bannerPager;

    AutoScrollHandler(HomeFragment home, BannerPagerAdapter bannerAdapter, ViewPager bannerPager)
	{
        this.home = home;
		this.bannerAdapter = bannerAdapter;
		this.bannerPager = bannerPager;
	}

    final HomeFragment home;

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case HomeFragment.MESSAGE_AUTO_SCROLL:
			// the fragment may already be detached when a delayed message arrives
			if (home.getActivity() == null)
				return;
			synchronized (home.getActivity()) {
				if (home.getActivity().isFinishing() && !home.isInLayout() && home.isHidden() && home.isDetached() && home.isRemoving())
					return;

				int count = bannerAdapter.getCount();
				if (count >= 2) {
					int next = bannerPager.getCurrentItem() + 1;
					// With three pages and page 2 showing, next becomes 3, which equals the count,
					// so it wraps to 0.
					if (next == count)
						next = 0;
					bannerPager.setCurrentItem(next);
				}
			}
			break;
		}

	}
}

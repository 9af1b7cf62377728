/*
 * Click handler that moves the viewer's pager one page forward.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

class NextPageListener implements android.view.View.OnClickListener
{
    NextPageListener(MediaViewerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        int imageCount;
        if(activity.viewPager == null)
            return;
        imageCount = activity.viewPager.getAdapter().getCount();
        int nCurrent = activity.viewPager.getCurrentItem();
        // Paging stops at the last page. With 3 pages and page 2 shown, nCurrent becomes 3, which
        // is not below 3, so the pager does not move.
        if(imageCount > 1 && ++nCurrent < imageCount)
            activity.viewPager.setCurrentItem(nCurrent);
    }

    final MediaViewerActivity activity;
}

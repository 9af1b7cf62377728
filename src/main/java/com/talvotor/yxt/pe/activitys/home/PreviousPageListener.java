/*
 * Click handler that moves the viewer's pager one page back.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

class PreviousPageListener implements android.view.View.OnClickListener
{
    PreviousPageListener(MediaViewerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        int imageCount;
        if(activity.viewPager == null)
            return;
        imageCount = activity.viewPager.getChildCount();
        int nCurrent = activity.viewPager.getCurrentItem();
        // Paging stops at the first page: on page 0, nCurrent becomes -1, so the pager does not
        // move.
        if(imageCount > 1 && --nCurrent >= 0)
            activity.viewPager.setCurrentItem(nCurrent);
    }

    final MediaViewerActivity activity;
}

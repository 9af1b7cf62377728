/*
 * Click listener for the news screen's share button; it calls shareNews, which prepares the image
 * and opens the share dialog.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final NewsActivity activity;

    ShareClickListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.shareNews();
    }
}

/*
 * Click listener for the news screen's close button; it finishes NewsActivity.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NewsActivity activity;

    CloseClickListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

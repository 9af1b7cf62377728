/*
 * Click listener for the retry button that appears when no category titles loaded. It brings the
 * list container back, hides the error view and starts the title load again; a second failure
 * shows the error view again through buildTabs.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final InfomationMainActivity activity;

    RetryClickListener(InfomationMainActivity infomationMainActivity) {
        this.activity = infomationMainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.listContainer.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
        activity.loadTitles();
    }
}

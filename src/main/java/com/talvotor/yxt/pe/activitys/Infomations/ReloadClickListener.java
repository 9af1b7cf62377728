/*
 * Click listener for the retry button in a category's empty view; it calls reload, which clears
 * the rows and loads the banner and the first page again.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final InfomationListFragment fragment;

    ReloadClickListener(InfomationListFragment infomationListFragment) {
        this.fragment = infomationListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}

/*
 * Runs on a worker thread. It fetches the category titles, stores them in the activity's titles
 * field, and posts ShowTitlesRunnable so the tabs are built on the UI thread; an empty or null
 * result makes buildTabs show the error view.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import com.talvotor.yxt.pe.repository.DocumentService;

class LoadTitlesRunnable
        implements Runnable {
    final InfomationMainActivity activity;

    LoadTitlesRunnable(InfomationMainActivity infomationMainActivity) {
        this.activity = infomationMainActivity;
    }

    @Override
    public void run() {
        activity.titles = DocumentService
                .getInstance().getInfomationsTitles();
        activity.runOnUiThread(new ShowTitlesRunnable(this));
    }
}

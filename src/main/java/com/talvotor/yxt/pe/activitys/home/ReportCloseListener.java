/*
 * Click handler that closes the info report screen by calling finish on it.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

class ReportCloseListener implements android.view.View.OnClickListener
{
    ReportCloseListener(InfoReportActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final InfoReportActivity activity;
}

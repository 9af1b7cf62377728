/*
 * Click handler that builds a report from the form and sends it with ReportSubmitTask.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

import com.talvotor.yxt.pe.beans.UserReport;

class ReportSubmitListener implements android.view.View.OnClickListener
{
    ReportSubmitListener(InfoReportActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        UserReport report = activity.buildReport();
        // When buildReport returns null, nothing is sent.
        if(report != null)
            (new ReportSubmitTask(activity)).execute(new UserReport[] {
                report
            });
    }

    final InfoReportActivity activity;
}

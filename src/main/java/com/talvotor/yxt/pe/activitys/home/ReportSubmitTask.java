/*
 * Saves a user report off the UI thread. onPreExecute shows a submitting message, and
 * doInBackground saves the single report through the report service. onPostExecute hides the
 * loading display, then closes the activity on success or shows a short failure toast.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.UserReport;

class ReportSubmitTask extends AsyncTask
{
    ReportSubmitTask(InfoReportActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected Boolean submitReport(UserReport report[])
    {
        // Only the first report in the array is saved.
        UserReport ur = report[0];
        return Boolean.valueOf(com.talvotor.yxt.pe.repository.SearchReportService.getInstance().saveUserReport(ur));
    }

    protected void onSubmitResult(Boolean result)
    {
        activity.hideLoading();
        if(result.booleanValue())
            activity.finish();
        else
            Toast.makeText(activity, activity.getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
    }

    protected Object doInBackground(Object params[])
    {
        return submitReport((UserReport[])params);
    }

    protected void onPostExecute(Object result)
    {
        onSubmitResult((Boolean)result);
    }

    protected void onPreExecute()
    {
        activity.showMessage(activity.getString(R.string.report_submitting));
    }

    final InfoReportActivity activity;
}

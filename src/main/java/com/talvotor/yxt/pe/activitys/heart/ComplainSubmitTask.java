/*
 * Submits a complaint off the main thread and reports the result. doInBackground posts the first
 * Complain, with the activity's attachment list as it is while the task runs, to the
 * UserDataService.ashx endpoint. onPostExecute then runs on the UI thread, hides the loading view
 * and shows a success or failure toast.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.Complain;
import com.talvotor.yxt.pe.repository.ComplainService;
import com.talvotor.yxt.pe.repository.HttpConnector;

public class ComplainSubmitTask extends AsyncTask<Complain, Integer, Boolean>
{
    public ComplainSubmitTask(final ComplainActiviy activity)
    {
        this.activity = activity;
    }

    final ComplainActiviy activity;

    protected Boolean submitComplain(final Complain... complains)
    {
        final String baseUrl = HttpConnector.getBaseUrl("UserDataService.ashx");
        // Only the first complaint passed to execute is sent; any others are ignored.
        return ComplainService.getInstance().saveComplain(baseUrl, complains[0], activity.attachments);
    }

    protected void onSubmitResult(final Boolean result)
    {
        activity.hideLoading();
        if (result) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.complain_succeed), Toast.LENGTH_LONG).show();
            // The activity finishes only on success, so after a failure the filled form stays open
            // and can be sent again.
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.complain_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Boolean doInBackground(final Complain... params)
    {
        return submitComplain(params);
    }

    @Override
    protected void onPostExecute(final Boolean result)
    {
        onSubmitResult(result);
    }
}

/*
 * Click handler that closes the DetailMonitorCode screen by calling finish on it.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener
{
    FinishOnClickListener(DetailMonitorCode activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final DetailMonitorCode activity;
}

/*
 * Click handler that closes the monitor code screen by calling finish on it.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

class MonitorCloseListener implements android.view.View.OnClickListener
{
    MonitorCloseListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final MonitorCodeActivity activity;
}

/*
 * Click handler that opens MapActivity from the monitor code screen, passing no extras.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.MapActivity;

class OpenMapListener implements android.view.View.OnClickListener
{
    OpenMapListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent it = new Intent(activity, MapActivity.class);
        activity.startActivity(it);
    }

    final MonitorCodeActivity activity;
}

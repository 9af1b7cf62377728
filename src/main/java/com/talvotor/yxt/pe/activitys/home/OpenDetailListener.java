/*
 * Click handler that opens DetailMonitorCode with the current scan result under the key
 * "ScanResultInfo". Without a scan result the click does nothing.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;

class OpenDetailListener implements android.view.View.OnClickListener
{
    OpenDetailListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if(activity.scanResult != null)
        {
            Intent it = new Intent(activity, DetailMonitorCode.class);
            it.putExtra("ScanResultInfo", activity.scanResult);
            activity.startActivity(it);
        }
    }

    final MonitorCodeActivity activity;
}

/*
 * Click handler that opens SearchActivity with the scan result's approval number as the "Filter"
 * extra. Nothing happens until a scan result exists.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements android.view.View.OnClickListener
{
    OpenSearchListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if(activity.scanResult != null)
        {
            Intent it = new Intent();
            it.putExtra("Filter", activity.scanResult.ApprovalNumber);
            it.setClass(activity, SearchActivity.class);
            activity.startActivity(it);
        }
    }

    final MonitorCodeActivity activity;
}

package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Next button: leaves through the activity's exit path.
 */
class OrderExplainNextListener implements OnClickListener
{
    final OrderExplainActivity activity;

    OrderExplainNextListener(OrderExplainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.exitActivity();
    }
}

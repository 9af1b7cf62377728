/*
 * Holds the OrderExplainActivity it was created for and forwards each click to that activity's
 * exitActivity method, as LoginBackListener does.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back button: leaves through the activity's exit path.
 */
class OrderExplainBackListener implements OnClickListener
{
    final OrderExplainActivity activity;

    OrderExplainBackListener(OrderExplainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.exitActivity();
    }
}

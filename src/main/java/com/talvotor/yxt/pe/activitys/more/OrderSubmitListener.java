/*
 * Starts a new OrderSubmitTask on each click; the integer passed to execute is not read by the
 * task.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class OrderSubmitListener implements OnClickListener
{
    final OrderExplainActivity activity;

    OrderSubmitListener(OrderExplainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        new OrderSubmitTask(activity).execute(0);
    }
}

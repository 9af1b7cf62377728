/*
 * Fetches the explanation text from the service and posts it through OrderTextUpdateTask; a null
 * or empty result leaves the current text unchanged.
 */
package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.repository.UserAccountService;

class OrderTextLoadTask implements Runnable
{
    final OrderExplainActivity activity;

    OrderTextLoadTask(OrderExplainActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        String appExplain = UserAccountService.getInstance().getAppExplain();
        if (appExplain != null && appExplain.length() > 0)
        {
            activity.runOnUiThread(new OrderTextUpdateTask(this, appExplain));
        }
    }
}

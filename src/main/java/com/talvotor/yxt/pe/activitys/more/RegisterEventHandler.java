/*
 * Receives SMSSDK callbacks and moves each one onto the UI thread of RegisterOrderActivity as a
 * SmsEventRunnable, which does the actual handling.
 */
package com.talvotor.yxt.pe.activitys.more;

import cn.smssdk.EventHandler;

class RegisterEventHandler extends EventHandler
{

    final RegisterOrderActivity activity;

    RegisterEventHandler(RegisterOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data)
    {
        // The arguments go in the order result, event, data, which is the SmsEventRunnable
        // constructor's order and not the order of afterEvent.
        activity.runOnUiThread(new SmsEventRunnable(this, result, event, data));
    }
}

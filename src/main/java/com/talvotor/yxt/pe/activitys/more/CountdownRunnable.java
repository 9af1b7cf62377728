/*
 * Drives the SMS resend countdown on RegisterOrderActivity. Each run takes one second off the
 * activity's shared countdownSeconds and shows the remaining count on the send-code button. It
 * then reposts itself one second later. When the count reaches zero it re-enables the button
 * instead.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.text.Html;

import java.text.MessageFormat;

import com.talvotor.yxt.pe.R;

class CountdownRunnable
    implements Runnable
{

    final RegisterOrderActivity activity;

    CountdownRunnable(RegisterOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.countdownSeconds--;
        if(activity.countdownSeconds == 0)
        {
            activity.sendCodeButton.setText(Html.fromHtml(activity.getString(R.string.sms_get_code)));
            activity.sendCodeButton.setEnabled(true);
            // Resets to 60, so the next countdown starts from the same value a new activity starts
            // with.
            activity.countdownSeconds = 60;
        } else
        {
            activity.sendCodeButton.setText(Html.fromHtml(MessageFormat.format(activity.getString(R.string.sms_countdown), new Object[] {
                Integer.valueOf(activity.countdownSeconds)
            })));
            activity.sendCodeButton.setEnabled(false);
            RegisterOrderActivity.accessPostDelayed(activity, this, 1000);
        }
    }
}

/*
 * Runs on the UI thread once SMSSDK reports a code as sent. It toasts a confirmation and shows the
 * countdown text with the current countdownSeconds on the send button. It then starts
 * CountdownRunnable.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.text.Html;
import android.widget.Toast;

import java.text.MessageFormat;

import com.talvotor.yxt.pe.R;

class SendCodeSuccessRunnable
    implements Runnable
{

    final RegisterOrderActivity activity;

    SendCodeSuccessRunnable(RegisterOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Toast.makeText(activity, activity.getString(R.string.sms_code_sent), Toast.LENGTH_SHORT).show();
        activity.sendCodeButton.setText(Html.fromHtml(MessageFormat.format(activity.getString(R.string.sms_countdown), new Object[] {
            Integer.valueOf(activity.countdownSeconds)
        })));
        activity.startCountdown();
    }
}

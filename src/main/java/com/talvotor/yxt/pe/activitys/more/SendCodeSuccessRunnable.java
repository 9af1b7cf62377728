package com.talvotor.yxt.pe.activitys.more;

import android.text.Html;
import android.widget.Toast;

import java.text.MessageFormat;

// Referenced classes of package com.talvotor.yxt.pe.activitys.more:
//            RegisterOrderActivity

class SendCodeSuccessRunnable
    implements Runnable
{

    final RegisterOrderActivity activity;

    SendCodeSuccessRunnable(RegisterOrderActivity registerorderactivity)
    {
        activity = registerorderactivity;
    }

    @Override
    public void run()
    {
        Toast.makeText(activity, activity.getString(0x7f0b0113), 0).show();
        // Shows the full countdown value before the first tick.
        activity.sendCodeButton.setText(Html.fromHtml(MessageFormat.format(activity.getString(0x7f0b0114), new Object[] {
            Integer.valueOf(activity.countdownSeconds)
        })));
        // The first decrement is queued at once, so the text moves from 60 to 59 immediately.
        activity.startCountdown();
    }
}

/*
 * Opens the set-reminder screen with no alarm_id extra, unlike the edit listener, which passes one
 * for an existing alarm.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Intent;
import android.view.View;

class OpenSetDrugsRemindClickListener implements View.OnClickListener
{
    OpenSetDrugsRemindClickListener(final TakeDrugsRemindActivity activity)
    {
        this.activity = activity;
    }

    final TakeDrugsRemindActivity activity;

    public void onClick(final View v)
    {
        final Intent intent = new Intent(activity, SetDrugsRemindActivity.class);
        activity.startActivity(intent);
    }
}

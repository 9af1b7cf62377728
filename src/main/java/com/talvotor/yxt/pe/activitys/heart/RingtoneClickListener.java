package com.talvotor.yxt.pe.activitys.heart;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system alarm-sound picker at the alarm's current sound. The picked URI comes back to
 * SetDrugsRemindActivity.onActivityResult under request code 0.
 */
class RingtoneClickListener implements View.OnClickListener {
    final SetDrugsRemindActivity activity;

    RingtoneClickListener(SetDrugsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        // A null URI means no current sound; otherwise the picker starts at the stored one. The
        // alarm type limits the list to alarm sounds.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                activity.alarm.alert == null ? null : Uri.parse(activity.alarm.alert));
        // Request code 0 must match the check in onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}

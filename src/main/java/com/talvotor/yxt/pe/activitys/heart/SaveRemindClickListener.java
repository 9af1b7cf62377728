/*
 * Saves the alarm and closes the screen only when the activity's input check passes. If the check
 * fails, the screen stays open so the input can be corrected.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class SaveRemindClickListener implements View.OnClickListener {
    final SetDrugsRemindActivity activity;

    SaveRemindClickListener(SetDrugsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput(activity)) {
            activity.saveAlarm();
            activity.finish();
        }
    }
}

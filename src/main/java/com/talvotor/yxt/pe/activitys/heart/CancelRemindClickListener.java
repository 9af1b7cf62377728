/*
 * Deletes the current alarm through the activity and then closes that screen, in that order, when
 * the cancel view is clicked.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class CancelRemindClickListener implements View.OnClickListener {
    final SetDrugsRemindActivity activity;

    CancelRemindClickListener(SetDrugsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteAlarm();
        activity.finish();
    }
}

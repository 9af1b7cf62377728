/*
 * Opens the activity's times dialog whenever the repeat option view is clicked, and does nothing
 * else.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class RepeatOptionClickListener implements View.OnClickListener {
    final SetDrugsRemindActivity activity;

    RepeatOptionClickListener(SetDrugsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showTimesDialog();
    }
}

/*
 * Opens a date picker preset to the current moment, not to the alarm's stored start day. The
 * chosen date goes to a StartDayPickListener tied to this listener.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.DatePickerHelper;

import java.util.Calendar;

class StartDayClickListener implements View.OnClickListener {
    final SetDrugsRemindActivity activity;

    StartDayClickListener(SetDrugsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        DatePickerHelper.showDatePicker(activity, 1, today, new StartDayPickListener(StartDayClickListener.this));
    }
}

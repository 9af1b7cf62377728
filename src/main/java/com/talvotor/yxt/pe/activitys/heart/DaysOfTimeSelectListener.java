/*
 * Stores the zero-based position of the chosen spinner entry directly in the activity's alarm as
 * daysOfTime. When the selection is cleared, the earlier value stays as it was.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;
import android.widget.AdapterView;

class DaysOfTimeSelectListener implements AdapterView.OnItemSelectedListener {
    final SetDrugsRemindActivity activity;

    DaysOfTimeSelectListener(SetDrugsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        activity.alarm.daysOfTime = pos;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

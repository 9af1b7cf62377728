/*
 * Forwards a checkbox click on an alarm row to the activity, which enables or disables that alarm.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;
import android.widget.CheckBox;

import com.talvotor.yxt.pe.beans.Alarm;

class AlarmCheckClickListener implements View.OnClickListener
{
    AlarmCheckClickListener(final AlarmCursorAdapter adapter, final Alarm alarm)
    {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    final AlarmCursorAdapter adapter;

    private final Alarm alarm;

    public void onClick(final View view)
    {
        final CheckBox checkBox = (CheckBox) view;
        // The state is read after the click has toggled the box, so it is the new state the user
        // chose.
        final boolean enabled = checkBox.isChecked();
        adapter.activity.setAlarmEnabled(enabled, alarm);
    }
};

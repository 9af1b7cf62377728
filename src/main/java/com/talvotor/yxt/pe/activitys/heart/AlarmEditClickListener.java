/*
 * Opens the set-reminder screen for an existing alarm, passing that alarm's id as the alarm_id
 * extra.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.beans.Alarm;

class AlarmEditClickListener implements View.OnClickListener
{
    AlarmEditClickListener(final AlarmCursorAdapter adapter, final Alarm alarm)
    {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    final AlarmCursorAdapter adapter;

    private final Alarm alarm;

    public void onClick(final View v)
    {
        final Intent intent = new Intent(adapter.activity, SetDrugsRemindActivity.class);
        // This extra is the only difference from the plain open listener, which starts the same
        // screen without one.
        intent.putExtra("alarm_id", alarm.id);
        adapter.activity.startActivity(intent);
    }
}

/*
 * Deletes an alarm row. The alarm is flagged as deleted with a fresh change time and handed to the
 * activity's async persist, then removed from local storage, and the list cursor is refreshed.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

import com.talvotor.yxt.pe.activitys.heart.remind.AlarmHelper;
import com.talvotor.yxt.pe.beans.Alarm;

class AlarmDeleteClickListener implements View.OnClickListener
{
    AlarmDeleteClickListener(final AlarmCursorAdapter adapter, final Alarm alarm)
    {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    final AlarmCursorAdapter adapter;

    private final Alarm alarm;

    public void onClick(final View view)
    {
        alarm.IsDelete = true;
        alarm.ChangedTime = System.currentTimeMillis();
        // Runs before the local delete, so the alarm object handed over already carries the delete
        // flag used for sync.
        adapter.activity.persistAlarmAsync(alarm, adapter.activity); // for sync if delete
        AlarmHelper.deleteAlarm(adapter.activity, alarm.id);
        // The cursor may be null; requery makes the list drop the deleted row.
        if (adapter.activity.alarmCursor != null)
            adapter.activity.alarmCursor.requery();
    }
};

/*
 * Sends one alarm to the reminder service for the logged-in user. When there is no user or the
 * service reports failure, the alarm goes into the activity's cache instead. AlarmSyncRunnable
 * later calls uploadCachedAlarms on the activity to retry the cached alarms.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Context;

import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.repository.MedicineReminderService;

class AlarmUploadRunnable implements Runnable
{
    AlarmUploadRunnable(final TakeDrugsRemindActivity activity, final Context context, final Alarm alarm)
    {
        this.activity = activity;
        this.context = context;
        this.alarm = alarm;
    }

    final TakeDrugsRemindActivity activity;

    private final Context context;

    private final Alarm alarm;

    public void run()
    {
        final User user = UserSession.getUserInfo(context);
        // A missing user counts as a failed save, so the alarm is still cached.
        boolean alarmSaved = user != null ? MedicineReminderService.getInstance().saveReminder(alarm, user.UID) : false;
        if (!alarmSaved)
            activity.saveAlarmToCache(alarm, context);
    }
}

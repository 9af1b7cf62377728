/*
 * Syncs medicine reminders while the network is available. It first uploads alarms left cached by
 * failed uploads. Then, for a logged-in user, it fetches reminders changed since the activity's
 * lastChangedTime, saves each one locally and posts AlarmSyncDoneRunnable. Nothing reaches the UI
 * when the device is offline, no user is found, or the server returns a null or empty list.
 */
package com.talvotor.yxt.pe.activitys.heart;

import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmHelper;
import com.talvotor.yxt.pe.repository.MedicineReminderService;
import com.talvotor.yxt.pe.util.NetworkChecker;

import java.util.Date;
import java.util.List;

class AlarmSyncRunnable implements Runnable
{
    AlarmSyncRunnable(final TakeDrugsRemindActivity activity)
    {
        this.activity = activity;
    }

    final TakeDrugsRemindActivity activity;

    public void run()
    {
        boolean isOnline = NetworkChecker.isNetworkAvailable(activity);
        if (!isOnline) {
            return;
        }
        // The cached upload runs before the fetch, and it still runs when no user is found below.
        activity.uploadCachedAlarms(activity);
        final User user = UserSession.getUserInfo(activity);
        if (user != null) {
            final Date since = new Date(activity.lastChangedTime);
            final List<Alarm> alarms = MedicineReminderService.getInstance().getReminders(user.UID, since);
            if (alarms!=null&&alarms.size()>0) {
                for (Alarm alarm : alarms) {
                    AlarmHelper.saveAlarm(activity, alarm);
                }
                // Goes through runOnUiThread because the toast and the list reload touch views.
                activity.runOnUiThread(new AlarmSyncDoneRunnable(this));
            }
        }
    }
};

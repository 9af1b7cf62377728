/*
 * Background job that uploads one alarm for the signed-in user. When the service reports that the
 * save failed, it keeps the alarm in the activity's local cache instead. With no user session it
 * does nothing, so the alarm is neither sent nor cached.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Context;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;

class SaveAlarmTask implements Runnable {
    final SetDrugsRemindActivity activity;
    private final Context context;
    private final Alarm alarm;

    SaveAlarmTask(SetDrugsRemindActivity activity, Context context, Alarm alarm) {
        this.activity = activity;
        this.context = context;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        User user = UserSession.getUserInfo(context);
        if (user != null) {

            MedicineReminderService service = MedicineReminderService.getInstance();
            //保存失败时先缓存到本地
            if (!service.saveReminder(alarm, user.UID)) {
                activity.saveAlarmToCache(alarm, context);
            }
        }
    }
}

/*
 * Runs off the main thread to upload one medicine box for the signed-in user. When the service
 * reports failure, it caches the box through the add screen's saveMedicineBoxLocally. Without a
 * user session, it opens the login screen with request 701, and the add screen closes unless that
 * login returns RESULT_OK.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Context;
import android.content.Intent;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;

class SaveMedicineBoxTask implements Runnable {
    final MedicineBoxAddActivity activity;
    private final Context context;
    private final MedicineBox box;

    SaveMedicineBoxTask(MedicineBoxAddActivity activity, Context context, MedicineBox box) {
        this.activity = activity;
        this.context = context;
        this.box = box;
    }

    @Override
    public void run() {
        User user = UserSession.getUserInfo(context);
        if (user != null) {

            MedicineReminderService service = MedicineReminderService.getInstance();
            //保存失败时先缓存到本地
            if (!service.saveMedicineBox(box, user.UID)) {
                activity.saveMedicineBoxLocally(box, context);
            }
        } else {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(loginIntent, 701);
        }
    }
}

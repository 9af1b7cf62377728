/*
 * Calls AlarmHelper.updateNextAlarm and then MedicineBoxStore.notifyExpiringMedicines. Each gets
 * the application context instead of the splash activity, so neither keeps a reference to the
 * splash screen.
 */
package com.talvotor.yxt.pe.activitys;

import com.talvotor.yxt.pe.activitys.heart.medicinebox.MedicineBoxStore;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmHelper;

class SplashStartupTask implements Runnable {
    SplashStartupTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void run() {
        AlarmHelper.updateNextAlarm(activity.getApplicationContext());

        MedicineBoxStore.notifyExpiringMedicines(activity.getApplicationContext());
    }
}

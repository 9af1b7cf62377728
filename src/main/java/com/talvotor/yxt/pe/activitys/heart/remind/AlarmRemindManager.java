package com.talvotor.yxt.pe.activitys.heart.remind;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one partial wake lock from the moment an alarm fires (AlarmReceiver) until the alarm
 * service stops, so the CPU stays awake while the reminder rings.
 */
public class AlarmRemindManager {
    private static PowerManager.WakeLock wakeLock;

    /**
     * Acquires the lock unless it is already held; the second call from AlarmService keeps it.
     */
    public static void acquire(Context context) {
        // The null check makes a repeat acquire do nothing, so a single release ends the lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "yxt:AlarmRemind");
            wakeLock.acquire();
        }
    }

    public static void release() {
        // Release without an acquire does nothing; clearing the field gives the next alarm a fresh
        // lock.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}

/*
 * Runs on the UI thread after a sync has saved alarms from the server. It shows a short toast
 * saying new server data is being updated, then reloads the alarm list.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.widget.Toast;

class AlarmSyncDoneRunnable implements Runnable
{
    AlarmSyncDoneRunnable(final AlarmSyncRunnable syncTask)
    {
        this.syncTask = syncTask;
    }

    final AlarmSyncRunnable syncTask;

    public void run()
    {
        Toast.makeText(syncTask.activity, "发现服务器存在新数据，正在更新....", Toast.LENGTH_SHORT).show();
        syncTask.activity.loadAlarms();
    }
}

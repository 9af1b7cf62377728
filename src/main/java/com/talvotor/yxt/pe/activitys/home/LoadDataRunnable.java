/*
 * Runs the viewer's createData and reports through its handler: message 0 goes out before the work
 * starts, then message 1 carries the result in obj.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.Message;

class LoadDataRunnable implements Runnable
{
    LoadDataRunnable(MediaViewerActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handler.sendEmptyMessage(0);
        Object data = activity.createData();
        Message msg = new Message();
        msg.what = 1;
        msg.obj = data;
        activity.handler.sendMessage(msg);
    }

    final MediaViewerActivity activity;
}

/*
 * Shows the message of a failed RegisterTask registration as a short toast on the task's activity.
 * It runs on the UI thread, where toasts are shown.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.Toast;

import com.talvotor.yxt.pe.beans.RegisterException;

class RegisterFailRunnable
    implements Runnable
{

    private final RegisterException exception;
    final RegisterTask task;

    RegisterFailRunnable(RegisterTask registertask, RegisterException registerexception)
    {
        task = registertask;
        exception = registerexception;
    }

    @Override
    public void run()
    {
        Toast.makeText(task.activity, exception.message, Toast.LENGTH_SHORT).show();
    }
}

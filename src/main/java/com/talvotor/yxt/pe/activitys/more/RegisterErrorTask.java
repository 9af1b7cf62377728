/*
 * Shows, as a short toast on the registering activity, the message carried by the
 * RegisterException that AccountRegisterTask caught; AccountRegisterTask posts it to the UI
 * thread.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.Toast;

import com.talvotor.yxt.pe.beans.RegisterException;

class RegisterErrorTask implements Runnable {
    private final RegisterException exception;
    final AccountRegisterTask task;

    RegisterErrorTask(AccountRegisterTask task, RegisterException exception) {
        this.task = task;
        this.exception = exception;

    }

    @Override
    public void run() {
        Toast.makeText(task.activity, exception.message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Runs on the UI thread with the User returned by AccountRegisterTask's registration call and
 * reports the outcome.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;

class RegisterSuccessTask implements Runnable {
    final AccountRegisterTask task;
    private final User user;

    RegisterSuccessTask(AccountRegisterTask task, User user) {
        this.task = task;
        this.user = user;

    }

    @Override
    public void run() {
        // A null user counts as failure: only a non-null user is saved to UserSession before the
        // success toast and finish(); otherwise a failure toast shows and the activity stays open.
        if (user != null) {
            UserSession.saveUserInfo(user, task.activity);
            Toast.makeText(task.activity, task.activity.getString(R.string.toastRegSuccess),
                    Toast.LENGTH_SHORT).show();
            task.activity.finish();
        } else {
            Toast.makeText(task.activity, task.activity.getString(R.string.toastRegFail),
                Toast.LENGTH_SHORT).show();
        }
    }
}

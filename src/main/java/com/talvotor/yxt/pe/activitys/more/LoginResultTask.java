/*
 * Runs on the UI thread with the outcome of LoginTask: a non-null user is saved to the session, a
 * success toast shown and the activity finished with RESULT_OK; a null user only shows a failure
 * toast.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Activity;
import android.widget.Toast;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;

class LoginResultTask implements Runnable
{
    final LoginTask task;
    private final User user;

    LoginResultTask(LoginTask task, User user)
    {
        this.task = task;
        this.user = user;
    }

    public void run()
    {
        if (user != null)
        {
            // The session is written before finishing, so it already holds the user when the
            // caller receives RESULT_OK.
            UserSession.saveUserInfo(user, task.activity);
            Toast.makeText(task.activity, "登录成功!", Toast.LENGTH_SHORT).show();
            task.activity.setResult(Activity.RESULT_OK);
            task.activity.finish();
        }
        else
        {
            Toast.makeText(task.activity, "登录失败!", Toast.LENGTH_SHORT).show();
        }
    }
}

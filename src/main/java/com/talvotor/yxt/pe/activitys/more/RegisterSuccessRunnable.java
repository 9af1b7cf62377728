/*
 * Finishes a registration on the UI thread with the user that RegisterTask got back. A non-null
 * user is saved through UserSession and announced with a toast; then OrderExplainActivity starts
 * and the registration screen finishes. A null user only shows the failure toast and leaves the
 * form open.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.content.Intent;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;

class RegisterSuccessRunnable
    implements Runnable
{

    final RegisterTask task;
    private final User user;

    RegisterSuccessRunnable(RegisterTask registertask, User user1)
    {
        task = registertask;
        user = user1;
    }

    @Override
    public void run()
    {
        if(user != null)
        {
            UserSession.saveUserInfo(user, task.activity);
            Toast.makeText(task.activity, task.activity.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(task.activity, OrderExplainActivity.class);
            task.activity.startActivity(intent);
            task.activity.finish();
            return;
        } else
        {
            Toast.makeText(task.activity, task.activity.getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}

/*
 * Handles the outcome of UserSaveTask on the UI thread: on success it stores activity.user in the
 * session, reports RESULT_OK, hides the upload button and finishes; on failure it only shows a
 * toast.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;

class UserSaveResultTask implements Runnable
{
    final UserSaveTask task;
    private final boolean success;

    UserSaveResultTask(UserSaveTask task, boolean success)
    {
        this.task = task;
        this.success = success;
    }

    public void run()
    {
        if (success)
        {
            // UserSaveTask may have replaced activity.user with the server copy, so that copy is
            // what gets stored.
            UserSession.saveUserInfo(task.activity.user, task.activity);
            task.activity.setResult(Activity.RESULT_OK);
            task.activity.uploadButton.setEnabled(false);
            task.activity.uploadButton.setVisibility(View.GONE);
            task.activity.finish();
        }
        else
        {
            Toast.makeText(task.activity, task.activity.getString(R.string.ui_failed), Toast.LENGTH_SHORT).show();
        }
    }
}

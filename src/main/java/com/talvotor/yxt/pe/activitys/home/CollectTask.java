/*
 * Adds or removes the viewer's collect record off the UI thread, then updates the activity's
 * collect button. doInBackground passes the single Collect to toggleCollect, and onPostExecute
 * hands the result to onCollectResult on the UI thread. The addCollect flag, which the caller sets
 * before execute, picks whether the button ends up showing collected or not.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;

class CollectTask extends AsyncTask
{
    CollectTask(MediaViewerActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Only the first array element is used. It is returned when the save succeeds. The method
     * returns null on a failed save, and also when no user is logged in; in that case it opens the
     * login screen with request code 701.
     */
    protected Collect toggleCollect(Collect collects[])
    {
        User user = UserSession.getUserInfo(activity);
        if(user != null)
        {
            if(com.talvotor.yxt.pe.repository.CollectService.getInstance().saveCollect(collects[0], user.UID))
                return collects[0];
        } else
        {
            Intent it = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(it, 701);
        }
        return null;
    }

    protected void onCollectResult(Collect collect)
    {
        if(collect != null)
        {
            if(collect.addCollect)
            {
                activity.collectButton.setTag(Boolean.valueOf(true));
                activity.collectButton.setText(activity.getString(R.string.collected));
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.collect_success), Toast.LENGTH_LONG).show();
            } else
            {
                activity.collectButton.setTag(Boolean.valueOf(false));
                activity.collectButton.setText(activity.getString(R.string.collect));
                activity.collect.id = -1;
            }
        } else
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.collect_failed), Toast.LENGTH_LONG).show();
        }
    }

    protected Object doInBackground(Object params[])
    {
        return toggleCollect((Collect[])params);
    }

    protected void onPostExecute(Object result)
    {
        onCollectResult((Collect)result);
    }

    final MediaViewerActivity activity;
}

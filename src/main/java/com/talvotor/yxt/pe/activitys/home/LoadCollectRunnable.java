/*
 * Checks whether the logged-in user already has a collect record for the viewer's item. It then
 * passes the list it got to UpdateCollectStateRunnable, run on the UI thread.
 */
package com.talvotor.yxt.pe.activitys.home;

import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;

import java.util.List;

class LoadCollectRunnable implements Runnable
{
    LoadCollectRunnable(MediaViewerActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Nothing happens when there is no item or no logged-in user.
        if(activity.collect != null)
        {
            User user = UserSession.getUserInfo(activity);
            if(user != null)
            {
                List collects = com.talvotor.yxt.pe.repository.CollectService.getInstance().getCollects(user.UID, activity.collect.medId);
                activity.runOnUiThread(new UpdateCollectStateRunnable(this, collects));
            }
        }
    }

    final MediaViewerActivity activity;
}

/*
 * Saves a favourite's changed state to the collect service in the background for the logged-in
 * user. It returns the item on success and null on failure or when no user is found. Without a
 * user it also starts LoginActivity for a result with request code 701. On success, back on the UI
 * thread, the swipe list closes any opened rows.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Intent;
import android.os.AsyncTask;

import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.repository.CollectService;

public class RemoveCollectTask extends AsyncTask<Collect, Integer, Collect>
{
    public RemoveCollectTask(final MyCollectActivity activity)
    {
        this.activity = activity;
    }

    final MyCollectActivity activity;

    protected Collect removeCollect(final Collect... params)
    {
        final User user = UserSession.getUserInfo(activity);
        if (user != null) {
            // The click listener clears addCollect first, so this save records the removal.
            final boolean succeed = CollectService.getInstance().saveCollect(params[0], user.UID);
            return succeed ? params[0] : null;
        } else {
            final Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 701);
            return null;
        }
    }

    protected void onCollectRemoved(final Collect collect)
    {
        // On failure, the row already dropped from the adapter is not put back here.
        if (collect != null && activity.collectList != null) {
            activity.collectList.closeOpenedItems();
        }
    }

    @Override
    protected Collect doInBackground(final Collect... params)
    {
        return removeCollect(params);
    }

    @Override
    protected void onPostExecute(final Collect collect)
    {
        onCollectRemoved(collect);
    }
}

/*
 * Loads the logged-in user's favourites in the background and shows them in the activity's list.
 * Without a user it starts LoginActivity for a result with request code 701 and returns null. Back
 * on the UI thread it hides the loading view. A non-null result gets a new CollectAdapter, which
 * replaces the activity's adapter and is set on the list.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Intent;
import android.os.AsyncTask;

import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.repository.CollectService;

import java.util.List;

public class LoadCollectsTask extends AsyncTask<Integer, Integer, List>
{
    final MyCollectActivity activity;
    
    public LoadCollectsTask(final MyCollectActivity activity)
    {
        this.activity = activity;
    }
    
    protected List loadCollects(final Integer... params)
    {
        List collects= null;
        final User user = UserSession.getUserInfo(activity);
        if (user != null)
            collects = CollectService.getInstance().getCollects(user.UID, null);
        else {
            final Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 701);
        }
        return collects;
    }
    
    protected void onCollectsLoaded(final List collects)
    {
        activity.hideLoading();
        // A null result leaves the list with whatever adapter it already had.
        if (collects != null) {
            activity.adapter = new CollectAdapter(activity);
            activity.adapter.setData(collects);
            activity.collectList.setAdapter(activity.adapter);
        }
    }
    
    @Override
    protected List doInBackground(final Integer... params)
    {
        return loadCollects(params);
    }
    
    @Override
    protected void onPostExecute(final List collects)
    {
        onCollectsLoaded(collects);
    }
}

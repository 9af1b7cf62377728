/*
 * Places an order for the stored session user off the UI thread; on success it marks the
 * explanation as read for that UID and finishes the activity, and on failure it does nothing
 * visible.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.AsyncTask;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

class OrderSubmitTask extends AsyncTask<Integer, Integer, Boolean>
{
    final OrderExplainActivity activity;

    OrderSubmitTask(OrderExplainActivity activity)
    {
        this.activity = activity;
    }

    protected Boolean doInBackground(Integer... params)
    {
        User user = UserSession.getUserInfo(activity);
        // Without a stored user there is no UID to order for, which counts as a failure.
        return user != null && UserAccountService.getInstance().placeYxtOrder(user.UID);
    }

    protected void onPostExecute(Boolean ok)
    {
        if (ok)
        {
            // The user is read from the session again here because doInBackground hands over only
            // the boolean result.
            User user = UserSession.getUserInfo(activity);
            if (user != null)
            {
                UserSession.saveExplainRead(true, user.UID, activity);
            }
            activity.finish();
        }
    }
}

/*
 * Loads the profile: reads the session user for its UID, fetches the current record from the
 * service, saves it back to the session and posts UserInfoRefreshTask.
 */
package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.repository.UserAccountService;

class UserLoadTask implements Runnable
{
    final UserInfoActivity activity;

    UserLoadTask(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.user = UserSession.getUserInfo(activity);
        if (activity.user != null)
        {
            activity.user = UserAccountService.getInstance().getUserInfo(activity.user.UID);
        }
        // Null here both when no one is logged in and when the fetch fails; activity.user is then
        // left null and the fields are not filled.
        if (activity.user != null)
        {
            UserSession.saveUserInfo(activity.user, activity);
            activity.runOnUiThread(new UserInfoRefreshTask(this));
        }
    }
}

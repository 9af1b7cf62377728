package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

/**
 * Background job that uploads the profile and avatar file.
 */
class UserSaveTask implements Runnable
{
    final UserInfoActivity activity;

    UserSaveTask(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        boolean result = UserAccountService.getInstance().setUserInfo(activity.user, activity.avatarFile);
        if(result && activity.user != null)
        {
            // After a successful upload the user is fetched again, so the copy saved later holds
            // server values.
            // If that fetch fails, the edited copy just saved is kept instead.
            User saved = UserAccountService.getInstance().getUserInfo(activity.user.UID);
            if(saved != null)
                activity.user = saved;
        }
        // Posted even on failure so the UI can report it.
        activity.runOnUiThread(new UserSaveResultTask(this, result));
    }
}

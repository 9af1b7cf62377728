package com.talvotor.yxt.pe.activitys.more;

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
            activity.user = UserAccountService.getInstance().getUserInfo(activity.user.UID);
        }
        // Posted even on failure so the UI can report it.
        activity.runOnUiThread(new UserSaveResultTask(this, result));
    }
}

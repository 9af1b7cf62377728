/*
 * Forwards each click to saveUserInfo on the UserInfoActivity it holds.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class UserInfoSaveListener implements OnClickListener
{
    final UserInfoActivity activity;

    UserInfoSaveListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.saveUserInfo();
    }
}

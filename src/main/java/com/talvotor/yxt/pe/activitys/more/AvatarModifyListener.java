/*
 * Opens the avatar source dialog on the UserInfoActivity it holds whenever the avatar control is
 * clicked.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class AvatarModifyListener implements OnClickListener
{
    final UserInfoActivity activity;

    AvatarModifyListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.showAvatarDialog(activity);
    }
}

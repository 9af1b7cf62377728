/*
 * Closes the user info screen by finishing its activity when the close control is clicked.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class UserInfoCloseListener implements OnClickListener
{
    final UserInfoActivity activity;

    UserInfoCloseListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

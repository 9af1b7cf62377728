package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Leaves the login screen through the activity's exit path.
 */
class LoginSwitchListener implements OnClickListener
{
    final LoginActivity activity;

    LoginSwitchListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.exitActivity();
    }
}

/*
 * Leaves the login screen through the activity's own exitActivity method on each back click.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class LoginBackListener implements OnClickListener
{
    final LoginActivity activity;

    LoginBackListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.exitActivity();
    }
}

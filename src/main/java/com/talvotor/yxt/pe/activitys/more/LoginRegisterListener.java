/*
 * Starts RegisterOrderActivity from the login screen without finishing the login activity, so it
 * stays on the back stack beneath it.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class LoginRegisterListener implements OnClickListener
{
    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, RegisterOrderActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Positive button of the logout confirmation: clears the stored session user, then finishes the
 * user info activity with RESULT_OK so its caller receives a result.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;

class LogoutConfirmListener implements OnClickListener
{
    final LogoutDialogListener listener;
    private final Builder builder;

    LogoutConfirmListener(LogoutDialogListener listener, Builder builder)
    {
        this.listener = listener;
        this.builder = builder;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The cast gives the null argument the static type User for the saveUserInfo call.
        UserSession.saveUserInfo((User) null, listener.activity);
        listener.activity.setResult(Activity.RESULT_OK);
        listener.activity.finish();
    }
}

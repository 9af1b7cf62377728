/*
 * Background login step: authenticates with the service, stores the user's order status as the
 * explain-read flag for that UID, then posts LoginResultTask to the UI thread.
 */
package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

class LoginTask implements Runnable
{
    final LoginActivity activity;

    LoginTask(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.showLoading();
        User user = UserAccountService.getInstance().login(activity.username, activity.password);
        if (user != null)
        {
            // Queried only after a successful login because it needs the UID; the returned boolean
            // is stored unchanged.
            boolean status = UserAccountService.getInstance().getProductOrderStatus(user.UID);
            if (status)
            {
                UserSession.saveExplainRead(true, user.UID, activity);
            }
            else
            {
                UserSession.saveExplainRead(false, user.UID, activity);
            }
        }
        activity.hideLoading();
        // A null user is passed on as well, and LoginResultTask turns it into the failure toast.
        activity.runOnUiThread(new LoginResultTask(this, user));
    }
}

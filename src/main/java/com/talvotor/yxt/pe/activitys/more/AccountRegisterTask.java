package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.beans.RegisterException;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

/**
 * Registers the phone typed on RegisterActivity as the user name with its password, binding no
 * mobile phone (UserAccountService.register); RegisterTask is the SMS-verified registration.
 */
class AccountRegisterTask implements Runnable {
    final RegisterActivity activity;

    AccountRegisterTask(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void run() {
        try {
            activity.showLoading();
            User user = UserAccountService.getInstance()
                    .register(activity.phone, activity.password);
            // Loading is hidden on both paths before the outcome is posted.
            activity.hideLoading();
            // The task itself is passed, so the success handler reaches the activity through it.
            activity.runOnUiThread(new RegisterSuccessTask(this, user));
        } catch (RegisterException e) {
            activity.hideLoading();
            activity.runOnUiThread(new RegisterErrorTask(this, e));
        }
    }
}

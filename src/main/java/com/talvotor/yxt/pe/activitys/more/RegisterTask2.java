package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.beans.RegisterException;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

class RegisterTask2 implements Runnable {
    final RegisterActivity activity;

    RegisterTask2(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void run() {
        try {
            activity.showLoading();
            User user = UserAccountService.getInstance()
                    .register(activity.phone, activity.password);
            activity.hideLoading();
            activity.runOnUiThread(new RegisterSuccessTask(this, user));
        } catch (RegisterException e) {
            activity.hideLoading();
            activity.runOnUiThread(new RegisterErrorTask(this, e));
        }
    }
}

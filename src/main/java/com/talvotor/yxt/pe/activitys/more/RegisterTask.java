/*
 * Background job that registers the account, password and phone through UserAccountService and
 * hands the outcome to the UI thread. A returned user, even null, goes to RegisterSuccessRunnable,
 * and a RegisterException goes to RegisterFailRunnable.
 */
package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.beans.RegisterException;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

class RegisterTask
    implements Runnable
{

    final RegisterOrderActivity activity;
    private final String account;
    private final String password;
    private final String mobilePhone;

    RegisterTask(RegisterOrderActivity activity, String account, String password,
            String mobilePhone)
    {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.mobilePhone = mobilePhone;
    }

    @Override
    public void run()
    {
        try
        {
            // showLoading and hideLoading are called from this worker thread. hideLoading runs on
            // both paths before the result is posted, so the indicator is gone before any toast
            // appears.
            activity.showLoading();
            User user = UserAccountService.getInstance().registerWithPhone(account, password, mobilePhone);
            activity.hideLoading();
            activity.runOnUiThread(new RegisterSuccessRunnable(this, user));
        }
        catch(RegisterException registerexception)
        {
            activity.hideLoading();
            activity.runOnUiThread(new RegisterFailRunnable(this, registerexception));
        }
    }
}

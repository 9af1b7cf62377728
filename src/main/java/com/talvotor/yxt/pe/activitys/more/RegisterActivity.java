package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;

import com.talvotor.yxt.pe.activitys.BaseActivity;

/**
 * Holds the phone and password typed in; registration runs on a background thread so the UI is
 * never blocked.
 */
public class RegisterActivity extends BaseActivity
{

    String password;
    String phone;

    public RegisterActivity()
    {
    }

    final void startRegister()
    {
        (new Thread(new AccountRegisterTask(this))).start();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f03000d);
        findViewById(0x7f0a0062).setOnClickListener(new RegisterCloseListener(this));
        findViewById(0x7f0a0043).setOnClickListener(new RegisterSubmitListener(this));
    }

}

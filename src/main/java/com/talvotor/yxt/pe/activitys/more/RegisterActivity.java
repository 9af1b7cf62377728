/*
 * Plain registration screen. It wires the back button to RegisterCloseListener and the register
 * button to RegisterSubmitListener. startRegister runs AccountRegisterTask on a new thread, beside
 * the package-visible phone and password fields.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;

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
        setContentView(R.layout.activity_register);
        findViewById(R.id.register_btnBack).setOnClickListener(new RegisterCloseListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new RegisterSubmitListener(this));
    }

}

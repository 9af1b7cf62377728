package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.view.KeyEvent;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;

public class LoginActivity extends BaseActivity
{

    String password;
    private long lastClickTime;
    String username;

    public LoginActivity()
    {
        lastClickTime = 0L;
    }

    final void login()
    {
        (new Thread(new LoginTask(this))).start();
    }

    protected void exitActivity()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030008);
        findViewById(0x7f0a0042).setOnClickListener(new LoginBackListener(this));
        findViewById(0x7f0a0043).setOnClickListener(new LoginRegisterListener(this));
        findViewById(0x7f0a0046).setOnClickListener(new LoginSubmitListener(this));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // Key code 4 is the Back key; it is consumed here and only finishes the screen, and every
        // other key is reported as unhandled.
        if(i == 4)
        {
            exitActivity();
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // If a user is already saved when the screen returns to the foreground, report success to
        // the caller and close without showing the form.
        if(UserSession.getUserInfo(this) != null)
        {
            setResult(-1);
            finish();
        }
    }

}

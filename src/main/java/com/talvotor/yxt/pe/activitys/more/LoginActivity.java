/*
 * Login screen that leaves as soon as a user is known. On each onResume it asks UserSession for
 * stored user info, and if there is some it returns RESULT_OK and finishes. The back, register and
 * login buttons go to their own listeners. login runs LoginTask on a new thread, so that work
 * stays off the UI thread.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;

public class LoginActivity extends BaseActivity
{

    /**
     * Package-visible and never assigned in this class itself.
     */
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
        setContentView(R.layout.activity_login);
        findViewById(R.id.login_btnBack).setOnClickListener(new LoginBackListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new LoginRegisterListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new LoginSubmitListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // The Back key is consumed here and only finishes the screen, and every other key is
        // reported as unhandled.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitActivity();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This runs on every return to the screen. User info saved elsewhere while the screen was
        // hidden therefore also closes it with RESULT_OK.
        if(UserSession.getUserInfo(this) != null)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}

/*
 * Reads the username and password fields, trims them into the activity's fields and validates them
 * before starting login.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;

class LoginSubmitListener implements OnClickListener
{
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        EditText usernameEdit = (EditText) activity.findViewById(R.id.phone_number);
        EditText passwordEdit = (EditText) activity.findViewById(R.id.password);
        activity.username = usernameEdit.getText().toString().trim();
        activity.password = passwordEdit.getText().toString().trim();

        activity.username = usernameEdit.getText().toString().trim();
        activity.password = passwordEdit.getText().toString().trim();
        // Checks run in order and only the first failing one shows a toast: an empty username,
        // then a password shorter than 6 characters after trimming; for example " abc12 " trims to
        // 5 characters and is rejected.
        if (activity.username.length() < 1)
        {
            Toast.makeText(activity, activity.getString(R.string.ui_for_username), Toast.LENGTH_SHORT).show();
        }
        else if (activity.password.length() < 6)
        {
            Toast.makeText(activity, activity.getString(R.string.ui_for_password), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // LoginTask reads activity.username and activity.password, so both must be set, as
            // above, before login() is called.
            activity.login();
        }
    }
}

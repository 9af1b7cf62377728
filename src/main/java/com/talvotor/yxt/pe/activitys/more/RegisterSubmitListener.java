/*
 * Reads the phone number and password fields, trims them into the activity's fields and validates
 * them before starting registration.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;

class RegisterSubmitListener implements OnClickListener
{
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        EditText phoneNumberEdit = (EditText) activity.findViewById(R.id.phone_number);
        EditText passwordEdit = (EditText) activity.findViewById(R.id.password);
        activity.phone = phoneNumberEdit.getText().toString().trim();
        activity.password = passwordEdit.getText().toString().trim();

        // Checks run in order and only the first failure shows a toast: an empty phone number,
        // then a password under 6 characters after trimming, such as "12345"; the username message
        // string is reused for the phone check.
        if (activity.phone.length() < 1)
        {
            Toast.makeText(activity, activity.getString(R.string.ui_for_username), Toast.LENGTH_SHORT).show();
        }
        else if (activity.password.length() < 6)
        {
            Toast.makeText(activity, activity.getString(R.string.ui_for_password), Toast.LENGTH_SHORT).show();
        }
        else
        {
            activity.startRegister();
        }
    }
}

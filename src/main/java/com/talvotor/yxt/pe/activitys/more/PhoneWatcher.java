/*
 * Watches the phone field and shows the upload button once its text differs from the loaded user's
 * phone number.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneWatcher implements TextWatcher
{
    final UserInfoActivity activity;

    PhoneWatcher(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    public void afterTextChanged(Editable s)
    {
        if (activity.user != null)
        {
            // Unlike the other field watchers this comparison is not trimmed, so adding a trailing
            // space counts as a change; a null stored number counts as changed on any edit.
            if (activity.user.MobilePhoneNumber == null ||
                    !activity.user.MobilePhoneNumber.equals(activity.phoneInput.getText().toString()))
            {
                activity.uploadButton.setEnabled(true);
                activity.uploadButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

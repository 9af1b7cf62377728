package com.talvotor.yxt.pe.activitys.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the upload button once the phone text differs from the stored number.
 */
class PhoneWatcher implements TextWatcher
{
    final UserInfoActivity activity;

    PhoneWatcher(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
    {

    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
    {

    }

    public void afterTextChanged(Editable arg0)
    {
        if (activity.user != null)
        {
            // Compared exactly, without trimming, so whitespace changes count; a null stored
            // number always counts.
            if (activity.user.MobilePhoneNumber == null ||
                    !activity.user.MobilePhoneNumber.equals(activity.phoneInput.getText().toString()))
            {
                activity.uploadButton.setEnabled(true);
                activity.uploadButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Watches the QQ field and shows the upload button once its text differs from the loaded user's QQ
 * value.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class QqWatcher implements TextWatcher
{
    final UserInfoActivity activity;

    QqWatcher(UserInfoActivity activity)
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
            // Both sides are trimmed, so spaces at either end are ignored, and a null stored value
            // counts as changed on any edit; the button stays shown even if the text is reverted.
            if (activity.user.QQ == null ||
                    !activity.user.QQ.trim().equals(activity.qqInput.getText().toString().trim()))
            {
                activity.uploadButton.setEnabled(true);
                activity.uploadButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Watches the nickname field and shows the upload button once its text differs from the loaded
 * user's FullName.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FullNameWatcher implements TextWatcher
{
    final UserInfoActivity activity;

    FullNameWatcher(UserInfoActivity activity)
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
            // Both values are trimmed before comparing, so spaces at either end are ignored, while
            // a null FullName counts as changed on any edit; nothing here hides the button again
            // if the text goes back.
            if (activity.user.FullName == null ||
                    !activity.user.FullName.trim().equals(activity.nickNameInput.getText().toString().trim()))
            {
                activity.uploadButton.setEnabled(true);
                activity.uploadButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Opens the gender picker and passes a GenderPickedCallback that reaches the activity back through
 * this listener.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvotor.yxt.pe.widget.time.GenderPickerHelper;

class GenderPickClickListener implements OnClickListener
{
    final UserInfoActivity activity;

    GenderPickClickListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        GenderPickerHelper.showGenderPicker(activity, new GenderPickedCallback(this));
    }
}

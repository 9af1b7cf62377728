package com.talvotor.yxt.pe.activitys.more;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.talvotor.yxt.pe.UserSession;

/**
 * Stores the push checkbox state whenever the watched option changes, whatever this button's own
 * value.
 */
class SettingOptionListener implements OnCheckedChangeListener
{
    final SettingActivity activity;

    SettingOptionListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        UserSession.saveRemindStatus(activity.pushCheckBox.isChecked(), activity);
    }
}

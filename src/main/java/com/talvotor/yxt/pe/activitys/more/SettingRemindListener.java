/*
 * Persists the remind setting through UserSession, reading the state from the activity's
 * remindCheckBox field instead of the callback's isChecked argument.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.talvotor.yxt.pe.UserSession;

/**
 * Stores the medication remind checkbox state whenever it changes.
 */
class SettingRemindListener implements OnCheckedChangeListener
{
    final SettingActivity activity;

    SettingRemindListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        UserSession.saveRemindStatus(activity.remindCheckBox.isChecked(), activity);
    }
}

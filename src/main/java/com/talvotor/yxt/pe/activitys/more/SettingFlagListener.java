package com.talvotor.yxt.pe.activitys.more;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.talvotor.yxt.pe.UserSession;

/**
 * Stores the helper flag on every toggle.
 */
class SettingFlagListener implements OnCheckedChangeListener
{
    final SettingActivity activity;

    SettingFlagListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        UserSession.setVoiceInput(isChecked);
        // Only unchecking stops the helper; checking just enables it for later.
        if (!isChecked)
        {
            activity.stopHelper();
        }
    }
}

package com.talvotor.yxt.pe.activitys.more;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.talvotor.yxt.pe.UserSession;

/**
 * Stores the voice input setting on every toggle.
 */
class SettingVoiceInputListener implements OnCheckedChangeListener
{
    final SettingActivity activity;

    SettingVoiceInputListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Stored before stopHelper, so the new value is in place when the helper stops.
        UserSession.setVoiceInput(isChecked);
        // Only unchecking hides the voice input helper; checking just enables it for later.
        if (!isChecked)
        {
            activity.stopHelper();
        }
    }
}

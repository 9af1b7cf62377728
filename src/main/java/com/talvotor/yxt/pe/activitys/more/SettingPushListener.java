/*
 * Push toggle for SettingActivity that uses the binding state from AppSettings to decide whether a
 * start or stop call is needed.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.baidu.android.pushservice.PushManager;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.util.AppSettings;

/**
 * Toggle handler that starts or stops push registration and then stores the push checkbox state.
 */
class SettingPushListener implements OnCheckedChangeListener
{
    final SettingActivity activity;

    SettingPushListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton settingPush, boolean isChecked)
    {
        if (isChecked)
        {
            // Starting is skipped when already bound and stopping when not bound, so repeated
            // toggles make no second call; the API key is read through AppSettings.readMetaData
            // under the key named here.
            if (!AppSettings.isBound(activity.getApplicationContext()))
            {
                PushManager.startWork(activity.getApplicationContext(),
                        0, AppSettings.readMetaData(activity, "com.baidu.lbsapi.API_KEY"));
            }
        }
        else
        {
            if (AppSettings.isBound(activity.getApplicationContext()))
            {
                PushManager.stopWork(activity);
            }
        }

        // The box's current state is saved whether or not a push call was made.
        UserSession.saveBackgroundRun(activity.pushCheckBox.isChecked(), activity);
    }
}

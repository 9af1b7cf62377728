/*
 * Click listener that finishes the SettingActivity it holds, used for the settings back button.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

class SettingFinishListener
    implements android.view.View.OnClickListener
{

    final SettingActivity activity;

    SettingFinishListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

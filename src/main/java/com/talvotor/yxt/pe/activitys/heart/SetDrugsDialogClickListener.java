/*
 * Refreshes the activity's times text when any dialog button is pressed; which button was pressed
 * is ignored.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.DialogInterface;

class SetDrugsDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    SetDrugsDialogClickListener(final SetDrugsRemindActivity activity)
    {
        this.activity = activity;
    }

    final SetDrugsRemindActivity activity;

    public void onClick(final DialogInterface dialog, final int which)
    {
        activity.updateTimesText();
    }
};

/*
 * Closes the set-reminder screen when the bound view is clicked, by finishing the activity it was
 * built with.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class CloseSetDrugsClickListener implements View.OnClickListener
{
    CloseSetDrugsClickListener(final SetDrugsRemindActivity activity)
    {
        this.activity = activity;
    }

    final SetDrugsRemindActivity activity;

    public void onClick(final View v)
    {
        activity.finish();
    }
};

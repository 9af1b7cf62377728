/*
 * Closes the take-drugs screen when the bound view is clicked, by finishing the activity it was
 * built with.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class CloseTakeDrugsClickListener implements View.OnClickListener
{
    CloseTakeDrugsClickListener(final TakeDrugsRemindActivity activity)
    {
        this.activity = activity;
    }

    final TakeDrugsRemindActivity activity;

    public void onClick(final View v)
    {
        activity.finish();
    }
}

/*
 * Closes the favourites screen when the bound view is clicked, by finishing the activity it was
 * built with.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class CloseCollectClickListener implements View.OnClickListener
{
    CloseCollectClickListener(final MyCollectActivity activity)
    {
        this.activity = activity;
    }

    final MyCollectActivity activity;

    public void onClick(final View v)
    {
        activity.finish();
    }
}

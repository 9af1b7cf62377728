/*
 * Runs on the UI thread to mark the viewer's item as collected when the lookup found a record.
 */
package com.talvotor.yxt.pe.activitys.home;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.Collect;

import java.util.List;

class UpdateCollectStateRunnable implements Runnable
{
    UpdateCollectStateRunnable(LoadCollectRunnable parent, List collects)
    {
        this.parent = parent;
        this.collects = collects;
    }

    public void run()
    {
        // A null or empty list leaves the button unchanged. Otherwise the first record replaces
        // activity.collect and the tag becomes true, so the next toggle click removes that record.
        if(collects != null && collects.size() > 0)
        {
            parent.activity.collectButton.setText(parent.activity.getString(R.string.collected));
            parent.activity.collect = (Collect)collects.get(0);
            parent.activity.collectButton.setTag(Boolean.valueOf(true));
        }
    }

    private final List collects;
    final LoadCollectRunnable parent;
}

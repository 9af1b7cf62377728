/*
 * Click handler that toggles the collect state of the viewer's item. It reads the button tag, sets
 * the item's addCollect flag to the opposite state and runs CollectTask on the item.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;

import com.talvotor.yxt.pe.beans.Collect;

class CollectToggleListener implements android.view.View.OnClickListener
{
    CollectToggleListener(MediaViewerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Boolean collected = (Boolean)activity.collectButton.getTag();
        // A missing tag counts as not collected, so the first click adds.
        if(collected != null && collected.booleanValue())
        {
            activity.collect.addCollect = false;
            (new CollectTask(activity)).execute(new Collect[] {
                activity.collect
            });
        } else
        {
            activity.collect.addCollect = true;
            (new CollectTask(activity)).execute(new Collect[] {
                activity.collect
            });
        }
    }

    final MediaViewerActivity activity;
}

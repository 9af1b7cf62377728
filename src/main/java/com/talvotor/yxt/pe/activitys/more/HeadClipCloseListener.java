/*
 * Closes the head clip screen by finishing its activity when the close control is clicked.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class HeadClipCloseListener implements OnClickListener
{
    final HeadClipActivity activity;

    HeadClipCloseListener(HeadClipActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

/*
 * Closes the opinion screen by finishing its activity when the close control is clicked.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class OpinionCloseListener implements OnClickListener
{
    final OpinionActivity activity;

    OpinionCloseListener(OpinionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

/*
 * Click listener that closes the AboutUSActivity it was given; the about screen's back button uses
 * it.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

class AboutUsFinishListener
    implements android.view.View.OnClickListener
{

    final AboutUSActivity activity;

    AboutUsFinishListener(AboutUSActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

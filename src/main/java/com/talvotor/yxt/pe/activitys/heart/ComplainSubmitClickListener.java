/*
 * On click, submits the complaint only when the activity's input validation passes; otherwise
 * nothing is sent.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

class ComplainSubmitClickListener implements View.OnClickListener
{
    ComplainSubmitClickListener(final ComplainActiviy activity)
    {
        this.activity = activity;
    }

    final ComplainActiviy activity;

    public void onClick(final View v)
    {
        if (activity.validateInput()) {
            activity.submitComplaint();
        }
    }
}

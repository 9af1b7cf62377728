/*
 * Validates the opinion text when submit is clicked and starts the send only when it passes.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class OpinionSubmitListener implements OnClickListener
{
    final OpinionActivity activity;

    OpinionSubmitListener(OpinionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.text = activity.opinionInput.getText().toString();
        // Length is counted without trimming, so text made only of spaces passes; for example 40
        // characters is accepted and 41 is rejected.
        if (activity.text.length() == 0)
        {
            Toast.makeText(activity, "发送内容不能为空!", Toast.LENGTH_SHORT).show();
        }
        else if (activity.text.length() > 40)
        {
            Toast.makeText(activity, "发送内容不能超过40字!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            activity.submitOpinion();
        }
    }
}

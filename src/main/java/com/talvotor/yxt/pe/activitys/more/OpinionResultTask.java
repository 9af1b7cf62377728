/*
 * UI-thread follow-up of OpinionSendTask that reads the activity's sent flag: on success it thanks
 * the user, resets the flag, stored text and input, then finishes; on failure only a toast appears
 * and the input is kept.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.Toast;

class OpinionResultTask implements Runnable
{
    final OpinionSendTask task;

    OpinionResultTask(OpinionSendTask task)
    {
        this.task = task;
    }

    public void run()
    {
        if (task.activity.sent)
        {
            Toast.makeText(task.activity, "非常感谢您的帮助!", Toast.LENGTH_SHORT).show();
            task.activity.sent = false;
            task.activity.text = "";
            task.activity.opinionInput.setText("");

            task.activity.finish();
        }
        else
        {
            Toast.makeText(task.activity, "发送内容失败!", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Sends the collected opinion from a background thread, stores the outcome in the activity's sent
 * flag and posts OpinionResultTask, which reads that flag.
 */
package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.repository.UserOpinionService;

class OpinionSendTask implements Runnable
{
    final OpinionActivity activity;

    OpinionSendTask(OpinionActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.showLoading();
        activity.sent = UserOpinionService.getInstance().saveUserOpinion(activity.collectOpinion());
        activity.hideLoading();
        activity.runOnUiThread(new OpinionResultTask(this));
    }
}

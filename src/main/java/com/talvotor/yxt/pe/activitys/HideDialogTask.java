/*
 * Hides the owning activity's loading dialog when run, the counterpart of ShowDialogTask and
 * ShowDialogMessageTask.
 */
package com.talvotor.yxt.pe.activitys;

class HideDialogTask implements Runnable {

    HideDialogTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public void run() {
        activity.loadingDialog.hide();
    }
}

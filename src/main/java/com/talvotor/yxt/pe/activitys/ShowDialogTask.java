/*
 * Shows the activity's loading dialog with whatever message it already has, unless the activity is
 * already finishing.
 */
package com.talvotor.yxt.pe.activitys;

class ShowDialogTask implements Runnable {
    ShowDialogTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public void run() {
        if (!activity.isFinishing())
        {
            activity.loadingDialog.show();
        }
    }
}

/*
 * Sets the message on the activity's loading dialog and shows it. Both steps are skipped when the
 * activity is finishing, since showing a dialog on a finishing window can fail.
 */
package com.talvotor.yxt.pe.activitys;

class ShowDialogMessageTask implements Runnable
{

    ShowDialogMessageTask(BaseActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    final BaseActivity activity;
    private final String message;

    @Override
    public void run() {
        if (!activity.isFinishing())
        {
            activity.loadingDialog.setMessage(message);
            activity.loadingDialog.show();
        }
    }
}

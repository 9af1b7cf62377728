/*
 * Starts a camera capture through FilePicker for a complaint attachment, then dismisses the dialog
 * that offered the attachment sources.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.app.Dialog;
import android.view.View;

import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;

class ComplainCameraClickListener implements View.OnClickListener
{
    ComplainCameraClickListener(final ComplainActiviy activity, final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    final ComplainActiviy activity;

    private final Dialog dialog;

    public void onClick(final View v)
    {
        FilePicker.startCamera(activity);
        dialog.dismiss();
    }
}

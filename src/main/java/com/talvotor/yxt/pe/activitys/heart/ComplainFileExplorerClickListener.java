/*
 * Launches FilePicker's file explorer so the user can choose a complaint attachment, then
 * dismisses the dialog that offered the sources.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.app.Dialog;
import android.view.View;

import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;

class ComplainFileExplorerClickListener implements View.OnClickListener
{
    ComplainFileExplorerClickListener(final ComplainActiviy activity, final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    final ComplainActiviy activity;

    private final Dialog dialog;

    public void onClick(final View v)
    {
        FilePicker.startFileExplorer(activity);
        dialog.dismiss();
    }
}

/*
 * Opens FilePicker's gallery picker to choose an image attachment for the complaint, then
 * dismisses the dialog that offered the sources.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.app.Dialog;
import android.view.View;

import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;

class ComplainGalleryClickListener implements View.OnClickListener
{
    ComplainGalleryClickListener(final ComplainActiviy activity, final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    final ComplainActiviy activity;

    private final Dialog dialog;

    public void onClick(final View v)
    {
        FilePicker.startGalleryPicker(activity);
        dialog.dismiss();
    }
}

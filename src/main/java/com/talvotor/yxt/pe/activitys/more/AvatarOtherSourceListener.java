/*
 * Click handler for the avatar source dialog that opens the file explorer through FilePicker for
 * the user info activity, then dismisses the dialog it was created with.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;

class AvatarOtherSourceListener implements OnClickListener
{
    final UserInfoActivity activity;
    private final Dialog dialog;

    AvatarOtherSourceListener(UserInfoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        FilePicker.startFileExplorer(activity);
        dialog.dismiss();
    }
}

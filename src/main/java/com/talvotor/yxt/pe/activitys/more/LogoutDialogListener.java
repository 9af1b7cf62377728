/*
 * Builds and shows a confirmation dialog when logout is clicked; the cancel button has no listener
 * and only closes the dialog, while the logout button runs LogoutConfirmListener.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.widget.dialog.ConfirmDialogBuilder;

class LogoutDialogListener implements OnClickListener
{
    final UserInfoActivity activity;

    LogoutDialogListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        AlertDialog.Builder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.dlg_title_info));
        builder.setMessage(activity.getString(R.string.ui_confirm_logout));
        builder.setNegativeButton(activity.getString(R.string.btn_cancel), null);
        // The confirm listener reaches the activity through this listener's activity field.
        builder.setPositiveButton(activity.getString(R.string.btn_logout), new LogoutConfirmListener(this, builder));

        builder.show();
    }
}

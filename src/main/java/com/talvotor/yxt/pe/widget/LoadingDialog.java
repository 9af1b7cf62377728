package com.talvotor.yxt.pe.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal "loading" dialog owned by BaseActivity; the message is set through setMessage.
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * Shows an indeterminate spinner, the ProgressDialog default.
     */
    public LoadingDialog(Context context) {
        super(context);
    }
}

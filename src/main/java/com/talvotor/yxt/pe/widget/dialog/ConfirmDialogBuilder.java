package com.talvotor.yxt.pe.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builder for the app's confirm dialogs; title, message and buttons are set by the caller.
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    /**
     * Adds nothing to AlertDialog.Builder and uses the context's default dialog theme.
     */
    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}

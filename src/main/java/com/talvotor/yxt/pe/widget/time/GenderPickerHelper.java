package com.talvotor.yxt.pe.widget.time;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a 男/女 choice; the picked text goes to the listener and into the user's Gender field.
 */
public class GenderPickerHelper {

    public static void showGenderPicker(Context context, StringPickedListener listener) {
        String[] genders = new String[] { "男", "女" };
        // There are no buttons. Dismissing with back does not call the listener.
        new AlertDialog.Builder(context)
                .setItems(genders, new GenderItemClickListener(genders, listener))
                .show();
    }
}

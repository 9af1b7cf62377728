package com.talvotor.yxt.pe.widget.time;

import android.content.DialogInterface;

/**
 * Passes the tapped gender item's text to the listener; the list dialog closes by itself.
 */
class GenderItemClickListener implements DialogInterface.OnClickListener {
    private final String[] genders;
    private final StringPickedListener listener;

    GenderItemClickListener(String[] genders, StringPickedListener listener) {
        this.genders = genders;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same array given to setItems, so the text matches the tapped row.
        listener.onGenderSet(genders[which]);
    }
}

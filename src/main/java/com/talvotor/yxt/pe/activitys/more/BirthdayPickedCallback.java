/*
 * Applies a date chosen in the picker: shows and enables the upload button, stores the date as the
 * user's birthday and shows it formatted in the birthday field.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

import com.talvotor.yxt.pe.util.DateHelper;
import com.talvotor.yxt.pe.widget.time.DatePickedListener;

import java.util.Calendar;
import java.util.Date;

class BirthdayPickedCallback implements DatePickedListener
{
    final BirthdayPickClickListener listener;

    BirthdayPickedCallback(BirthdayPickClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onDateSet(Calendar c)
    {
        listener.activity.uploadButton.setEnabled(true);
        listener.activity.uploadButton.setVisibility(View.VISIBLE);
        // Precondition: the activity has a loaded user, because user.BOD is written without a null
        // check; the field text is formatted from this stored Date.
        listener.activity.user.BOD = new Date(c.getTimeInMillis());
        listener.activity.birthdayInput.setText(DateHelper.formatDate(listener.activity.user.BOD));
    }
}

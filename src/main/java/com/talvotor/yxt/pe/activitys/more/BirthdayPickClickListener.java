/*
 * Opens a date picker for the birthday field and hands the result to BirthdayPickedCallback, which
 * reaches the activity back through this listener's activity field.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvotor.yxt.pe.widget.time.DatePickerHelper;

import java.util.Calendar;

class BirthdayPickClickListener implements OnClickListener
{
    final UserInfoActivity activity;

    BirthdayPickClickListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View dateSelector)
    {
        Calendar c = Calendar.getInstance();
        // Falls back to the current time when no user is loaded or no birthday is stored, so the
        // picker always opens on a valid date.
        if (activity.user != null && activity.user.BOD != null)
        {
            c.setTime(activity.user.BOD);
        }
        else
        {
            c.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerHelper.showDatePicker(activity, 1, c, new BirthdayPickedCallback(this));
    }
}

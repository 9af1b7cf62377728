/*
 * Writes a picked start date into the activity. The Calendar is stored first because startDay is
 * read back from it, and the date text is refreshed last.
 */
package com.talvotor.yxt.pe.activitys.heart;

import com.talvotor.yxt.pe.widget.time.DatePickedListener;

import java.util.Calendar;

class StartDayPickListener implements DatePickedListener {
    final StartDayClickListener owner;

    StartDayPickListener(StartDayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(Calendar date) {
        owner.activity.calendar = date;
        owner.activity.alarm.startDay = owner.activity.calendar.getTimeInMillis();
        owner.activity.updateDateText();
    }
}

/*
 * Lets the user change one reminder time by tapping its row. The tapped string is split into hour
 * and minute, loaded into a Calendar and shown in the picker. A DrugTimePickedListener that
 * remembers the row position writes the chosen time back.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.widget.time.DatePickerHelper;

import java.util.Calendar;

class DrugTimeItemClickListener implements AdapterView.OnItemClickListener
{
    DrugTimeItemClickListener(final SetDrugsRemindActivity activity, final ListView listView, final TextView label)
    {
        this.activity = activity;
        this.listView = listView;
        this.textView = label;
    }

    final SetDrugsRemindActivity activity;

    private final ListView listView;

    private final TextView textView;

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final String oldTimeStr = activity.times.get(position);
        // Each stored time must split on the colon resource into a numeric hour and minute; any
        // other text makes the parse throw.
        final String[] oldTimes = oldTimeStr.split(activity.getString(R.string.colon));
        final int hour = Integer.valueOf(oldTimes[0]), minute = Integer.valueOf(oldTimes[1]);
        final Calendar calendar = Calendar.getInstance();
        // The date fields are zeroed; only the hour and minute are meant to reach the picker.
        calendar.set(0, 0, 0, hour, minute);
        DatePickerHelper.showDatePicker(activity, 2, calendar, new DrugTimePickedListener(this, position, listView, textView));
    }
}

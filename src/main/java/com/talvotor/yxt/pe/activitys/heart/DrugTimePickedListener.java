/*
 * Receives the time picked for one reminder row and writes it back into the activity's time list
 * at the same position. It formats the Calendar as kk:mm, replaces the entry in place, sets a new
 * adapter over the list and rewrites the count label.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.widget.time.DatePickedListener;

import java.util.Calendar;

class DrugTimePickedListener implements DatePickedListener
{
    DrugTimePickedListener(final DrugTimeItemClickListener parent, final int position, final ListView listView, final TextView label)
    {
        this.parent = parent;
        this.position = position;
        this.listView = listView;
        this.textView = label;
    }

    final DrugTimeItemClickListener parent;

    private final int position;

    private final ListView listView;

    private final TextView textView;

    public void onDateSet(final Calendar calendar)
    {
        final String timeStr = (String) DateFormat.format("kk:mm", calendar);
        // Removing and then adding at the same index keeps the list's order and size. For example,
        // changing row 1 of three entries still leaves three, so the label shows the same count.
        parent.activity.times.remove(position);
        parent.activity.times.add(position, timeStr);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(parent.activity, R.layout.drugs_time_item, parent.activity.times);
        listView.setAdapter(arrayAdapter);
        textView.setText(new StringBuilder().append(listView.getCount()).append(parent.activity.getString(R.string.times)).toString());
    }
};

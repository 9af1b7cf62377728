/*
 * Appends the current time of day as a kk:mm string to the activity's shared reminder time list.
 * It then sets a new list adapter over that list and rewrites the label with the row count
 * followed by the times text. The pick and remove listeners of this screen edit the same list.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

import java.util.Calendar;

class AddDrugTimeClickListener implements View.OnClickListener
{
    AddDrugTimeClickListener(final SetDrugsRemindActivity activity, final ListView listView, final TextView label)
    {
        this.activity = activity;
        this.listView = listView;
        this.textView = label;
    }

    final SetDrugsRemindActivity activity;

    private final ListView listView;

    private final TextView textView;

    public void onClick(final View v)
    {
        // Caps the list at six: with five times a click adds a sixth, and after that further
        // clicks do nothing.
        if (activity.times.size() < 6) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            final String timeStr = (String) DateFormat.format("kk:mm", calendar);
            activity.times.add(timeStr);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.drugs_time_item, activity.times);
            listView.setAdapter(arrayAdapter);
            textView.setText(new StringBuilder().append(listView.getCount()).append(activity.getString(R.string.times)).toString());
        }
    }
};

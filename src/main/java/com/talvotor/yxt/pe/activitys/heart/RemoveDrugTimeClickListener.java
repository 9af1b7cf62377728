/*
 * Drops the last reminder time from the activity's list on click, then sets a new adapter and
 * rewrites the count label. This button cannot take the list below one entry, and the add button
 * cannot take it above six.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

class RemoveDrugTimeClickListener implements View.OnClickListener
{
    RemoveDrugTimeClickListener(final SetDrugsRemindActivity activity, final ListView listView, final TextView label)
    {
        this.activity = activity;
        this.listView = listView;
        this.textView = label;
    }

    final SetDrugsRemindActivity activity;

    private final ListView listView;

    private final TextView textView;

    public void onClick(final View view)
    {
        // Example: with two times the second is removed; with only one, the click does nothing.
        if (activity.times.size() > 1) {
            activity.times.remove(activity.times.size() - 1);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.drugs_time_item, activity.times);
            listView.setAdapter(arrayAdapter);
            textView.setText(new StringBuilder().append(listView.getCount()).append(activity.getString(R.string.times)).toString());
        }
    }
};

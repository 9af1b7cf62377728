/*
 * Spinner adapter over a string array that draws both the closed spinner and its drop-down rows
 * from one layout. Drop-down rows get more vertical padding.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class StringSpinnerAdapter extends ArrayAdapter
{
    public StringSpinnerAdapter(InfoReportActivity activity, Context context, int layoutId, String objects[])
    {
        // The field defaults set next are replaced by the arguments right after, so items and
        // layoutResId always end up as passed in.
        super(context, layoutId, objects);
        items = new String[0];
        layoutResId = android.R.layout.simple_spinner_item;
        this.activity = activity;
        items = objects;
        this.context = context;
        layoutResId = layoutId;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            // A recycled view is reused as it is; only a new row is inflated.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        // The layout must contain a TextView with id android.R.id.text1, or this lookup fails.
        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        // Padding is in pixels. With 30 above and below, drop-down rows are taller than the closed
        // view, which uses 5 on each side.
        textView.setPadding(10, 30, 10, 30);
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setPadding(5, 5, 5, 5);
        return convertView;
    }

    private Context context;
    private String items[];
    private int layoutResId;
    final InfoReportActivity activity;
}

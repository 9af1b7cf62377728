/*
 * Backs the complaint attachment view with the activity's attachment files plus one extra add slot
 * at the end. getCount and getItem agree on this layout: positions below the list size give a
 * File, and the last position gives null. getView draws null as the add icon with the remove mark
 * hidden. Item ids are the positions.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;

import java.io.File;

class ComplainFileAdapter extends BaseAdapter
{
    ComplainFileAdapter(final ComplainActiviy activity)
    {
        this.activity = activity;
    }

    final ComplainActiviy activity;

    public int getCount()
    {
        // Example: two attachments give a count of three, with position two as the add slot. A
        // null list still shows the single add slot.
        return activity.attachments != null ? activity.attachments.size() + 1 : 1;
    }

    public Object getItem(final int position)
    {
        // Positions at or past the list size, and the only slot of a null list, map to the add slot.
        return activity.attachments != null && activity.attachments.size() > position
                ? activity.attachments.get(position) : null;
    }

    public long getItemId(final int position)
    {
        return position;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final File file = (File) getItem(position);
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            view = inflater.inflate(R.layout.complain_file_item, null);
        }
        final ImageView icon = (ImageView) view.findViewById(R.id.icon);
        final ImageView remove = (ImageView) view.findViewById(R.id.remove);
        final TextView name = (TextView) view.findViewById(R.id.name);
        // Add slot: shows the add icon, an empty name and no remove mark.
        if (file == null) {
            icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.complain_add_normal));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            name.setText("");
            remove.setVisibility(View.GONE);
        } else {
            // Real file: FilePicker picks the icon from the path, the file name is shown, and the
            // remove mark is visible.
            final int iconId = FilePicker.iconForFile(file.getAbsolutePath());
            icon.setImageDrawable(activity.getResources().getDrawable(iconId));
            name.setText(file.getName());
            remove.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

/*
 * Binds each alarm row of a database cursor to a drug_item view on the take-drugs screen. For
 * every bind it builds an Alarm from the cursor's current row and fills the drug name, user,
 * remark, time and enabled checkbox. It also attaches fresh listeners that toggle, edit and delete
 * that alarm. Those listeners reach the screen through this adapter's activity field.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.Alarm;

class AlarmCursorAdapter extends CursorAdapter
{
    public AlarmCursorAdapter(final TakeDrugsRemindActivity activity, final Context context, final Cursor c)
    {
        super(context, c);
        this.activity = activity;
    }

    /**
     * Owning screen; every listener created in bindView reaches the activity through this field.
     */
    final TakeDrugsRemindActivity activity;

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor)
    {
        final Alarm alarm = new Alarm(cursor);
        TextView drugname = (TextView) view.findViewById(R.id.drugname);
        TextView username = (TextView) view.findViewById(R.id.username);
        TextView remark = (TextView) view.findViewById(R.id.remark);
        TextView time = (TextView) view.findViewById(R.id.time);
        CheckBox enabled = (CheckBox) view.findViewById(R.id.status);
        LinearLayout details = (LinearLayout) view.findViewById(R.id.details);
        Button delete = (Button) view.findViewById(R.id.guide_layout);
        drugname.setText(alarm.drugname);
        username.setText(alarm.username);
        remark.setText(alarm.remark);
        time.setText(alarm.timeStr);
        enabled.setChecked(alarm.enabled);
        // New listeners are set on every bind so that a recycled view acts on its current row's
        // alarm and not on an earlier one.
        enabled.setOnClickListener(new AlarmCheckClickListener(this, alarm));
        details.setOnClickListener(new AlarmEditClickListener(this, alarm));
        delete.setOnClickListener(new AlarmDeleteClickListener(this, alarm));
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        // Inflating with a null parent means the row root's layout params from the XML are not
        // applied.
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.drug_item, null);
        return view;
    }
}

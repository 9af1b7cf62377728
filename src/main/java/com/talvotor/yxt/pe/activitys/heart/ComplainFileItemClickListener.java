/*
 * Handles taps on the attachment list. A tap on the add slot opens the attachment source dialog. A
 * tap anywhere on a file row removes that file from the activity's attachments and refreshes the
 * adapter.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ComplainFileItemClickListener implements AdapterView.OnItemClickListener
{
    ComplainFileItemClickListener(final ComplainActiviy activity)
    {
        this.activity = activity;
    }

    final ComplainActiviy activity;

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // a null item is add attachment
        final File file = (File) activity.attachmentAdapter.getItem(position);
        if (file == null) {
            activity.showAttachmentDialog(activity);
        } else {
            // The contains check means a file that is already gone is ignored and the list is not
            // refreshed.
            if (activity.attachments.contains(file)) {
                activity.attachments.remove(file);
                activity.attachmentAdapter.notifyDataSetChanged();
            }
        }
    }
}

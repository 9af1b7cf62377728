/*
 * Click handler that opens ImageShowActivity for one image, passing its FileInfo in the intent
 * under the key "fileinfo".
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.beans.FileInfo;

public class ImageClickListener implements android.view.View.OnClickListener
{
    public ImageClickListener(MediaViewerActivity activity, FileInfo fileInfo)
    {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    public void onClick(View v)
    {
        // With a null FileInfo the click does nothing.
        if(fileInfo != null)
        {
            Intent it = new Intent();
            it.putExtra("fileinfo", fileInfo);
            it.setClass(activity, ImageShowActivity.class);
            activity.startActivity(it);
        }
    }

    final MediaViewerActivity activity;
    private FileInfo fileInfo;
}

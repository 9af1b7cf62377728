/*
 * Callback that hands each loaded FileInfo straight to the media viewer's addImage, so images join
 * that activity as they arrive.
 */
package com.talvotor.yxt.pe.activitys.home;

import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.repository.DrawableCallback;

class FileInfoForwarder implements DrawableCallback
{
    FileInfoForwarder(MediaViewerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawableLoaded(FileInfo file)
    {
        activity.addImage(file);
    }

    final MediaViewerActivity activity;
}

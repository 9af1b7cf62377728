/*
 * Callback that shows a loaded file's drawable in the image viewer's ImageView.
 */
package com.talvotor.yxt.pe.activitys.home;

import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.repository.DrawableCallback;

class ImageFileCallback implements DrawableCallback
{
    ImageFileCallback(ImageShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawableLoaded(FileInfo fileInfo)
    {
        // If the view does not exist yet, the loaded drawable is not shown.
        if(activity.imageView != null)
            activity.imageView.setImageDrawable(fileInfo.drawable);
    }

    final ImageShowActivity activity;
}

package com.talvotor.yxt.pe.activitys.more;

import android.graphics.Bitmap;

import com.talvotor.yxt.pe.util.cache.BitmapCallback;

/**
 * Receives a loaded avatar bitmap and shows it in the activity's avatar image, skipping the update
 * when that view is null or the activity is already finishing.
 */
class AvatarLoadCallback implements BitmapCallback
{
    final UserInfoActivity activity;

    AvatarLoadCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onBitmapLoaded(String url, Bitmap bitmap)
    {
        if (activity.avatarImage != null && !activity.isFinishing())
        {
            activity.avatarImage.setImageBitmap(bitmap);
        }
    }
}

/*
 * Clears the YXT folder on external storage when the cache entry is clicked, then has the settings
 * activity recompute the cache size it displays.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

class CacheDirClickListener implements OnClickListener
{
    final SettingActivity activity;

    CacheDirClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        String status = Environment.getExternalStorageState();
        // When external storage is not mounted nothing is deleted and the shown size is not
        // refreshed.
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            String pathName = Environment.getExternalStorageDirectory() + File.separator + "YXT";
            File dir = new File(pathName);
            SettingActivity.accessDeleteRecursively(activity, dir);
            activity.refreshCacheSize();
        }
    }
}

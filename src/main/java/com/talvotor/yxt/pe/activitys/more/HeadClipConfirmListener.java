/*
 * On the confirm tap the view's cropped bitmap is written out as a PNG. Only after the write
 * succeeds is RESULT_OK set and the screen closed. On an IOException the stack trace is printed
 * and the screen stays open with no result set.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.talvotor.yxt.pe.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the cropped avatar as head.png in the app's storage folder and returns its path to
 * UserInfoActivity under "Image_path".
 */
class HeadClipConfirmListener implements View.OnClickListener {
    final HeadClipActivity activity;

    HeadClipConfirmListener(HeadClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = activity.clipView.getClippedBitmap();
        File dir = new File(AppUtils.getStorageDir(activity));
        // The return value is not checked; a folder that cannot be made surfaces as an IOException
        // when the file is opened.
        dir.mkdirs();
        // A fixed name means each save overwrites the previous avatar.
        File file = new File(dir, "head.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Image_path", file.getAbsolutePath()));
        activity.finish();
    }
}

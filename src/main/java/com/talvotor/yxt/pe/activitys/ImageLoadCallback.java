/*
 * Receives a finished bitmap load for a document row and puts the bitmap into the ImageView it was
 * created with, replacing the image createDocumentView set at first. The url argument is not
 * checked.
 */
package com.talvotor.yxt.pe.activitys;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadCallback implements com.talvotor.yxt.pe.util.cache.BitmapCallback {
    ImageLoadCallback(HomeFragment home, ImageView imageView)
    {
        this.home = home;
        this.imageView = imageView;
    }

    final HomeFragment home;
    private final ImageView imageView;

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

}

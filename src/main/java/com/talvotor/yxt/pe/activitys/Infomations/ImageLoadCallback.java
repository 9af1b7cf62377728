/*
 * Receives the finished asynchronous icon load for one document row and puts the bitmap into that
 * row's ImageView. The row first shows whatever loadBitmapAsync returned at once, and this
 * callback replaces it when the load completes.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talvotor.yxt.pe.util.cache.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
    final InfomationListFragment fragment;
    private final ImageView imageView;

    ImageLoadCallback(InfomationListFragment infomationListFragment, ImageView icon) {
        this.fragment = infomationListFragment;
        this.imageView = icon;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

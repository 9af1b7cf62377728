/*
 * Callback handed to the image loader for one pager page. When the bitmap for a URL arrives, it is
 * set on the ImageView captured at construction and replaces whatever the adapter showed first.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talvotor.yxt.pe.util.cache.BitmapCallback;

class DocumentImageLoadListener implements BitmapCallback {
    final DocumentPagerAdapter adapter;
    private final ImageView imageView;

    DocumentImageLoadListener(DocumentPagerAdapter adapter,
        ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

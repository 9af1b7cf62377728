/*
 * Receives a bitmap once the image cache has loaded it and shows it in the one ImageView bound at
 * construction, for a banner page of the owning adapter.
 */
package com.talvotor.yxt.pe.activitys;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BannerImageCallback implements com.talvotor.yxt.pe.util.cache.BitmapCallback{
    private final ImageView imageView;
    final BannerPagerAdapter owner;

    BannerImageCallback(BannerPagerAdapter owner, ImageView imageView)
    {
        super();
        this.owner = owner;

        this.imageView = imageView;
    }

    public void onBitmapLoaded(String url, Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }
}

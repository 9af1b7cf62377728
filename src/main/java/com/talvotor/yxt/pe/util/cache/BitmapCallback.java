/*
 * Receives the key and the loaded bitmap, which may be null.
 */
package com.talvotor.yxt.pe.util.cache;

import android.graphics.Bitmap;

/**
 * 回调接口，由外部实现，在获得图片后被调用
 *
 */
public interface BitmapCallback {
    public void onBitmapLoaded(String key, Bitmap bitmap);
}

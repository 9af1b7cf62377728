/*
 * Keeps bitmaps strongly up to a byte budget, measuring each as rowBytes × height, so 100 rows of
 * 400 bytes count 40,000. Every removal, whether eviction, explicit remove or replacement, moves
 * the old bitmap into the owning BitmapCache's soft reference map.
 */
package com.talvotor.yxt.pe.util.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryLruCache extends LruCache<String, Bitmap> {

    final BitmapCache cache;
    
    MemoryLruCache(BitmapCache cache,int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    // Returns the size of bitmap in bytes.
    @Override protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }

    /*
     * 图片被从LruCache移除时，将其引用转换为软引用保存
     */
    @Override protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
            Bitmap newValue) {
    	if (oldValue != null) {
    		cache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
        }
    }
}

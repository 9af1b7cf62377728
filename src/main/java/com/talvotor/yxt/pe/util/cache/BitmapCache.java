package com.talvotor.yxt.pe.util.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 图像缓存处理类，基于LruCache
 *
 */
public class BitmapCache{
    
	/**
	 * Static, so every new BitmapCache replaces the caches seen by all instances.
	 */
	private static LruCache<String, Bitmap> memoryCache;//强引用, LruCache
    static LinkedHashMap softCache;//软引用映射
    
    /**
     * 获取Android分配给每个应用程序的最大内存，再用4分之1
     */
    public BitmapCache(Context context){
        // Memory class is in megabytes; for example 64 MB gives 64 * 1024 * 1024 / 4 = 16 777 216
        // bytes of bitmap data. MemoryLruCache.sizeOf measures entries in bytes to match.
        final int maxSize = 1024 * 1024 * ((ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass() / 4;
        memoryCache = new MemoryLruCache(this,maxSize);
        // Access order is true, so get() counts as use and the least recently read entry is
        // dropped first once the fixed limit of 15 is passed.
        softCache = new BoundedLinkedHashMap(this,15, 0.75f, true);
    }
	
	/**
     * Returns the bitmap from the in-memory cache.
     * Moves it to the MRU end in LruCache if found.
     * Otherwise looks for the bitmap in the soft reference map and, if it is still alive,
     * moves it back into the LruCache.
     */
	public Bitmap getBitmap(String key){
		// The LRU and the soft map are locked one after the other, never nested here, so this
		// method cannot deadlock on the pair by itself.
		synchronized (memoryCache){
		    final Bitmap bitmap = memoryCache.get(key);
	        if (bitmap != null) {
	        	// Removing then re-adding makes entryRemoved push a SoftReference to this same
	        	// bitmap into softCache, so a stale soft entry can be left behind for this key.
	        	memoryCache.remove(key);    // Move to MRU end in LruCache
	        	memoryCache.put(key, bitmap);
	            return bitmap;
	        }
        }
        // Reached only when the strong cache missed; a bitmap still reachable here is promoted
        // back into the LRU.
        synchronized (softCache) {
            final SoftReference<Bitmap> bitmapReference = (SoftReference<Bitmap>) softCache.get(key);
            if (bitmapReference != null) {
                final Bitmap bitmap = bitmapReference.get();
                if (bitmap != null) {
                	// This put may evict other entries, whose entryRemoved writes into softCache
                	// while this lock is held; the same thread can take it again because Java
                	// locks are reentrant.
                	memoryCache.put(key, bitmap);
                	softCache.remove(key);
                    return bitmap;
                } else {
                	// A cleared reference is dropped so the map does not fill with dead entries.
                	softCache.remove(key);
                }
            }
        }
        return null;
	}
	
    /**
     * Put a bitmap into in-memory cache
     */
	public void putBitmap(String key, Bitmap bitmap){
		// Null bitmaps are ignored, so the cache never holds a null value.
		if (bitmap != null) {
			synchronized (memoryCache){
				memoryCache.put(key, bitmap);
			}
		}	
	}
}

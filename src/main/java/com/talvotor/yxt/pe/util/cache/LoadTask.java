/*
 * Loads one key in the background: it downloads the bitmap and posts it with what 1 to the result
 * handler, even when it is null. A non-null result is then stored in the loader's disk and memory
 * caches, so the callback may run before caching finishes.
 */
package com.talvotor.yxt.pe.util.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 后台加载任务，加载完成后通过Handler回调并写入缓存
 *
 */
class LoadTask implements Runnable {

    private final Handler resultHandler;
    private final String key;
    final ImageLoader loader;
    
    LoadTask(ImageLoader loader,String key, Handler resultHandler) {
        this.loader = loader;    	
    	this.key = key;
        this.resultHandler = resultHandler;
    }

    //做后台工作
    @Override public void run() {
        Bitmap bitmap = HttpImageFetcher.downloadBitmap(key);
        Message.obtain(resultHandler, 1, bitmap).sendToTarget();//发送图片回调
        if (bitmap != null) {//保存图片
        	loader.diskCache.saveBitmap(bitmap,key);
        	loader.memoryCache.putBitmap(key, bitmap);
        }
    }

}

/*
 * Runs on the thread whose looper the handler uses: a message with what 1 passes its object, as a
 * possibly null bitmap, to the callback together with the key given at construction, and other
 * messages are ignored.
 */
package com.talvotor.yxt.pe.util.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 对Handler进行二次封装，在消息到达时把图片交给回调
 *
 */
class CallbackHandler extends Handler {

    private final BitmapCallback callback;
    private final String key;
    final ImageLoader loader;
    
    CallbackHandler(ImageLoader loader,BitmapCallback callback, String key) {
        this.loader = loader;
    	this.callback = callback;
        this.key = key;
    }

    @Override public void handleMessage(Message message) {
        if (message.what ==1) {
        	callback.onBitmapLoaded(key, (Bitmap) message.obj);
        }
    }

}

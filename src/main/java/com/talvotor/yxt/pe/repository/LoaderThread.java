/*
 * Runs off the creating thread, loading a bitmap for each FileInfo in list order and posting the
 * item through the loader's handler once its drawable is set.
 */
package com.talvotor.yxt.pe.repository;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.fastjson.JSON;
import com.talvotor.yxt.pe.beans.FileInfo;

import java.util.List;

class LoaderThread extends Thread {
	private final List files;
	final ImageLoader loader;
	
	LoaderThread(ImageLoader loader, List files) {
		this.loader = loader;
		this.files = files;
	}
	
	@Override
	public void run() {
		int count = files.size();
		for(int i=0;i<count;i++) {
			FileInfo item = (FileInfo)files.get(i);

			// The whole FileInfo, serialized as JSON, is the argument the cache-backed bitmap
			// loader takes.
			String fileInfo = JSON.toJSONString(item);
			Bitmap bitmap = com.talvotor.yxt.pe.util.cache.ImageLoader.getInstance(loader.context).loadBitmap(fileInfo);
			BitmapDrawable d = new BitmapDrawable(loader.context.getResources(), bitmap);				
			if(d != null) {
				item.drawable = d;				
				// The message's what is 0 and its obj is the item; the handler reads only obj.
				loader.handler.sendMessage(loader.handler.obtainMessage(0, item));
			}
		}
	}
}

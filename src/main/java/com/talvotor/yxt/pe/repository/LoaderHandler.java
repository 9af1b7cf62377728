/*
 * Delivers each loaded FileInfo from the loader thread to the ImageLoader's current listener,
 * dropping messages while no listener is set.
 */
package com.talvotor.yxt.pe.repository;

import android.os.Handler;
import android.os.Message;

import com.talvotor.yxt.pe.beans.FileInfo;

class LoaderHandler extends Handler {
	final ImageLoader loader;
	
	LoaderHandler(ImageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(loader.listener != null) {
			FileInfo item = (FileInfo)msg.obj; 
			loader.listener.onDrawableLoaded(item);
		}
	}
}

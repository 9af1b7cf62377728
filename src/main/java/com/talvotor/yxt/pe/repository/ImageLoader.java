/*
 * Starts a background thread that loads bitmaps for a list of FileInfo items and reports each
 * loaded item to a callback on the thread that created the loader.
 */
package com.talvotor.yxt.pe.repository;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public class ImageLoader {
	DrawableCallback listener = null;
	Context context = null;
	final Handler handler = new LoaderHandler(this);
	
	public ImageLoader(Context c) {
		this.context = c;
	}
	
	public static ImageLoader create(Context context) {
		return new ImageLoader(context);
	}
	
	public void loadDrawables(List files, DrawableCallback l) {
		// Replacing the listener also redirects items still queued from an earlier call.
		listener = l;
		new LoaderThread(this, files).start();
	}
}

/*
 * Loads bitmaps from a memory cache, then the disk cache, then the server. The blocking loadBitmap
 * uses the FileInfo-named disk entries and fills both caches from a server hit. loadBitmapAsync
 * checks the path-named disk entries and hands misses to a LoadTask on a two-thread pool, which
 * reports back through a CallbackHandler. Callers share one lazily made instance.
 */
package com.talvotor.yxt.pe.util.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 图片加载器，支持内存缓存与磁盘缓存，可异步加载图片
public class ImageLoader {
	private static ImageLoader instance = null; // 单例模式
	private ExecutorService executor = null; // 线程池
	BitmapCache memoryCache = null; // 内存缓存对象
	ImageFileCache diskCache = null; // 文件缓存对象
	private Context context = null;

	/**
	 * Creating the disk cache runs its pruning pass at once.
	 */
	public ImageLoader(Context context) {
		this.context = context;
		memoryCache = new BitmapCache(this.context);
		diskCache = new ImageFileCache();
	}

	/**
	 * 获取图片加载器实例
	 * 
	 * @param context
	 *            上下问
	 * @return 图片加载器实例
	 */
	public static ImageLoader getInstance(Context context) {
		// The first caller's context is kept for the instance's lifetime, and later contexts are
		// ignored.
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * 加载图片
	 * 
	 * @param fileInfo
	 *            文件信息
	 * @return 加载到的图片
	 */
	public Bitmap loadBitmap(String fileInfo) {
		// 先从内存中加载
		Bitmap bitmap = memoryCache.getBitmap(fileInfo);

		// A disk hit is copied into memory, a server hit is written to disk and memory, and a miss
		// everywhere returns null.
		if (bitmap == null) {
			// 本地加载
			bitmap = diskCache.loadBitmapWithInfo(fileInfo);

			if (bitmap == null) {
				// 从服务器加载
				bitmap = HttpImageFetcher.fetchBitmapFromServer(fileInfo);

				if (bitmap != null) {
					diskCache.saveBitmapWithInfo(bitmap, fileInfo);
					memoryCache.putBitmap(fileInfo, bitmap);
				}
			} else {
				// 文件缓存有图片，刷新到内存
				memoryCache.putBitmap(fileInfo, bitmap);
			}
		}

		return bitmap;
	}

	/**
	 * 异步加载图片，并可设置回调处理
	 * 
	 * @param fileInfo
	 *            文件信息
	 * @param callback
	 *            加载回调函数
	 * @return 如果从缓存有加载到图片，则返回加载的图片；否则返回null
	 */
	public Bitmap loadBitmapAsync(String fileInfo, BitmapCallback callback) {
		Bitmap bitmap = null;

		// Null or empty fileInfo returns null without touching any cache or starting a task.
		if (fileInfo == null || fileInfo.length() < 1)
			return null;

		// 先从内存中加载
		bitmap = memoryCache.getBitmap(fileInfo);

		if (bitmap == null) {
			// 本地加载
			bitmap = diskCache.loadBitmap(fileInfo);

			if (bitmap == null) {
				// 从服务器异步加载
				CallbackHandler handler = new CallbackHandler(this, callback, fileInfo);

				// In this case the method returns null at once, and the image arrives later
				// through the handler.
				getExecutor().execute(new LoadTask(this, fileInfo, handler));
			} else {
				// 文件缓存有图片，刷新到内存
				memoryCache.putBitmap(fileInfo, bitmap);
			}
		}

		return bitmap;
	}

	public ExecutorService getExecutor() {
		if (executor == null) {
			// The double check means concurrent first calls create one pool of two threads;
			// further tasks queue until a thread is free.
			synchronized (ExecutorService.class) {
				if (executor == null)
					executor = Executors.newFixedThreadPool(2);
			}
		}
		return executor;
	}
}

package com.sydenia.warmup.ui.activity.chat.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Chat images already decoded, by local file path, so a picture opened again is not decoded twice.
 */
public class ImageCache {
	private static ImageCache instance = null;

	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		// An eighth of the memory the app may use, counted in bytes of the bitmaps held.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Size is counted in bytes to match the maxMemory limit; a 100 by 100 bitmap at 4
				// bytes a pixel counts 400 * 100 = 40000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * Synchronized so two threads calling at once cannot each build their own cache.
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Returns the bitmap the key held before, or null if it held none.
	 */
	public Bitmap put(String key, Bitmap bitmap) {
		return cache.put(key, bitmap);
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}
}

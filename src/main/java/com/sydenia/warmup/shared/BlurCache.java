/*
 * An LruCache whose size unit is kilobytes, so its constructor takes a kilobyte budget.
 */
package com.sydenia.warmup.shared;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Blurred bitmaps by key, sized in kilobytes.
 */
class BlurCache extends LruCache<String, Bitmap> {

    BlurCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A 300×300 ARGB_8888 bitmap counts 351; anything smaller than 1 KB counts 1.
        return Math.max(1, value.getByteCount() / 1024);
    }
}

package com.sydenia.warmup.shared;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Blurs one bitmap in the background (or takes it from the cache when it has a cache key) and
 * hands the result to the callback unless cancelled.
 */
class BlurTask extends AsyncTask<Void, Void, Bitmap> {

    final BitmapBlurHelper helper;
    final Bitmap source;
    final int radius;
    final BlurCallback callback;
    final String cacheKey;

    BlurTask(BitmapBlurHelper helper, Bitmap source, int radius, BlurCallback callback,
            String cacheKey) {
        this.helper = helper;
        this.source = source;
        this.radius = radius;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (cacheKey != null) {
            // Two tasks with the same key may both miss and both blur; the later put replaces the
            // earlier result.
            Bitmap cached = helper.cache.get(cacheKey);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap blurred = BitmapBlurHelper.blurBitmap(source, radius, this);
        // A cancelled blur may be only partly done, so it is not cached.
        if (cacheKey != null && !isCancelled()) {
            helper.cache.put(cacheKey, blurred);
        }
        return blurred;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // With a null callback the blur only fills the cache.
        if (!isCancelled() && callback != null) {
            callback.onBlurred(bitmap);
        }
    }
}

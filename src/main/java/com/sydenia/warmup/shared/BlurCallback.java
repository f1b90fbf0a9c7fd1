package com.sydenia.warmup.shared;

import android.graphics.Bitmap;

/**
 * Gets the blurred bitmap on the main thread; a cancelled blur never calls it.
 */
public interface BlurCallback {

    /**
     * The bitmap may be the cached one, shared with other callers.
     */
    void onBlurred(Bitmap bitmap);
}

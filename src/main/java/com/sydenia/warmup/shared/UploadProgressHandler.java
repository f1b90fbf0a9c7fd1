package com.sydenia.warmup.shared;

import com.qiniu.android.storage.UpProgressHandler;

/**
 * Passes the SDK's progress (0 to 1) on as a percentage.
 */
class UploadProgressHandler implements UpProgressHandler {

    final UploadListener listener;

    UploadProgressHandler(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void progress(String key, double percent) {
        // Truncated: 0.999 gives 99, and 100 only comes with exactly 1.0.
        listener.onProgress((int) (percent * 100));
    }
}

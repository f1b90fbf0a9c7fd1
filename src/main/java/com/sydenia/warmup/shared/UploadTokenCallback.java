package com.sydenia.warmup.shared;

import com.qiniu.android.storage.UploadOptions;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.io.File;

/**
 * With the upload token, starts the file's upload; without it, the upload fails.
 */
class UploadTokenCallback implements ResponseCallback<String> {

    final File file;
    final UploadListener listener;

    UploadTokenCallback(File file, UploadListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onResponse(ApiResponse<String> response) {
        // A failed token request ends here, and the upload is never started.
        if (response.hasError()) {
            listener.onFailure();
            return;
        }
        // No extra params, no mime type, no CRC check and no cancel signal; only the progress
        // handler is set.
        UploadOptions options = new UploadOptions(null, null, false,
                new UploadProgressHandler(listener), null);
        // A null key lets Qiniu name the file by its content hash.
        ImageUploader.getUploadManager().put(file, null, response.getData(),
                new UploadCompletionHandler(listener), options);
    }
}

package com.sydenia.warmup.shared;

/**
 * Told on the main thread how an ImageUploader upload goes: progress in percent (0 to 100), then
 * either the key the file was stored under (the value the server keeps as an avatar, background
 * or cover) or a failure.
 */
public interface UploadListener {

    /**
     * No reason is given for a failure.
     */
    void onFailure();

    void onSuccess(String key);

    void onProgress(int percent);
}

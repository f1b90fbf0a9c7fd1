package com.sydenia.warmup.shared;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Reports the key the file was stored under, which the upload's answer carries, or a failure.
 */
class UploadCompletionHandler implements UpCompletionHandler {

    final UploadListener listener;

    UploadCompletionHandler(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // A null answer fails even when the response info is OK.
        if (info.isOK() && response != null) {
            // Falls back to the key passed by the SDK when the answer has no "key" field.
            listener.onSuccess(response.optString("key", key));
        } else {
            listener.onFailure();
        }
    }
}

/*
 * Handles the feedback submit response. It shows a server error message, or a success toast and
 * then closes the feedback screen.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class FeedbackSubmitCallback implements ResponseCallback<Void> {

    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            // Only API errors show a message; other failures leave the screen open with no
            // feedback.
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.showToast("发布成功");
            // Finishing only on success keeps the user's text when a submit fails.
            activity.finish();
        }
    }
}

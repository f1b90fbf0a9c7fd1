/*
 * Applies an unlike reply in ClassesActivity: success deselects the like button, updates the class
 * and shows a toast; failure toasts only API errors.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ClassesUnlikeCallback implements ResponseCallback<Void> {
    final ClassesActivity activity;

    ClassesUnlikeCallback(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.likeButton.setSelected(false);
            // Kept in step so the description screen opens with the same state.
            activity.classes.setIs_like(false);
            activity.showToast("已取消喜欢");
        }
        // Runs on both outcomes, so the like button becomes clickable again whatever the reply.
        activity.likeButton.setClickable(true);
    }
}

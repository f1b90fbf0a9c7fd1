/*
 * Applies a like reply in ClassesActivity: success selects the like button, updates the class and
 * shows a toast; failure toasts only API errors.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ClassesLikeCallback implements ResponseCallback<Void> {
    final ClassesActivity activity;

    ClassesLikeCallback(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.likeButton.setSelected(true);
            // Kept in step so the description screen opens with the same state.
            activity.classes.setIs_like(true);
            activity.showToast("已喜欢");
        }
        // Runs on both outcomes, so the like button becomes clickable again whatever the reply.
        activity.likeButton.setClickable(true);
    }
}

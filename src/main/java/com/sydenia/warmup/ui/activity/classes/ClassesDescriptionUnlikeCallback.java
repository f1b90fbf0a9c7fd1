/*
 * Applies an unlike reply on the description screen: success clears the liked mark on the button
 * and class, shows a toast and calls returnResult; failure toasts API errors only.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ClassesDescriptionUnlikeCallback implements ResponseCallback<Void> {
    final ClassesDescriptionActivity activity;

    ClassesDescriptionUnlikeCallback(ClassesDescriptionActivity activity) {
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
            activity.classes.setIs_like(false);
            activity.showToast("已取消喜欢");
            activity.returnResult();
        }
        // Runs after success and failure alike, so the like button is clickable again whatever the
        // reply.
        activity.likeButton.setClickable(true);
    }
}

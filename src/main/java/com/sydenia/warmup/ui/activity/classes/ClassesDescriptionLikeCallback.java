/*
 * Applies a like reply on the description screen: success marks the button and class as liked,
 * shows a toast and calls returnResult; failure toasts API errors only.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ClassesDescriptionLikeCallback implements ResponseCallback<Void> {
    final ClassesDescriptionActivity activity;

    ClassesDescriptionLikeCallback(ClassesDescriptionActivity activity) {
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
            activity.classes.setIs_like(true);
            activity.showToast("已喜欢");
            activity.returnResult();
        }
        // Runs after success and failure alike, so the like button is clickable again whatever the
        // reply.
        activity.likeButton.setClickable(true);
    }
}

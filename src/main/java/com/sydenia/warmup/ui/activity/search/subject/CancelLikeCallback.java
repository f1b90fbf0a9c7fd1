/*
 * Handles the reply to an unlike request from SubjectHotPlaceFragment. On success it shows a
 * "cancelled like" toast, deselects the like button and calls finishWithLike(false).
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class CancelLikeCallback implements ResponseCallback<Void> {
    final SubjectHotPlaceFragment fragment;
    CancelLikeCallback(SubjectHotPlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        // Only API errors show their message. Any other failure leaves the like state unchanged
        // and shows nothing.
        if (response.hasError() ) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.showToast("取消喜欢");
            fragment.likeLayout.setSelected(false);
            fragment.finishWithLike(false);
        }
    }
}

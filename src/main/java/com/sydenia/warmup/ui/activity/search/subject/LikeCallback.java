/*
 * Handles the reply to a like request from SubjectHotPlaceFragment. On success it shows a "liked"
 * toast, selects the like button and calls finishWithLike(true).
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class LikeCallback implements ResponseCallback<Void> {
    final SubjectHotPlaceFragment fragment;
    LikeCallback(SubjectHotPlaceFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(ApiResponse<Void> response) {
        // Only API errors show their message. Other failures leave the button unselected without
        // notice.
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.showToast("喜欢成功");
            fragment.likeLayout.setSelected(true);
            fragment.finishWithLike(true);
        }
    }
}

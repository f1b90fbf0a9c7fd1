/*
 * Handles the reply to a teacher unlike request. On success it shows a "cancelled like" toast,
 * deselects the like button and calls setLikeResult(false).
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class CancelTeacherLikeCallback implements ResponseCallback<Void> {


    final SubjectTeacherFragment fragment;
    CancelTeacherLikeCallback(SubjectTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        // Only API errors show their message. Other failures are silent and leave the button
        // selected.
        if (response.hasError() ) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.showToast("取消喜欢");
            fragment.likeLayout.setSelected(false);
            fragment.setLikeResult(false);
        }
    }
}

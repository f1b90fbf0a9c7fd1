/*
 * Handles the reply to a teacher like request. On success it shows a "liked" toast, selects the
 * like button and reports true through setLikeResult. On failure, only API errors show their
 * message.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TeacherLikeCallback implements ResponseCallback<Void> {
    final SubjectTeacherFragment fragment;

    TeacherLikeCallback(SubjectTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.showToast("喜欢成功");
            fragment.likeLayout.setSelected(true);
            fragment.setLikeResult(true);
        }
    }
}

/*
 * Handles an unlike request's result. On success it shows a fixed toast, clears the like layout's
 * selected state and records false as the activity result. On an API error it shows the server's
 * message. Other errors are silent, and the layout stays selected.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class SubjectClassesUnlikeCallback implements ResponseCallback<Void> {

    final SubjectClassesFragment owner;

    SubjectClassesUnlikeCallback(SubjectClassesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {
            owner.showToast("\u53d6\u6d88\u559c\u6b22");
            owner.likeLayout.setSelected(false);
            owner.finishWithLike(false);
        }
    }
}
